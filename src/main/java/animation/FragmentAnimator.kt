package animation

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

object FragmentAnimator {
    /**
     * An animated screen slides in over the one it replaces; the others simply appear.
     */
    fun applyAnimation(transaction: FragmentTransaction, fragment: Fragment, contentView: View?, animated: Boolean) {
        if (animated && contentView != null) {
            transaction.setCustomAnimations(
                android.R.anim.slide_in_left, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.slide_out_right,
            )
        }
    }
}
