/*
 * Shows the support bottom sheet built from a builder, with its feedback option hidden first. The
 * primary action dials a fixed support number and the feedback action opens the support chat, and
 * both close the drawer afterwards. The secondary action opens an account deletion dialog. That
 * dialog's confirm runs the view model's requireAuth with navigateToPhoneAndFinish as its
 * callback, and its cancel does nothing.
 */
package app.welnolor

import android.content.Intent
import android.net.Uri
import app.dialogs.DeleteAccountDialog
import app.promo.SupportDialog
import com.it.swip.ui.activity.main_activity.MoneyActivity
import money.observers.navigateToPhoneAndFinish
import money.ui.closeDrawer
import money.ui.setupDrawerButtons

fun showSupportSheet(activity: MoneyActivity, builder: SupportDialog.Builder = SupportDialog.Builder()) {
    // This also applies to a builder passed in by the caller, so the order support sheet is built
    // with feedback hidden too.
    builder.assignHideFeedback()
    val supportSheet = builder.build()
    supportSheet.setListener(object : SupportDialog.Listener {
        override fun onPrimary() {
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:+10000000000")))
            activity.closeDrawer()
        }

        override fun onFeedback() {
            activity.openSupportChat()
            activity.closeDrawer()
        }

        override fun onSecondary() {
            val deleteUserAccountDialog = DeleteAccountDialog(activity)
            deleteUserAccountDialog.setListener(object : DeleteAccountDialog.Listener {
                override fun onConfirm() {
                    activity.viewModel.requireAuth {
                        activity.navigateToPhoneAndFinish()
                    }
                }

                override fun onCancel() {
                }
            })
            deleteUserAccountDialog.show(activity.supportFragmentManager, "deleteUserAccountDialog")
        }
    })
    activity.setupDrawerButtons()
    supportSheet.show(activity.supportFragmentManager, "SupportDialogBottomSheet")
}
