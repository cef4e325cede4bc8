package app.helper

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.it.swip.R

/**
 * Merchant-specific steps of the merchant screen.
 */
object MerchantHelper {

    /**
     * The card of the "FRSH" merchant is confirmed by a dialog rather than a toast.
     */
    fun showFreshCardDialog(activity: AppCompatActivity) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.card_successfully_activated)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
