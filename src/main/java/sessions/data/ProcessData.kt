/*
 * Serializable pair of a process id and a UUID string, under a fixed serial name.
 */
package sessions.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.google.firebase.sessions.ProcessData")
data class ProcessData(
    val pid: Int,
    val uuid: String,
)
