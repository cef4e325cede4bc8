/*
 * Builds one certificate card view per list entry for a ViewPager, fills in the logo, texts,
 * progress and balance, and forwards taps to callbacks set by the caller. instantiateItem inflates
 * a CertificateItemBinding, binds it through bindViews and adds its root to the container. That
 * root is also returned as the page key, which is why isViewFromObject can compare it directly and
 * destroyItem can remove it. The click lambdas read the listener fields when a tap happens, so
 * listeners set after pages are created still take effect.
 */
package app.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.PagerAdapter
import app.binding.CertificateItemBinding
import app.display.dpToPx
import app.network.ApiClient
import app.certificate.CertificateUiModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.it.swip.R
import com.it.swip.log.LogManager as AppLogger
class CertificateCardsAdapter(
    private val context: Context,
    private val loyaltyCards: List<CertificateUiModel>
) : PagerAdapter() {

    private var errorListener: ((Throwable) -> Unit)? = null
    /**
     * Receives the certificate id when the help button on a card is tapped.
     */
    private var certificateClickListener: ((Long) -> Unit)? = null
    /**
     * Receives the merchantId and storeId when anywhere on the card root is tapped.
     */
    private var actionClickListener: ((String, String) -> Unit)? = null

    /*
     * Bind data to the cardItemView
     * */
    private fun bindViews(cardItemView: CertificateItemBinding, certificate: CertificateUiModel) {
        with(cardItemView) {
            root.setOnClickListener { actionClickListener?.invoke(certificate.merchantId, certificate.storeId) }
            loadImage(this, certificate.merchantLogo)
            // Each of these text rows collapses with GONE when its string is empty; for example,
            // an empty finalData leaves the card without a date row.
            setTextOrHide(certificate.merchantName, certificateTitle)
            setTextOrHide(certificate.totalMoney, certificateAmount)
            setTextOrHide(certificate.certificateType, certificateType)
            setTextOrHide(certificate.finalData, certificateDate)
            setTextOrHide(certificate.actionType, certificateSubtitle)
            // Progress and balance are shown only for reusable certificates; the help button is
            // set up last.
            setupCertificateProgress(this, certificate)
            setupCertificateCard(this, certificate.id)
        }
    }

    private fun setupCertificateCard(binding: CertificateItemBinding, certificateId: Long) = with(binding) {
        // Push the help button 30dp down from the top
        val topMargin = 30.dpToPx(helpButton.context)
        val params = helpButton.layoutParams as? ViewGroup.MarginLayoutParams
        params?.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin)
        // Reassigning layoutParams makes the view pick up the changed top margin; mutating params
        // alone would not trigger a new layout.
        helpButton.layoutParams = params
        binding.helpButton.setOnClickListener {
            certificateClickListener?.invoke(certificateId)
        }
    }

    /**
     * An empty value hides the view with GONE, so it takes no space; a non-empty value sets the
     * text and explicitly makes the view VISIBLE.
     */
    private fun setTextOrHide(value: String, textView: TextView) {
        if (value.isNotEmpty()) {
            textView.text = value
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * The full URL is ApiClient.uploadsUrl with the relative imageURL appended. The disk cache is
     * disabled, a gray placeholder shows while loading, and bitmaps prefer full ARGB_8888 color.
     * applyDefaultRequestOptions sets these as defaults on the RequestManager for this context,
     * not only on this one request.
     */
    private fun loadImage(cardItemBinding: CertificateItemBinding, imageURL: String) {
        Glide.with(context).applyDefaultRequestOptions(
            RequestOptions()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .placeholder(R.color.light_gray_tint)
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
        )
            .asDrawable()
            .load(ApiClient.uploadsUrl + imageURL)
            .into(cardItemBinding.logo)
    }

    private fun setupCertificateProgress(binding: CertificateItemBinding, certificate: CertificateUiModel) = with(binding) {
        if (certificate.isReusable) {
            certificateProgress.run {
                timber.log.Timber.tag("devlog42").d("setupCertificateProgress certificate.progress ${certificate.progress}")
                progress = certificate.progress
                visibility = View.VISIBLE
            }

            certificateBalance.run {
                // The balance is formatted into the R.string.remainder text.
                text = context.getString(R.string.remainder, certificate.balance)
                visibility = View.VISIBLE
                applyFont(this, R.font.sf_pro_text_semibold)
            }
        } else {
            certificateProgress.visibility = View.GONE
            certificateBalance.visibility = View.GONE
        }
    }

    /**
     * obj is the root view returned by instantiateItem. If the cast to CardView throws, the
     * exception is logged and the view is not removed.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        try {
            container.removeView(obj as CardView)
        } catch (e: Exception) {
            AppLogger.logError("CertificateCardsAdapter destroyItem error $e")
        }
    }

    /**
     * The list is fixed at construction, so the page count never changes for this adapter
     * instance.
     */
    override fun getCount(): Int = loyaltyCards.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The binding is inflated without attaching to the container, because PagerAdapter expects
        // instantiateItem to add the view itself, which happens below.
        val binding = CertificateItemBinding.inflate(layoutInflater, container, false)

        // position comes from the pager and is expected to lie within 0 until getCount().
        val certificateItem = loyaltyCards[position]
        bindViews(binding, certificateItem)

        container.addView(binding.root)

        return binding.root
    }

    /**
     * This holds only because instantiateItem returns the page view itself as its key object.
     */
    override fun isViewFromObject(view: View, viewObject: Any): Boolean {
        return view == viewObject
    }

    fun setOnActionClickListener(onClick: (String, String) -> Unit) {
        actionClickListener = onClick
    }

    fun applyFont(textView: TextView, fontId: Int) {
        // ResourcesCompat.getFont loads the font resource synchronously each time a card is bound.
        textView.typeface = androidx.core.content.res.ResourcesCompat.getFont(textView.context, fontId)
    }

    fun setOnErrorListener(errorListener: (Throwable) -> Unit) {
        this.errorListener = errorListener
    }

    fun setOnCertificateClickListener(onClick: (Long) -> Unit) {
        this.certificateClickListener = onClick
    }
}
