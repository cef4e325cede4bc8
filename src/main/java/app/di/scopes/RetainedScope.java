package app.di.scopes;

/**
 * Marks the component of this scope.
 */
public interface RetainedScope {
}
