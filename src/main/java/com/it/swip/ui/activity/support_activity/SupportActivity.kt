/*
 * Runs a support screen that gathers a name, email, message, feedback type and up to three
 * screenshots, then submits them through FeedbackSender. Each screenshot slot is an index from 0
 * to 2, which maps to the matching button and to an entry in attachments. Tapping a slot records
 * it in pendingIndex and either opens the image picker or clears the slot. A picked image goes to
 * uploadImage along with the attachments array itself, and loadButtonIcon later reads that slot's
 * entry to fetch a thumbnail. pendingIndex survives recreation through the saved instance state,
 * so a picker result still lands in the right slot.
 */
package com.it.swip.ui.activity.support_activity

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.util.TypedValue
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import com.google.android.material.button.MaterialButton
import com.it.swip.R
import com.it.swip.log.LogManager
import app.binding.ActivitySupportBinding
import app.display.setupFullscreenInsets
import app.feedback.FeedbackSender
import app.feedback.FeedbackType
import app.network.ApiClient
import retrofit2.Call
import retrofit2.Response

class SupportActivity : BaseActivity() {
    private lateinit var binding: ActivitySupportBinding
    /**
     * An empty string marks a free slot. onScreenshotClick tests for emptiness and submitFeedback
     * skips blank entries.
     */
    private val attachments = arrayOf("", "", "")
    /**
     * -1 means no slot is chosen; every index helper returns early for any value outside 0 to 2.
     */
    private var pendingIndex: Int = -1
    private val feedbackSenderLazy =
        lazy { FeedbackSender() }
    /**
     * Registered as a field initializer because launchers must be registered before the activity
     * starts. A cancelled pick gives a null uri and leaves the button unchanged.
     */
    private val pickImage = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri != null) {
            // Called with true, this only changes the label, so the spinner set next is not
            // overwritten.
            updateScreenshotButton(pendingIndex, true)
            setButtonLoadingState(pendingIndex, true)
            attachImage(uri)
        }
    }

    private fun setButtonLoadingState(index: Int, inLoading: Boolean) {
        val button = when (index) {
            0 -> binding.screenshot1
            1 -> binding.screenshot2
            2 -> binding.screenshot3
            else -> return
        }

        // One line with an end ellipsis stops the label from wrapping once an icon is added.
        button.maxLines = 1
        button.ellipsize = TextUtils.TruncateAt.END
        button.iconGravity = MaterialButton.ICON_GRAVITY_START

        // createLoadingDrawable throws if the theme yields no drawable; in that case the button
        // falls back to no icon.
        try {
            if (inLoading) {
                val drawable = createLoadingDrawable(button.context)
                button.icon = drawable
                if (drawable is Animatable) drawable.start()
            } else {
                button.icon = null
            }
        } catch (e: Exception) {
            button.icon = null
            LogManager.addLog("setButtonLoadingState error $e")
        }
    }

    /**
     * All three slots share the same label and icon. With an attachment only the text changes, and
     * the icon is left to the loading and thumbnail code.
     */
    private fun updateScreenshotButton(index: Int, withAttachment: Boolean) {
        val data = when (index) {
            0 -> Triple(
                binding.screenshot1,
                R.string.support_add_screenshot, R.drawable.icon_camera
            )

            1 -> Triple(
                binding.screenshot2,
                R.string.support_add_screenshot, R.drawable.icon_camera
            )

            2 -> Triple(
                binding.screenshot3,
                R.string.support_add_screenshot, R.drawable.icon_camera
            )

            else -> return
        }

        val (button, title, icon) = data

        if (withAttachment) {
            button.setText(R.string.support_remove_screenshot)
        } else {
            button.setText(title)
            button.icon = ContextCompat.getDrawable(this, icon)
        }
    }

    private fun loadButtonIcon(index: Int) {
        val button = when (index) {
            0 -> binding.screenshot1
            1 -> binding.screenshot2
            2 -> binding.screenshot3
            else -> return
        }

        // The thumbnail URL is uploadsUrl joined with the slot's stored value. The callback first
        // clears the spinner, then shows the loaded drawable.
        feedbackSender.loadIcon(
            this,
            ApiClient.uploadsUrl + attachments[index]
        ) { drawable ->
            setButtonLoadingState(index, false)
            button.icon = drawable
        }
    }

    // Resolves the indeterminate drawable of the theme's small progress bar style
    private fun createLoadingDrawable(context: Context): Drawable {
        val typedValue = TypedValue()
        // Because references are not resolved, typedValue.data holds the resource id of the small
        // progress bar style, which is then read as a style.
        context.theme.resolveAttribute(
            android.R.attr.progressBarStyleSmall,
            typedValue,
            false
        )

        val styleId = typedValue.data
        val attrs = intArrayOf(android.R.attr.indeterminateDrawable)
        val array = context.obtainStyledAttributes(styleId, attrs)
        val drawable = array.getDrawable(0)
        array.recycle()

        // Throws NullPointerException if the style has no indeterminate drawable;
        // setButtonLoadingState catches it.
        return drawable!!
    }

    /**
     * Built on first access. onDestroy therefore creates a sender if none was used before.
     */
    private val feedbackSender: FeedbackSender
        get() = feedbackSenderLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the slot so a picker result delivered after recreation still targets it; the
        // default is -1.
        pendingIndex = savedInstanceState?.getInt("pendingIndex", -1) ?: -1
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)

        binding = ActivitySupportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupFullscreenInsets(binding.root, window)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.title_support)
        }
        binding.screenshot1.setOnClickListener { onScreenshotClick(0) }
        binding.screenshot2.setOnClickListener { onScreenshotClick(1) }
        binding.screenshot3.setOnClickListener { onScreenshotClick(2) }
        binding.sendButton.setOnClickListener { submitFeedback() }

        // A blank name is ignored, while the email is copied as given.
        intent.getStringExtra("name")?.takeIf { it.isNotBlank() }?.let {
            binding.name.setText(it)
        }
        intent.getStringExtra("email")?.let { binding.email.setText(it) }

        // The spinner lists FeedbackType.entries in order, so submitFeedback can map a selected
        // position straight back to an entry.
        val items = FeedbackType.entries.map { it.text }
        val adapter = ArrayAdapter(this, R.layout.simple_spinner_item, items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner.adapter = adapter
    }

    private fun onScreenshotClick(num: Int) {
        // Set before launching so the picker callback knows which slot to fill.
        this.pendingIndex = num
        if (attachments[num].isEmpty()) {
            pickImage.launch("image/*")
        } else {
            // Removal is local only; no request is made.
            attachments[num] = ""
            updateScreenshotButton(num, false)
        }
    }

    private fun submitFeedback() {
        val name: String = binding.name.text.toString()
        val email: String = binding.email.text.toString()
        val text: String = binding.text.text.toString()
        // All three fields are required, and whitespace alone counts as blank.
        if (name.isBlank() || email.isBlank() || text.isBlank()) {
            showToast(getString(R.string.notification_have_to_fill_all_fields))
            return
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showToast(getString(R.string.notification_provide_correct_email))
            return
        }
        showProgressDefault()
        val type = FeedbackType.entries.get(binding.spinner.selectedItemPosition)

        // Only filled slots are sent; for example, slots "", "a", "" become the list ["a"].
        val nonBlankAttachments = ArrayList<String>()
        for (attachment in attachments)
            if (attachment.isNotBlank())
                nonBlankAttachments.add(attachment)

        feedbackSender.sendFeedback(
            this,
            name,
            email,
            text,
            type,
            nonBlankAttachments,
            { removeProgress() },
            { response: Response<*> -> onResponseUnsuccessful(response) },
            { call: Call<*>, t: Throwable -> onFailureResponse(call, t) }
        )
    }

    private fun attachImage(uri: Uri) {
        // Captured now so the error callbacks reset this slot even if a later tap has changed
        // pendingIndex.
        val slot = pendingIndex
        feedbackSender.uploadImage(
            contentResolver,
            uri,
            slot,
            attachments,
            { index -> loadButtonIcon(index) },
            { removeProgress() },
            { response: Response<*> ->
                setButtonLoadingState(slot, false)
                // Runs after the spinner is cleared, so the camera icon and the add label come
                // back.
                updateScreenshotButton(slot, false)
                onResponseUnsuccessful(response)
            },
            { call: Call<*>, t: Throwable ->
                setButtonLoadingState(slot, false)
                updateScreenshotButton(slot, false)
                onFailureResponse(call, t)
            })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the restore in onCreate under the same key.
        outState.putInt("pendingIndex", pendingIndex)
    }

    override fun onDestroy() {
        super.onDestroy()
        feedbackSender.cancelRequests()
    }
}
