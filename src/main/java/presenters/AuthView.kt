/*
 * Exposes a Boolean authorization flag and a check that takes a navigation lambda.
 */
package presenters

interface AuthView {
    fun isAuthorized(): Boolean
    fun setAuthorized(state: Boolean)
    fun checkAuthorization(navToAuth: () -> Unit)
}
