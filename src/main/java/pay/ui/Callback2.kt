/*
 * Declares a callback interface whose single method takes no arguments and returns nothing.
 */
package pay.ui

interface Callback2 {
    fun call()
}
