package app.hints

import eb.c_2
import java.io.Serializable

/**
 * Both fields are private, so outside code cannot read longitude or latitude directly.
 */
data class CoordinatePoints(
        @c_2("longitude") private var longitude: Double? = null,
        @c_2("latitude") private var latitude: Double? = null
) : Serializable
