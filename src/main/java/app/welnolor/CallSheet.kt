/*
 * Shows a call sheet for a phone number and handles its two choices. Dialing opens the system
 * dialer with the number filled in, and copying puts the number on the clipboard and shows a
 * confirmation with the copied text.
 */
package app.welnolor

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.promo.CallBottomSheet
import com.it.swip.R
import com.it.swip.ui.activity.main_activity.MoneyActivity

fun showCallSheet(activity: MoneyActivity, phone: String?) {
    val bottomSheet = CallBottomSheet(phone)
    bottomSheet.setListener(object : CallBottomSheet.Listener {
        override fun onCall() {
            val intent = Intent(Intent.ACTION_DIAL)
            // Strips every non-digit and adds a leading plus, so "(555) 010-12" becomes
            // "+55501012", and a null phone gives an empty number.
            val s = phone?.let { "+" + it.replace("\\D".toRegex(), "") }.orEmpty()
            intent.data = Uri.parse("tel:" + s)
            activity.startActivity(intent)
        }

        override fun onCopy() {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", phone)
            clipboard.setPrimaryClip(clip)
            val item = clipboard.primaryClip?.getItemAt(0)
            activity.showMessage(activity.getString(R.string.notification_phone_number_copied) + item?.text)
        }
    })
    bottomSheet.show(activity.supportFragmentManager, "CallBottomSheet")
}
