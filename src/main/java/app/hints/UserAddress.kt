/*
 * Holds a stored address whose fields Gson fills from the JSON keys named in the annotations; a
 * field stays null when its key is absent. Java serialization of this class also needs
 * CoordinatePoints to be Serializable, which it is.
 */
package app.hints

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The ids, entrance, intercom, floor and comment exist only here, because
 * AddressHintDetails.fromUserAddress copies just the location fields.
 */
@Suppress("SpellCheckingInspection")
data class UserAddress(
        @SerializedName("id") var id: Long? = null,
        @SerializedName("merchantId") var merchantId: String? = null,
        @SerializedName("country") var country: String? = null,
        @SerializedName("city") var city: String? = null,
        @SerializedName("street") var street: String? = null,
        @SerializedName("houseNumber") var houseNumber: String? = null,
        @SerializedName("building") var building: String? = null,
        @SerializedName("entrance") var entrance: String? = null,
        @SerializedName("intercom") var intercom: String? = null,
        @SerializedName("apartment") var apartment: String? = null,
        @SerializedName("floor") var floor: String? = null,
        @SerializedName("comment") var comment: String? = null,
        @SerializedName("region") var region: String? = null,
        @SerializedName("area") var area: String? = null,
        @SerializedName("settlement") var settlement: String? = null,
        @SerializedName("coordinatePoints") var coordinatePoints: CoordinatePoints? = null
) : Serializable
