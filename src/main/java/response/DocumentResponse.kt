package response

import com.google.gson.annotations.SerializedName

/**
 * A document from GET documents/{code}: its HTML content, which the document screen shows.
 */
data class DocumentResponse(
    @SerializedName("content") val content: String? = null,
)
