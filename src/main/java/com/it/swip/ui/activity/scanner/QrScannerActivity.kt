/*
 * Shows a back-camera preview, feeds its frames through ML Kit barcode scanning on a single
 * background thread, and hands the first accepted barcode's raw value to QrScannerViewModel. The
 * view model drives the rest through LiveData: a loading flag toggles the progress overlay,
 * dismissState rebinds the camera, and selfServiceState ends the activity with a result intent.
 * The camera, torch flag, executor and scanner are shared by the zoom, torch and scan paths.
 * onCreate creates the executor and scanner before any route can reach startCamera, and onDestroy
 * releases them all.
 */
package com.it.swip.ui.activity.scanner

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import app.binding.QrScannerBinding
import app.device.PermissionRequester
import app.display.setupFullscreenInsets
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.it.swip.R
import com.it.swip.log.LogManager
import qrscanner.QrScannerViewModel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class QrScannerActivity : BaseActivity() {
    private val viewModel: QrScannerViewModel by lazy { QrScannerViewModel() }
    private var binding: QrScannerBinding? = null
    private var executor: ExecutorService? = null
    private var barcodeScanner: BarcodeScanner? = null

    private var camera: Camera? = null
    private var flashOn: Boolean = false

    /**
     * Registered as a property initializer, so registration happens before the activity starts.
     * Only the CAMERA entry is checked: if it is absent or false, the activity logs, shows a toast
     * and finishes.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        if (permissions[Manifest.permission.CAMERA] == true) {
            startCamera()
        } else {
            LogManager.log("qr requestPermissionLauncher CANCEL PERMISSIONS $permissions")
            Toast.makeText(this, "Разрешение на камеру отклонено", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * startCamera unbinds every use case before binding new ones, so calling it again swaps the
     * camera session instead of adding to it.
     */
    private fun restartCamera() {
            startCamera()
    }

    /**
     * The off icon is shown while the torch is on. The click listener is set again on every call.
     */
    private fun updateFlashIcon() {
        val iconRes = if (flashOn) R.drawable.icon_flash_off else R.drawable.icon_flash
        binding?.flashlightButton?.apply {
            setImageResource(iconRes)
            setOnClickListener { toggleFlash() }
        }
    }



    @SuppressLint("ClickableViewAccessibility")
    private fun setupPinchToZoom() {
        val detector = ScaleGestureDetector(this, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // Returns true only while a camera is bound, so scale events count as handled only
            // then.
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                camera?.let { camera ->
                    camera.cameraControl.let { cameraControl ->
                        applyZoomScale(cameraControl, detector.scaleFactor)
                        return true
                    }
                }
                return false
            }
        })

        // Returning true consumes every touch on the preview, taps included.
        binding?.cameraView?.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            true
        }
    }

    // Multiplies the current zoom by the gesture factor, kept between 1 and the camera's upper bound
    private fun applyZoomScale(cameraControl: CameraControl, scaleFactor: Float) {
        // For example, a current ratio of 2.0 and a scale factor of 1.5 give 3.0; with a max of
        // 2.5 the ratio set is 2.5. With no zoom state yet, both values fall back to 1.0, so the
        // ratio set is 1.0.
        val zoomRatio = (camera?.cameraInfo?.zoomState?.value?.zoomRatio ?: 1.0f) * scaleFactor
        val maxZoomRatio = camera?.cameraInfo?.zoomState?.value?.maxZoomRatio ?: 1.0f
        cameraControl.setZoomRatio(zoomRatio.coerceIn(1.0f, maxZoomRatio))
    }






    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = QrScannerBinding.inflate(layoutInflater)
        binding?.root?.let { root ->
            setContentView(root)
            setupFullscreenInsets(root, window)
        }
        // The executor and scanner exist before the permission request, because either permission
        // path can reach startCamera, which needs the executor to attach the analyzer.
        executor = Executors.newSingleThreadExecutor()
        barcodeScanner = BarcodeScanning.getClient()
        setupViews()
        // Both this trailing lambda and the launcher's grant branch lead to startCamera.
        PermissionRequester.requestPermissions(this, permissionLauncher, listOf(Manifest.permission.CAMERA)) { startCamera() }
        observeAuthResults()

    }

    private fun setupViews(){
        binding?.close?.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        hideStatusBar()
        setupPinchToZoom()
        updateFlashIcon()
    }


    /**
     * shutdown lets tasks already queued finish but refuses new ones. reset runs on the view model
     * before the activity is torn down.
     */
    override fun onDestroy() {
        binding = null
        executor?.shutdown()
        executor = null
        barcodeScanner?.close()
        barcodeScanner = null
        camera = null
        flashOn = false
        viewModel.reset()
        super.onDestroy()
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor, so camera, flashOn and the views are touched on
        // the main thread.
        cameraProviderFuture.addListener({
            try {
                val cameraProvider = cameraProviderFuture.get()
                val preview = Preview.Builder()
                    .build()
                    .also {
                        it.setSurfaceProvider(binding?.cameraView?.surfaceProvider)
                    }

                val imageAnalysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(0)
                    .build()
                    .also { analysis ->
                        executor?.let { analysis.setAnalyzer(it) { imageProxy -> scanImage(imageProxy) } }
                    }

                val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

                // Clears any earlier binding, such as one made before a dismissState restart.
                cameraProvider.unbindAll()
                camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis)
                // The torch flag and icon go back to off after each bind.
                flashOn = false
                updateFlashIcon()

            } catch (e: Exception) {
                LogManager.log("qr Ошибка запуска камеры: $e")
                finish()
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun observeAuthResults() {
        val vm = viewModel

        vm.loadingState.observe(this) {
            if (it) showProgressDefault() else removeProgress()
        }
        vm.dismissState.observe(this) {
            // Any emission restarts the camera, whatever its value.
            restartCamera()
        }
        vm.selfServiceState.observe(this) {

            val (isSuccess, errorCode) = it
            LogManager.log("qr selfServiceAuthResult isSuccess $isSuccess errorCode $errorCode")

            val resultIntent = Intent()
            if (isSuccess) {
                resultIntent.putExtra("result_key", "success")
            } else {
                resultIntent.putExtra("result_key", "error")
                // error_code is written only on failure.
                resultIntent.putExtra("error_code", errorCode)
            }

            // RESULT_OK is used for both outcomes, so the caller tells them apart by result_key.
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    private fun onBarcodesDetected(barcodes: List<Barcode>) {
        // Posts to the UI thread so the view model is always called from the main thread.
        runOnUiThread {
            if (barcodes.isNotEmpty()) {
                // Only the first barcode of value type 8 or 7 is handed on
                for (barcode in barcodes) {
                    if (barcode.valueType == 8 || barcode.valueType == 7) {
                        val content = barcode.rawValue
                        // rawValue is passed on as is, even when it is null.
                        viewModel.handleQrResult(content, this)
                        return@runOnUiThread
                    }
                }
            }
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun scanImage(imageProxy: ImageProxy) {
        // While the view model is busy, the frame is closed at once and dropped. Closing it is
        // what lets ImageAnalysis deliver the next frame.
        if (viewModel.isProcessing) {
            imageProxy.close()
            return
        }
        val mediaImage = imageProxy.image
        mediaImage?.let {
            val inputImage = InputImage.fromMediaImage(it, imageProxy.imageInfo.rotationDegrees)
            // Closing happens in the complete listener, so it runs after either success or
            // failure. Until ML Kit finishes, the frame stays open.
            barcodeScanner?.process(inputImage)
                ?.addOnSuccessListener { barcodes -> onBarcodesDetected(barcodes) }
                ?.addOnFailureListener { exception ->
                    LogManager.log("qr Ошибка сканирования QR: $exception")
                    // One failed scan ends the whole activity.
                    finish()
                }?.addOnCompleteListener { imageProxy.close() }
        }
    }




    /**
     * Does nothing when no camera is bound. flashOn is updated right after the torch request,
     * without waiting for the torch to confirm.
     */
    private fun toggleFlash() {
        camera?.let { camera ->
            val cameraControl = camera.cameraControl
            val newFlashState = !flashOn
            cameraControl.enableTorch(newFlashState)
            flashOn = newFlashState
            val iconRes = if (flashOn) R.drawable.icon_flash_off else R.drawable.icon_flash
            binding?.flashlightButton?.setImageResource(iconRes)
        }
    }


    private fun hideStatusBar() {
        try {
            // On API 30 and above, the insets controller hides only the status bar, and a swipe
            // brings it back briefly. Older versions also hide the navigation bar through the
            // deprecated flags, and hide the framework action bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val controller = window?.getInsetsController()
                controller?.let {
                    it.hide(android.view.WindowInsets.Type.statusBars())
                    it.setSystemBarsBehavior(android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
                }
            } else {
                @Suppress("DEPRECATION")
                window?.getDecorView()?.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        )
                getActionBar()?.hide()
            }
        } catch (e: Exception) {
            LogManager.log("qr hideStatusBar error $e")
        }
    }

}
