/*
 * Describes a parameterless GET to web-api/mobile/v1/user_info with URL encoding, and each getter
 * builds its value on every access.
 */
package app.card

import app.async.EmptyRequestParams
import app.async.Encoding
import app.async.HttpMethod
import app.async.UrlEncoding

open class UserInfoRequest : EmptyRequestParams() {
    override val path: String get() {
        return "web-api/mobile/v1/user_info"
    }

    override val encoding: Encoding get() {
        return UrlEncoding()
    }

    override val method: HttpMethod get() {
        return HttpMethod.GET
    }
}
