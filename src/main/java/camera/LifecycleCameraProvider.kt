/*
 * Wraps CameraX's LifecycleCameraProviderImpl behind a single instance. Callers get that instance
 * only through the future from getInstanceAsync, which completes once the provider has been
 * initialized with the given context. They then bind use cases to a lifecycle owner or unbind all
 * of them.
 */
package camera

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.LifecycleCameraProviderImpl
import androidx.core.util.Preconditions
import com.google.common.util.concurrent.ListenableFuture

/**
 * Singleton that binds camera use cases to a [LifecycleOwner] through a shared [LifecycleCameraProviderImpl].
 */
@SuppressLint("NullAnnotationGroup")
class LifecycleCameraProvider private constructor(private val provider: LifecycleCameraProviderImpl) {
    /**
     * Created eagerly when the class loads, so every caller of getInstanceAsync gets this same
     * object and the same underlying LifecycleCameraProviderImpl.
     */
    companion object {
        private val instance = LifecycleCameraProvider(LifecycleCameraProviderImpl())

        fun getInstanceAsync(context: Context): ListenableFuture<LifecycleCameraProvider> {
            Preconditions.checkNotNull(context)
            // This maps the Void initialization future to the singleton. The direct executor runs
            // that mapping on whichever thread completes initialization, and an initialization
            // failure makes the returned future fail too.
            return Futures.transform(
                instance.initializeProvider(context),
                { instance },
                CameraXExecutors.directExecutor()
            )
        }
    }

    fun bindToLifecycle(
        lifecycleOwner: LifecycleOwner,
        cameraSelector: CameraSelector,
        vararg useCases: UseCase
    ): Camera {
        // The spread operator passes the vararg through as separate arguments.
        return provider.bindToLifecycle(lifecycleOwner, cameraSelector, *useCases)
    }

    fun unbindAll() {
        provider.unbindAll()
    }

    /**
     * Each getInstanceAsync call invokes this again on the same shared provider.
     */
    private fun initializeProvider(context: Context): ListenableFuture<Void> {
        return provider.initAsync(context, null)
    }
}
