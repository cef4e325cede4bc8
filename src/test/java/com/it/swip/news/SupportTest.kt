package com.it.swip.news

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.TextView
import app.binding.ActivitySupportBinding
import com.it.swip.R
import com.it.swip.news.StandInUser.await
import com.it.swip.ui.activity.InformationActivity
import com.it.swip.ui.activity.support_activity.SupportActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The support form, opened as the app opens it (BaseActivity.navigateToSupport). */
@RunWith(RobolectricTestRunner::class)
class SupportTest {

    private fun openSupport(): SupportActivity {
        val from = Robolectric.buildActivity(InformationActivity::class.java).setup().get()
        from.navigateToSupport()
        var intent: Intent? = null
        // The intent may appear only after a looper pass, and nextStartedActivity removes it, so
        // it is captured inside the wait and kept in a var.
        await("the support intent") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return Robolectric.buildActivity(SupportActivity::class.java, intent).setup().get()
    }

    /**
     * The form's root is the first child of the content frame, which bind wraps without inflating
     * anything new.
     */
    private fun SupportActivity.binding() = ActivitySupportBinding.bind(findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))

    /** The picker's answer: a picture file the way a gallery hands it back. */
    private fun pick(activity: SupportActivity, button: TextView, name: String) {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        // A 40 by 30 bitmap saved as PNG gives the picker's answer a real image file to read and
        // upload.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        button.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // receiveResult routes the answer by the picker's intent, as the gallery's reply would
        // arrive.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun fill(b: ActivitySupportBinding, name: String, email: String, text: String) {
        b.name.setText(name); b.email.setText(email); b.text.setText(text)
    }

    @Test
    fun requestWithTwoScreenshotsReachesTheStandIn() {
        val server = StandInUser.register("79006660001")
        val support = openSupport()
        val b = support.binding()
        val uploads = server.support.uploadCount()
        pick(support, b.screenshot1, "one.png")
        pick(support, b.screenshot2, "two.png")
        // Both uploads run asynchronously; >= also holds if more arrive.
        await("both uploads") { server.support.uploadCount() >= uploads + 2 }
        // The extra looper time lets the upload answers reach the form, so both image ids are in
        // place before sending.
        StandInUser.settle()
        fill(b, "Ann", "ann@mail.example", "The app froze")
        val before = server.support.feedback.size
        b.sendButton.performClick()
        await("the feedback") { server.support.feedback.size > before }

        val sent = server.support.feedback.last()
        assertEquals("The app froze", sent.get("message").asString)
        assertEquals("ann@mail.example", sent.get("email").asString)
        // Two pictures picked must give two ids in the request's imageIds array.
        assertEquals(2, sent.getAsJsonArray("imageIds").size())
    }

    @Test
    fun aScreenshotPickedWhileTheFormIsRecreatedFillsTheTappedSlot() {
        val server = StandInUser.register("79006660009")
        // A controller built from the opened form's intent is what allows the activity to be
        // recreated below.
        val screen = Robolectric.buildActivity(SupportActivity::class.java, openSupport().intent).setup()
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "turned.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        screen.get().binding().screenshot2.performClick()
        // The request code comes from the first activity, and the recreated form must honour it
        // when the result is dispatched through its own registry.
        val picker = shadowOf(screen.get()).nextStartedActivityForResult
        val uploads = server.support.uploadCount()
        // the screen turns while the gallery is open, and the picture comes back to the new form
        screen.recreate()
        val support = screen.get()
        support.activityResultRegistry.dispatchResult(picker.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        await("the upload") { server.support.uploadCount() > uploads }
        StandInUser.settle()
        // The second slot's button now offers removal, which shows the picture landed in the slot
        // that was tapped.
        assertEquals(support.getString(R.string.support_remove_screenshot), support.binding().screenshot2.text.toString())
    }

    @Test
    fun emptyTextOrBadEmailIsRefusedByTheForm() {
        val server = StandInUser.register("79006660002")
        val support = openSupport()
        val b = support.binding()
        val before = server.support.feedback.size
        fill(b, "Ann", "ann@mail.example", "")
        b.sendButton.performClick()
        // With empty text, the fill-all-fields toast comes first.
        assertEquals(support.getString(R.string.notification_have_to_fill_all_fields), ShadowToast.getTextOfLatestToast())

        // The text is now filled, so only the address without an at sign is left to be refused.
        fill(b, "Ann", "ann-at-mail", "Hello")
        b.sendButton.performClick()
        assertEquals(support.getString(R.string.notification_provide_correct_email), ShadowToast.getTextOfLatestToast())
        // The short sleep gives any stray send time to reach the server before the count is
        // compared.
        Thread.sleep(200)
        assertEquals(before, server.support.feedback.size)
    }
}
