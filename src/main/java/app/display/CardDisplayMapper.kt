/*
 * Maps a PromoBanner into the CertificateUiModel the certificate card shows, turning its budget
 * limit and spent sum into rouble strings, a reusable or single-use label, an expiry text from
 * DateFormatter and a percent-left value. Missing fields fall back to empty strings or zero, so
 * the mapping does not fail on absent data.
 */
package app.display

import android.content.Context
import app.analytics.Analytics
import app.certificate.CertificateUiModel
import app.currency.Currency
import com.it.swip.R
import com.it.swip.model.PromoBanner

fun PromoBanner.toDisplayModel(context: Context): CertificateUiModel {
    val balanceInfo = this.budget
    // The limit is held as balance and the spent sum as budget; both become 0.0 when the banner
    // has no budget.
    val balance = (balanceInfo?.limit ?: 0.0)
    val budget = (balanceInfo?.spent ?: 0.0)
    return CertificateUiModel(
        id = this.id,
        merchantId = merchantId ?: "",
        merchantName = headerText ?: "",
        merchantLogo = iconImageId ?: "",
        storeId = storeId ?: "",
        totalMoney = balance.toInt().formatRubles(),
        certificateType = context.getString(
            if (balanceInfo?.isReusable == true) {
                R.string.reusable
            } else {
                R.string.valid_once
            }
        ),
        finalData = DateFormatter.formatDate(this.finishesOn, context),
        balance = (balance.toInt() - budget.toInt()).formatRubles(),
        progress = percentLeft(balanceInfo?.spent, balanceInfo?.limit),
        actionType = certificateTitle(this.product, context),
        isReusable = balanceInfo?.isReusable == true
    )
}

private fun Int.formatRubles(): String = "${this.formatThousands()} ${Currency.RUR.symbol}"

/**
 * Uses the default locale's grouping; where that is a comma, 1234567 becomes "1,234,567" and then
 * "1 234 567".
 */
fun Int.formatThousands(): String =
    String.format("%,d", this).replace(",", " ")

private fun certificateTitle(product: String?, context: Context): String {
    return if (product != null && product.isNotEmpty()) {
        context.getString(R.string.certificate_for, product.lowercase())
    } else {
        context.getString(R.string.certificate)
    }
}

/**
 * Returns 100 when either value is null or zero; otherwise spent 250 of limit 1000 is 25 percent,
 * giving 75, with any fraction truncated.
 */
private fun percentLeft(spent: Double?, balance: Double?): Int {
    var result = 100
    if (balance != null && spent != null && balance != 0.0 && spent != 0.0) {
        val spentPercent = spent / balance * 100
        Analytics.tag("sample_user")
            .log("spent $spent balance $balance result $spentPercent")
        result = 100 - spentPercent.toInt()
    }
    return result
}
