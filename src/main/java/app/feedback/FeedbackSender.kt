/*
 * Runs the feedback screen's network work inside a ViewModel. Glide loads thumbnail icons, and
 * each picked photo is decoded, scaled, PNG-encoded and uploaded in its own call. The finished
 * form is posted as a FeedbackRequest. Results come back through FeedbackCallback and
 * ImageUploadCallback, which invoke the lambdas the caller supplies. Only the latest call of each
 * kind is held, and those are the calls cancelRequests stops.
 */
package app.feedback

import android.app.Activity
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import app.display.ImageLoader
import app.display.dpToPx
import app.analytics.Analytics as ErrorReporter
import app.network.ApiClient
import app.network.PhotoUploader
import app.request2.FeedbackRequest
import app.store.PhotoUploadResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.it.swip.App
import com.it.swip.R
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.math.min
import kotlin.math.roundToInt
import retrofit2.Call
import retrofit2.Response

class FeedbackSender : ViewModel() {

    /**
     * Evaluated once, on the first loadIcon call, and then reused as both the Glide override width
     * and height.
     */
    private val imageSize by lazy {
        computeImageSize()
    }
    private var imageCall: Call<PhotoUploadResponse>? = null
    private var feedbackCall: Call<Void>? = null

    private fun computeImageSize(): Int {
        val iconPadding = 15
        // Passes 15 to dpToPx on the application context, and the result is used as the square
        // icon side.
        return (App.instance.dpToPx(iconPadding))
    }

    private fun scaleBitmap(realImage: Bitmap, maxImageSize: Float, filter: Boolean): Bitmap {
        // Taking the smaller ratio fits both sides within maxImageSize and keeps the aspect ratio.
        // For 1400×700 with 700, min(0.5, 1.0) is 0.5, giving 700×350. Smaller images are enlarged
        // too: 350×200 gives ratio 2, so 700×400.
        val ratio = min(
            maxImageSize / realImage.width,
            maxImageSize / realImage.height
        )
        val width = ratio * realImage.width
        val height = ratio * realImage.height
        return Bitmap.createScaledBitmap(realImage, width.roundToInt(), height.roundToInt(), filter)
    }

    fun cancelRequests() {
        feedbackCall?.cancel()
        imageCall?.cancel()
    }

    fun loadIcon(
        activity: Activity,
        uri: String,
        initIcon: (icon: Drawable?) -> Unit,
    ) {
        // The load is tied to the activity's lifecycle and shows a spinner placeholder. It then
        // center-crops to an imageSize square and hands the drawable to initIcon through
        // IconTarget.
        Glide.with(activity)
            .load(uri)
            .apply(
                RequestOptions()
                    .placeholder(ImageLoader.createLoadingSpinner(App.instance))
                    .override(imageSize, imageSize)
                    .centerCrop()
            )
            .into(IconTarget(initIcon))
    }

    fun sendFeedback(
        activity: AppCompatActivity,
        nameText: String,
        emailText: String,
        messageText: String,
        type: FeedbackType,
        images: List<String>,
        removeProgress: () -> Unit,
        onResponseUnsuccessful: (response: Response<Void?>) -> Unit,
        onFailureResponse: (call: Call<Void?>, t: Throwable) -> Unit,
    ) {
        // type is sent twice, once as the enum value and once as its localized label from
        // type.text.
        val request = FeedbackRequest(
            nameText,
            emailText,
            messageText,
            type,
            type.text,
            images
        )
        // This overwrites any earlier feedbackCall, so cancelRequests only reaches the newest
        // request.
        feedbackCall = ApiClient.endpoint.feedbackPost(request)
        feedbackCall?.enqueue(
            FeedbackCallback(
                removeProgress,
                activity,
                onResponseUnsuccessful,
                onFailureResponse
            )
        )
    }

    fun uploadImage(
        contentResolver: ContentResolver,
        uri: Uri,
        imageInProcess: Int,
        imageArray: Array<String>,
        setImageToButton: (imageInProcess: Int) -> Unit,
        removeProgress: () -> Unit,
        onResponseUnsuccessful: (response: Response<PhotoUploadResponse?>) -> Unit,
        onFailureResponse: (call: Call<PhotoUploadResponse?>, t: Throwable) -> Unit,
    ) {
        var image: Bitmap? = null
        try {
            // Before Android 10, the MediaStore helper decodes the uri. From Q on, the file
            // descriptor is opened read-only, and use closes it after decoding.
            image = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getBitmap(contentResolver, uri)
            } else {
                val source: ParcelFileDescriptor? = contentResolver.openFileDescriptor(uri, "r")
                source?.use { BitmapFactory.decodeFileDescriptor(it.fileDescriptor) }
            }
        } catch (e: IOException) {
            Toast.makeText(App.instance, App.instance.getString(R.string.notification_oh_no), Toast.LENGTH_SHORT).show()
            ErrorReporter.report(e)
            return
        }
        // A null bitmap, such as when openFileDescriptor returns null, means no request is made
        // and none of the callbacks run.
        image?.let {
            // The image is scaled so that its longer side is 700 px before upload
            val maxSize = 700.0f
            val bitmap = scaleBitmap(it, maxSize, true)
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val byteArray = stream.toByteArray()
            imageCall = PhotoUploader.uploadPhoto2(byteArray)
            imageCall?.enqueue(
                ImageUploadCallback(
                    imageArray,
                    imageInProcess,
                    setImageToButton,
                    onResponseUnsuccessful,
                    removeProgress,
                    onFailureResponse
                )
            )
        }
    }
}
