package app.hints

import eb.c_2
import java.io.Serializable

/**
 * Silences only the IDE spell checker. Every field is a nullable var defaulting to null, so
 * UserAddress() builds an empty address.
 */
@Suppress("SpellCheckingInspection")
data class UserAddress(
        @c_2("id") var id: Long? = null,
        @c_2("merchantId") var merchantId: String? = null,
        @c_2("country") var country: String? = null,
        @c_2("city") var city: String? = null,
        @c_2("street") var street: String? = null,
        @c_2("houseNumber") var houseNumber: String? = null,
        @c_2("building") var building: String? = null,
        @c_2("entrance") var entrance: String? = null,
        @c_2("intercom") var intercom: String? = null,
        @c_2("apartment") var apartment: String? = null,
        @c_2("floor") var floor: String? = null,
        @c_2("comment") var comment: String? = null,
        @c_2("region") var region: String? = null,
        @c_2("area") var area: String? = null,
        @c_2("settlement") var settlement: String? = null,
        @c_2("coordinatePoints") var coordinatePoints: CoordinatePoints? = null
) : Serializable
