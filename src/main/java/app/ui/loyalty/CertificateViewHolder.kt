/*
 * Shows a loyalty condition as a gift certificate card. bind converts the condition through
 * toCertificate, which formats the budget limit and remainder in rubles, the expiry date and a
 * remaining percentage. bindCertificate then sizes the card and fills each text view, hiding it
 * when its value is empty. Progress and balance appear only for reusable budgets. Fields the model
 * leaves empty, such as the merchant name, end up hidden.
 */
package app.ui.loyalty

import android.content.Context
import android.view.View
import android.widget.TextView
import app.binding.CertificateItemBinding
import app.certificate.CertificateUiModel
import app.currency.Currency
import app.display.DateFormatter
import app.display.dpToPx
import app.ui.loyalty.StampsViewHolder.OnConditionClickListener
import com.it.swip.R
import com.it.swip.model.LoyaltyCondition

class CertificateViewHolder(
    private val binding: CertificateItemBinding,
    private val listener: OnConditionClickListener?
) : ConditionViewHolder(binding.root) {
    /**
     * Groups thousands with the default locale, then swaps commas for spaces: 12500 becomes
     * "12,500" and then "12 500" where the grouping separator is a comma.
     */
    fun formatNumber(number: Int): String {
        val grouped = String.format("%,d", number)
        return grouped.replace(",", " ")
    }

    private fun productLabel(product: String?, context: Context): String {
        return if (!product.isNullOrEmpty())
            context.getString(R.string.certificate_for, product.lowercase())
        else
            context.getString(R.string.certificate)
    }

    private fun formatAmountWithCurrency(balance: Int): String =
        "${formatNumber(balance)} ${Currency.RUR.symbol}"

    /**
     * A missing budget counts as a limit and spend of 0.0. The balance subtracts the truncated
     * integers: limit 1000.0 and spent 250.7 give 1000 - 250 = 750.
     */
    fun LoyaltyCondition.toCertificate(context: Context): CertificateUiModel {
        val limit = budget?.limit ?: 0.0
        val spent = budget?.spent ?: 0.0
        return CertificateUiModel(
            id = id,
            merchantId = "",
            merchantName = "",
            merchantLogo = "",
            storeId = "",
            certificateType = "",
            totalMoney = formatAmountWithCurrency(limit.toInt()),
            actionType = context.getString(if (budget?.isReusable == true) R.string.reusable else R.string.valid_once),
            finalData = DateFormatter.formatDate(finishesOn, context),
            balance = formatAmountWithCurrency(limit.toInt() - spent.toInt()),
            progress = remainingPercent(budget?.spent, budget?.limit),
            isReusable = budget?.isReusable == true
        )
    }

    /**
     * Share of the budget still left, truncated: spent 250 of limit 1000 gives 100 - 25 = 75. A
     * null value or a zero limit yields 100, which also avoids dividing by zero.
     */
    private fun remainingPercent(spent: Double?, balance: Double?): Int =
        if (balance == null || spent == null || balance == 0.0)
            100
        else
            100 - (spent / balance * 100).toInt()

    private fun bindRemainder(binding: CertificateItemBinding, certificate: CertificateUiModel) {
        if (certificate.isReusable) {
            binding.certificateProgress.apply {
                progress = certificate.progress
                visibility = View.VISIBLE
            }

            binding.certificateBalance.apply {
                text = context.getString(R.string.remainder, certificate.balance)
                visibility = View.VISIBLE
            }

            return
        }

        // INVISIBLE rather than GONE keeps the space these views take in the layout.
        binding.certificateProgress.visibility = View.INVISIBLE
        binding.certificateBalance.visibility = View.INVISIBLE
    }

    private fun bindCertificate(
        binding: CertificateItemBinding,
        context: Context,
        certificate: CertificateUiModel,
        onDetailsClicked: () -> Unit
    ) {
        binding.root.apply {
            // Modifies the existing layout params in place, so the root must already have them;
            // the height is fixed at 225 dp.
            layoutParams = layoutParams.apply { height = 225.dpToPx(binding.root.context) }
            binding.logo.visibility = View.GONE

            setPadding(10.dpToPx(context), 0, 10.dpToPx(context), 0)
        }

        binding.certificateTitle.bindTextOrHide(certificate.merchantName, true)
        binding.certificateAmount.bindTextOrHide(certificate.totalMoney)
        binding.certificateType.bindTextOrHide(certificate.certificateType)
        binding.certificateDate.bindTextOrHide(certificate.finalData)
        binding.certificateSubtitle.bindTextOrHide(certificate.actionType)
        bindRemainder(binding, certificate)

        binding.helpButton.setOnClickListener {
            onDetailsClicked()
        }
    }

    /**
     * isGone chooses between freeing the space (GONE) and keeping it (INVISIBLE); null and empty
     * text both hide the view.
     */
    private fun TextView.bindTextOrHide(textData: String?, isGone: Boolean = false) {
        if (textData?.isNotEmpty() == true) {
            text = textData
            visibility = View.VISIBLE
        } else {
            visibility = if (isGone) View.GONE else View.INVISIBLE
        }
    }

    override fun bind(item: LoyaltyCondition?) {
        item ?: return
        binding.root.context.apply {
            // The click lambda is rebuilt on each bind, so it reports the item currently shown.
            bindCertificate(binding, this, item.toCertificate(this)) {
                listener?.onConditionClick(item)
            }
        }
    }
}
