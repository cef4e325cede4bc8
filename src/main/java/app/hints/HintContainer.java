/*
 * Holds a list of address hint details behind one getter.
 */
package app.hints;

import java.util.List;

public class HintContainer {
    private List<AddressHintDetails> hints;

    public List<AddressHintDetails> getHints() {
        return hints;
    }
}
