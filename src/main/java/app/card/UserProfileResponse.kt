/*
 * Decodes a user profile response once BaseResponse.parse has accepted the status and code. Name
 * and uid are read from data as required strings, and the two avatar URLs are read as optional
 * values.
 */
package app.card

import app.async.JsonValue
import app.async.NumberCodec
import app.async.Result
import app.async.decodeJson

open class UserProfileResponse(

    status: String,
    code: Int,
    val name: String,

    val uid: String,

    val hiDpiUrl: String?,

    val loDpiUrl: String?

) : BaseResponse(status, code) {
    companion object {
        fun parse(
            json: JsonValue
        ): Result<UserProfileResponse> {
            return BaseResponse.parse(json).flatMap { baseResponse ->
                decodeJson<UserProfileResponse>(
                    json,
                    { item: JsonValue ->
                        val data = item.requireMap().requireItem("data").requireMap()

                        // Unlike the avatar fields below, name and uid are read with
                        // requireString.
                        val name = data.requireString("name")

                        val uid = data.requireString("uid")

                        // avatar is optional, because getItem may give null and the ?. chain then
                        // leaves both URLs null as well.
                        val avatar = NumberCodec.toNullable(
                            data.getItem("avatar")?.asMap()
                        )
                        // The payload keys are hidpiUrl and lodpiUrl, which differ in case from
                        // the property names.
                        val hiDpiUrl = NumberCodec.toNullable(
                            avatar?.getString("hidpiUrl")
                        )
                        val loDpiUrl = NumberCodec.toNullable(
                            avatar?.getString("lodpiUrl")
                        )

                        UserProfileResponse(
                            baseResponse.status,
                            baseResponse.code,
                            name,
                            uid,
                            hiDpiUrl,
                            loDpiUrl
                        )
                    }
                )

            }

        }

    }

}
