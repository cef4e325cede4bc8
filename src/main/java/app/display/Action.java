/*
 * Single no-argument callback whose apply() runs an action and returns nothing.
 */
package app.display;

public interface Action {
    void apply();
}
