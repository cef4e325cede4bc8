/*
 * Holds a millisecond timestamp, deriving microseconds (serialized as us) and seconds, and
 * measuring the gap to another Time.
 */
package sessions.data

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.google.firebase.sessions.Time")
data class Time(private val ms: Long) {
    @SerialName("us")
    val micros: Long = ms * 1000L
    /**
     * Truncates: 1999 ms gives 1.
     */
    val seconds: Long = ms / 1000L

    fun durationSince(time: Time): Duration = (this.ms - time.ms).milliseconds
}
