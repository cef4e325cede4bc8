package app.card

import app.async.EmptyRequestParams
import app.async.Encoding
import app.async.HttpMethod
import app.async.UrlEncoding

/**
 * A GET with URL encoding and no parameters. The path is relative.
 */
open class UserInfoRequest : EmptyRequestParams() {
    override fun getPath(): String {
        return "web-api/mobile/v1/user_info"
    }

    override fun encoding(): Encoding {
        return UrlEncoding()
    }

    override fun method(): HttpMethod {
        return HttpMethod.GET
    }
}
