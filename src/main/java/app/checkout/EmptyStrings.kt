/*
 * Helpers that hand a string back unchanged; empty returns the empty string.
 */
package app.checkout

internal object EmptyStrings {
  @JvmStatic
  fun of(value: String): String {
    return value
  }

  fun empty(): String {
    return of("")
  }
}
