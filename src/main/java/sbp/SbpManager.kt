/*
 * Decides how to open an SBP payment link. It gets the installed banks, whose network work runs on
 * the IO dispatcher, and then, back on the main thread, either shows the bank picker or opens the
 * link in a browser. The browser is used when the list is empty or when anything throws.
 */
package sbp

import android.content.Context
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SbpManager {

    fun showBankSelectorBottomSheetDialog(fragmentManager: FragmentManager, fullUrl: String, context: Context) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val installedBanks = SbpUtils.getInstalledSbpBanks(context)
                if (installedBanks.isNotEmpty()) {
                    val bottomSheet = BankSelectorBottomSheet.newInstance(
                        banks = installedBanks,
                        fullUrl = fullUrl
                    )
                    bottomSheet.show(fragmentManager, "SbpBankBottomSheet")
                } else {
                    SbpUtils.openInBrowser(context, fullUrl)
                }
            } catch (e: Exception) {
                SbpUtils.openInBrowser(context, fullUrl)
            }
        }
    }
}
