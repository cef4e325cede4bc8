/*
 * Receives the result of one photo upload for slot imageInProcess, and both outcomes clear
 * progress first. A successful response with a body stores the photo id and reports the slot
 * through setImageToButton. Anything else goes to the error lambdas.
 */
package app.feedback

import app.store.PhotoUploadResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ImageUploadCallback(
    private val imageArray: Array<String>,
    private val imageInProcess: Int,
    private val setImageToButton: (imageInProcess: Int) -> Unit,
    private val onResponseUnsuccessful: (response: Response<PhotoUploadResponse?>) -> Unit,
    private val removeProgress: () -> Unit,
    private val onFailureResponse: (call: Call<PhotoUploadResponse?>, t: Throwable) -> Unit,
) : Callback<PhotoUploadResponse?> {
    override fun onFailure(call: Call<PhotoUploadResponse?>, t: Throwable) {
        removeProgress.invoke()
        onFailureResponse.invoke(call, t)
    }

    override fun onResponse(
        call: Call<PhotoUploadResponse?>,
        response: Response<PhotoUploadResponse?>,
    ) {
        removeProgress.invoke()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            // imageArray is the caller's own array instance, so this write is visible to the
            // caller. A null photoId is stored as an empty string.
            imageArray[imageInProcess] = body.photoId ?: ""
            setImageToButton.invoke(imageInProcess)
        } else {
            onResponseUnsuccessful.invoke(response)
        }
    }
}
