/*
 * Shows a bottom sheet that asks the user to rate an order from one merchant. newInstance must set
 * the context and every merchant field before the sheet is shown, because onCreateDialog and
 * onCreateView read them. Picking a rating stores it, reveals the comment area and enables the
 * send button. Tapping the comment area or the send button then hands the current rating and the
 * order identifiers to whichever listener the caller registered.
 */
package app.ui.sheets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.RateOrderSheetBinding
import app.network.ApiClient
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.it.swip.R

class RateOrderBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set only by newInstance and used for the dialog, colour lookups and Glide; reading it before
     * newInstance has run throws.
     */
    private lateinit var context: Context

    private lateinit var viewBinding: RateOrderSheetBinding
    /**
     * Stays 0 until the rating view first reports a value; the send button is disabled until that
     * report.
     */
    private var rating = 0
    private lateinit var merchantOrderId: String
    private lateinit var merchantId: String
    private lateinit var merchantStoreId: String
    private lateinit var merchantName: String
    private lateinit var merchantProfileImageId: String

    /**
     * Both listeners are nullable and invoked with ?., so a tap with no listener registered does
     * nothing.
     */
    private var feedbackListener: ((Int, String) -> Unit)? = null
    private var rateNavigationListener: ((String, String, String, Int) -> Unit)? = null

    private fun resolveColor(value: Int) = androidx.core.content.ContextCompat.getColor(context, value)

    /**
     * Each report overwrites the stored rating; nothing here disables the button again once a
     * rating was picked.
     */
    private val onRatingValueListener = { value: Int ->
        rating = value
        viewBinding.commentContainer.visibility = View.VISIBLE
        updateSubmitButton(true)
    }

    /**
     * Enabled state and colours change together so a disabled button also looks inactive.
     */
    private fun updateSubmitButton(isActive: Boolean) {
        viewBinding.sendButton.apply {
            isEnabled = isActive
            if (isActive) {
                setBackgroundColor(resolveColor(R.color.colorPrimaryV2))
                setTextColor(resolveColor(R.color.white))
            } else {
                setBackgroundColor(resolveColor(R.color.gray_f7_background))
                setTextColor(resolveColor(R.color.gray92))
            }
        }
    }


    /**
     * Opens fully expanded, and skipCollapsed makes a downward drag dismiss the sheet instead of
     * stopping at the 500-pixel peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(context, theme).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.peekHeight = 500
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = RateOrderSheetBinding.inflate(inflater, container, false)

        // Starts disabled so no feedback can be sent before a rating is chosen.
        updateSubmitButton(false)
        viewBinding.rating.setOnRatingValueListener(onRatingValueListener)

        // Logo URL is the uploads base plus the image id; disk caching is off and a gray
        // placeholder shows until the image loads.
        Glide.with(context).applyDefaultRequestOptions(RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).placeholder(R.color.text_color_gray).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).asDrawable().load(ApiClient.uploadsUrl + merchantProfileImageId).into(viewBinding.merchantLogo)

        viewBinding.apply {
            title.text = getString(R.string.rate_order_from, merchantName)

            commentContainer.setOnClickListener {
                // The qualified this@RateOrderBottomSheet is needed because inside the binding's
                // apply block a bare rating would resolve to the binding's rating view, not the
                // stored value.
                rateNavigationListener?.invoke(merchantOrderId, merchantId, merchantStoreId, this@RateOrderBottomSheet.rating)
            }

            sendButton.setOnClickListener {
                feedbackListener?.invoke(this@RateOrderBottomSheet.rating, merchantOrderId)
            }

        }

        return viewBinding.root
    }

    /**
     * Listeners can be set before or after the view is created, since the click handlers read
     * these fields only at tap time.
     */
    fun setFeedbackListener(onSendFeedBackListener: ((Int, String) -> Unit)?) {
        feedbackListener = onSendFeedBackListener
    }

    fun setRateNavigationListener(navigateToRate: (String, String, String, Int) -> Unit) {
        rateNavigationListener = navigateToRate
    }

    companion object {
        /**
         * Arguments go in the order order id, merchant id, store id, name, image id; a sheet built
         * with the plain constructor leaves the lateinit fields unset.
         */
        fun newInstance(context: Context, orderId: String, merchantId: String, merchantStore: String, merchantName: String, merchantProfileImageId: String): RateOrderBottomSheet {
            return RateOrderBottomSheet().apply {
                this.context = context
                merchantOrderId = orderId
                this.merchantId = merchantId
                merchantStoreId = merchantStore
                this.merchantName = merchantName
                this.merchantProfileImageId = merchantProfileImageId
            }
        }
    }
}
