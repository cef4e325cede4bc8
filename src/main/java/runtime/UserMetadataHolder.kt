package runtime

import listener.MetadataListener
import metadata.UserMetadata

/**
 * Listener that keeps the user metadata it was created with.
 */
class UserMetadataHolder(private val userMetadata: UserMetadata) : MetadataListener
