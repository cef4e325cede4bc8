/*
 * Checks that a merchant logo under the uploads address is loaded by the app's own OkHttp model
 * loader. It does this two ways. First it asks Glide's registry which loaders handle a GlideUrl.
 * Then it loads that URL as a bitmap from the backend started by BackendStandIn.
 */
package com.it.swip.images

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.network.ApiClient
import backend.BackendStandIn
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.it.swip.api.image_load.OkHttpModelLoader
import com.it.swip.news.StandInUser.await
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageLoadingTest {

    /** Glide takes the app's module, so a merchant's logo under uploads/ comes through the app's OkHttp loader. */
    @Test
    fun aLogoLoadsThroughTheAppsOkHttpLoader() {
        BackendStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        val url = ApiClient.uploadsUrl + "5f0c6a52-1d2e-4a7b-9c01-000000000001"
        // getModelLoaders returns every loader registered for a GlideUrl. The whole list goes into
        // the assertion message, so a failure shows which loaders were found.
        val loaders = Glide.get(app).registry.getModelLoaders(GlideUrl(url))
        assertTrue(loaders.toString(), loaders.any { it is OkHttpModelLoader })

        // Only the target callbacks set these two flags. The wait ends on either one, so a failed
        // load stops the wait at once instead of running it out. The assertion after it then tells
        // success and failure apart.
        var loaded: Bitmap? = null
        var failed = false
        Glide.with(app).asBitmap().load(GlideUrl(url)).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) { loaded = resource }
            override fun onLoadFailed(errorDrawable: Drawable?) { failed = true }
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
        await("the logo") { loaded != null || failed }
        assertTrue("the logo did not load", loaded != null)
    }
}
