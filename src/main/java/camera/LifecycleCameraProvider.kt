package camera

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import cameracore.Camera
import cameracore.CameraSelector
import cameracore.UseCase
import com.google.common.util.concurrent.ListenableFuture
import executors.CameraExecutors
import futures.FutureUtils
import pool.ContextChecker

/**
 * Singleton that binds camera use cases to a [LifecycleOwner] through a shared [CameraXProvider].
 */
@SuppressLint("NullAnnotationGroup")
class LifecycleCameraProvider private constructor(private val provider: CameraXProvider) {
    /**
     * Created eagerly when the class loads, so every caller of getInstanceAsync gets this same
     * object and the same underlying CameraXProvider.
     */
    companion object {
        private val instance = LifecycleCameraProvider(CameraXProvider())

        fun getInstanceAsync(context: Context): ListenableFuture<LifecycleCameraProvider> {
            // The context is checked before any initialization is started.
            ContextChecker.check(context)
            // Each call starts initializeProvider again on the shared provider. The returned
            // future is mapped to the shared instance on the default camera executor.
            return FutureUtils.transform(
                instance.initializeProvider(context),
                { instance },
                CameraExecutors.defaultExecutor()
            )
        }
    }

    fun bindToLifecycle(
        lifecycleOwner: LifecycleOwner,
        cameraSelector: CameraSelector,
        vararg useCases: UseCase
    ): Camera {
        return provider.bindToLifecycle(lifecycleOwner, cameraSelector, *useCases)
    }

    fun unbindAll() {
        provider.unbindAll()
    }

    private fun initializeProvider(context: Context): ListenableFuture<Void> {
        return provider.initialize(context, null)
    }
}
