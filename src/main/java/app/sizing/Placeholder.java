/*
 * Empty final class with no fields or methods.
 */
package app.sizing;

public final class Placeholder {
}
