/*
 * Listener for a 3-D Secure flow, told of a redirect URI and of completion.
 */
package app.card

import app.async.UrlString

interface ThreeDsCallback {
    fun onRedirect(uri: UrlString)
    fun onComplete(success: Boolean)
}
