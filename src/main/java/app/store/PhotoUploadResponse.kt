package app.store

import com.google.gson.annotations.SerializedName

/**
 * The answer of POST uploads: the id of the uploaded photo.
 */
data class PhotoUploadResponse(
    @SerializedName("photoId") val photoId: String? = null,
)
