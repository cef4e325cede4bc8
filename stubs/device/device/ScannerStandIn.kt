/*
 * Stand-in for the QR scanner's camera and barcode detector, two devices that Robolectric (the
 * app's host here) does not have: CameraX finds no camera, and ML Kit's barcode detector runs in
 * Google Play services. Robolectric shadows at the two edges QrScannerActivity uses:
 * ProcessCameraProvider binds no camera but hands the ImageAnalysis it is given one blank frame per
 * bind, and BarcodeScanning's client "reads" from a frame the payload that the run gives in the
 * system property scanner.payload (taken once, so later frames show no code). All that follows,
 * the app's analyzer, its barcode filter, QrScannerViewModel and the backend calls, is the app's
 * own code. Registered for the tests and the start command in src/test/resources/robolectric.properties.
 */
package device

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.UseCase
import androidx.camera.core.impl.TagBundle
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.common.Feature
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.odml.image.MlImage
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.interfaces.Detector
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import java.nio.ByteBuffer
import java.util.concurrent.Executor

object ScannerStandIn {
    /** The system property a run or test puts the scanned payload in. */
    const val PAYLOAD = "scanner.payload"
}

/** The camera provider is ready at once (there is no camera to open). */
@Implements(ProcessCameraProvider.Companion::class)
class ShadowProcessCameraProviderCompanion {
    @Implementation
    fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> {
        val impl = Class.forName("androidx.camera.lifecycle.LifecycleCameraProviderImpl")
        val provider = ProcessCameraProvider::class.java.getDeclaredConstructor(impl)
            .apply { isAccessible = true }.newInstance(impl.getDeclaredConstructor().newInstance())
        return CallbackToFutureAdapter.getFuture { it.set(provider) }
    }
}

/** Binding hands each ImageAnalysis one frame; no camera is returned. */
@Implements(ProcessCameraProvider::class)
class ShadowProcessCameraProvider {
    @Implementation
    fun unbindAll() {}

    @Implementation
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera? {
        useCases.filterIsInstance<ImageAnalysis>().forEach { Shadow.extract<ShadowImageAnalysis>(it).sendFrame() }
        return null
    }
}

/** Keeps the analyzer the app sets, for the frame a bind sends. */
@Implements(ImageAnalysis::class)
class ShadowImageAnalysis {
    private var analyzer: Pair<Executor, ImageAnalysis.Analyzer>? = null

    @Implementation
    fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        this.analyzer = executor to analyzer
    }

    fun sendFrame() {
        analyzer?.let { (executor, analyzer) -> executor.execute { analyzer.analyze(BlankFrame()) } }
    }
}

/** The detector: the run's payload as a QR code (a URL or text), once. */
@Implements(BarcodeScanning::class)
class ShadowBarcodeScanning {
    companion object {
        @JvmStatic
        @Implementation
        fun getClient(): BarcodeScanner = PayloadReader()
    }
}

private class PayloadReader : BarcodeScanner {
    private fun read(): Task<List<Barcode>> {
        val payload = System.getProperty(ScannerStandIn.PAYLOAD) ?: return Tasks.forResult(emptyList())
        System.clearProperty(ScannerStandIn.PAYLOAD)
        return Tasks.forResult(listOf(Barcode(PayloadSource(payload))))
    }

    override fun process(image: InputImage) = read()
    override fun process(image: MlImage) = read()
    override fun process(bitmap: Bitmap, rotationDegrees: Int) = read()
    override fun process(image: Image, rotationDegrees: Int) = read()
    override fun process(image: Image, rotationDegrees: Int, matrix: Matrix) = read()
    override fun process(buffer: ByteBuffer, width: Int, height: Int, rotationDegrees: Int, format: Int) = read()
    override fun getDetectorType() = Detector.TYPE_BARCODE_SCANNING
    override fun getOptionalFeatures(): Array<Feature> = emptyArray()
    override fun close() {}
}

private class PayloadSource(private val text: String) : BarcodeSource {
    override fun getFormat() = Barcode.FORMAT_QR_CODE
    override fun getValueType() = if (text.startsWith("https://") || text.startsWith("http://")) Barcode.TYPE_URL else Barcode.TYPE_TEXT
    override fun getRawValue() = text
    override fun getDisplayValue() = text
    override fun getRawBytes() = text.toByteArray()
    override fun getBoundingBox(): Rect? = null
    override fun getCornerPoints(): Array<Point>? = null
    override fun getCalendarEvent(): Barcode.CalendarEvent? = null
    override fun getContactInfo(): Barcode.ContactInfo? = null
    override fun getDriverLicense(): Barcode.DriverLicense? = null
    override fun getEmail(): Barcode.Email? = null
    override fun getGeoPoint(): Barcode.GeoPoint? = null
    override fun getPhone(): Barcode.Phone? = null
    override fun getSms(): Barcode.Sms? = null
    override fun getUrl(): Barcode.UrlBookmark? = null
    override fun getWifi(): Barcode.WiFi? = null
}

/** A blank 1x1 YUV frame, as CameraX hands the analyzer. */
private class BlankFrame : ImageProxy {
    private val image = BlankImage()
    override fun close() {}
    override fun getCropRect() = Rect(0, 0, 1, 1)
    override fun setCropRect(rect: Rect?) {}
    override fun getFormat() = ImageFormat.YUV_420_888
    override fun getHeight() = 1
    override fun getWidth() = 1
    override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
    override fun getImageInfo(): ImageInfo = ImmutableImageInfo.create(TagBundle.emptyBundle(), 0L, 0, Matrix(), 0)
    override fun getImage(): Image = image
}

private class BlankImage : Image() {
    private val planes = Array<Plane>(3) {
        object : Plane() {
            override fun getRowStride() = 1
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.allocate(1)
        }
    }
    override fun getFormat() = ImageFormat.YUV_420_888
    override fun getWidth() = 1
    override fun getHeight() = 1
    override fun getTimestamp() = 0L
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun getPlanes(): Array<Plane> = planes
    override fun close() {}
}
