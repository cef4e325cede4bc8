/*
 * Request for binding a card by cryptogram with a default-card flag. The raw card fields are final
 * and stay null.
 */
package app.request2;

public class CardBindRequest {
    private final String cvv;
    private final String pan;
    private final String month;
    private final String year;
    private final String holder;
    private final String cryptogram;
    private final boolean addAsDefault;

    public CardBindRequest(boolean addAsDefault, String cryptogram) {
        this.addAsDefault = addAsDefault;
        this.cryptogram = cryptogram;

        // Final fields must each be assigned in the constructor, hence the explicit nulls.
        this.cvv = null;
        this.holder = null;
        this.month = null;
        this.year = null;
        this.pan = null;
    }
}
