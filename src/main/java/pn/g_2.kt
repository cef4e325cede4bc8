/*
 * Declares an internal singleton object with no members or state.
 */
package pn

internal object g_2
