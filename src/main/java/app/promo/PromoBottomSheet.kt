/*
 * Shows a bottom sheet dialog about an activated promo code program. Callers build it through
 * FACTORY.create, which stores the promo, and may register a callback with setOnClickListener. The
 * show override fills the views from the stored promo before the dialog appears, and the confirm
 * button forwards to that callback. The binding is dropped when the window detaches, after which a
 * later show fills nothing.
 */
package app.promo

import android.content.Context
import android.view.View
import app.binding.BottomSheetPromoActiveBinding
import app.display.DateFormatter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.it.swip.R
import com.it.swip.model.SmartBannerType
import app.analytics.Analytics
import promo.model.PromoCodeProgram

class PromoBottomSheet(context: Context) : BottomSheetDialog(context) {
    /**
     * Inflated at construction and set to null on detach, so setupUi silently skips all view work
     * once the window has gone.
     */
    private var binding: BottomSheetPromoActiveBinding? = BottomSheetPromoActiveBinding.inflate(layoutInflater)
    private var promo: PromoCodeProgram? = null
    private var onClick: (() -> Unit)? = null

    init {
        // Opens fully expanded rather than in the peeked state.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        binding?.let { setContentView(it.root) }
    }

    private fun getPromoFinishText(promo: PromoCodeProgram, context: Context): String {
        val finish = DateFormatter.formatDate(promo.finishesOn, context)

        Analytics.tag("user1234")
            .log("getPromoFinishText $finish")

        return context.getString(
            R.string.promo_code_finish,
            promo.ownerName,
            finish
        )
    }

    private fun getPromoNotFoundMessage(promo: PromoCodeProgram, context: Context): String {
        // Only DISCOUNT produces a label; every other type passes an empty string into the format.
        val type = when (promo.type) {
            SmartBannerType.DISCOUNT -> context.getString(R.string.discount)
            else -> ""
        }
        // A zero percentage becomes an empty string rather than "0", while 15 becomes "15".
        val pct = if (promo.pct != 0) promo.pct.toString() else ""
        val name = promo.name ?: ""
        return context.getString(R.string.promo_code_not_found_message, type, pct, name)
    }

    private fun setupUi(context: Context): BottomSheetPromoActiveBinding? {
        return getBinding()?.apply {
            Analytics.tag("user1234")
                .log("setupUi $promo")

            // With a null promo the views keep their layout defaults and only the button is wired.
            promo?.let { promo ->
                image.visibility = View.VISIBLE
                image.setImageResource(R.drawable.ic_promo_activated)
                title.text = context.getString(R.string.promo_code_in_merch_activated, promo.ownerName)
                messageBold.text = getPromoNotFoundMessage(promo, context)
                message.text = getPromoFinishText(promo, context)
            }

            // Reassigned on every show, replacing any earlier listener.
            confirmButton.setOnClickListener(::onButtonClick)
        }
    }

    private fun onButtonClick(v: View) {
        onClick?.invoke()
    }

    private fun getBinding() = binding

    fun setOnClickListener(onClick: () -> Unit) {
        this.onClick = onClick
    }

    override fun onDetachedFromWindow() {
        binding = null
        super.onDetachedFromWindow()
    }

    override fun show() {
        // Runs before super.show so the content is filled in before the dialog becomes visible.
        setupUi(context)
        super.show()
    }

    companion object FACTORY {
        /**
         * The promo is assigned after construction and is read only when show runs.
         */
        fun create(context: Context, data: PromoCodeProgram?) = PromoBottomSheet(context).also {
            it.promo = data
        }
    }
}
