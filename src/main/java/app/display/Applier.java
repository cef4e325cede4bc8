package app.display;

/**
 * A callback that takes a value and returns nothing, so a lambda can implement it.
 */
public interface Applier<T> {
    void apply(T data);
}
