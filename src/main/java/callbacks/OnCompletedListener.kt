/*
 * Declares a single callback, onCompleted, taking no arguments and returning nothing.
 */
package callbacks

interface OnCompletedListener {
    fun onCompleted()
}
