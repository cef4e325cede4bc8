/*
 * Holds a longitude and latitude pair that Gson fills by JSON key even though the fields are
 * private.
 */
package app.hints

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CoordinatePoints(
        @SerializedName("longitude") private var longitude: Double? = null,
        @SerializedName("latitude") private var latitude: Double? = null
) : Serializable
