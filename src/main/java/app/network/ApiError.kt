/*
 * Holds the error body of a failed server response, filled in by Gson through ErrorUtils; equality
 * and hashing cover all three fields, with null fields treated as equal.
 */
package app.network

class ApiError {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiError) return false

        if (code != other.code) return false
        if (message != other.message) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApiError(code=$code, message=$message, description=$description)"
    }

    /**
     * The class has no constructor parameters, so a directly created instance has all three fields
     * null.
     */
    val code: Int? = null
    val message: String? = null
    val description: String? = null
}
