package app.di.components;

/**
 * An application or activity that holds its component.
 */
public interface ComponentOwner {
    Object component();
}
