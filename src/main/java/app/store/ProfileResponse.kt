package app.store

import com.google.gson.annotations.SerializedName

/**
 * The user's profile from GET/PUT /profile: names, contacts, the ids of the uploaded images and
 * the state of the profile check with its errors.
 */
data class ProfileResponse(
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("middleName") val middleName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("birthday") val birthday: Long = 0,
    @SerializedName("docId") val docId: String? = null,
    @SerializedName("profileImageId") val profileImageId: String? = null,
    @SerializedName("passportImageId") val passportImageId: String? = null,
    @SerializedName("selfiePassportImageId") val selfiePassportImageId: String? = null,
    @SerializedName("stpStatus") val status: ProfileStatus? = null,
    @SerializedName("stpErrors") val stpErrors: List<StpError>? = null,
) {
    val stpStatus: ProfileStatus? get() = status

    enum class ProfileStatus {
        ON,
        OFF,
        ERROR,
        PROCESSING,
        AGREEMENT_SIGNING_REQUIRED,
    }

    /**
     * The part of the profile the check rejected.
     */
    enum class StpError {
        PASSPORT_IMAGE,
        SELFIE_PASSPORT_IMAGE,
        DOC_ID,
    }
}
