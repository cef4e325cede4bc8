/*
 * Holds requireValue, which returns the string it is given as it is.
 */
package app.checkout

internal object Strings {
  @JvmStatic
  fun requireValue(value: String): String {
    return value
  }
}
