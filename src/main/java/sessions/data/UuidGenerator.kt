/*
 * Provides UuidProvider with random version 4 UUIDs from java.util.UUID.
 */
package sessions.data

import java.util.UUID

object UuidGenerator : UuidProvider {
    override fun next(): UUID = UUID.randomUUID()
}
