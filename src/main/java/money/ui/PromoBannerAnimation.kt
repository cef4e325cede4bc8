/*
 * Animates the new-user tooltip in and out over 200 ms through its alpha and vertical offset;
 * setupBannerClick lets a tap hide it while the tooltip flag is set.
 */
package money.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.it.swip.ui.activity.main_activity.MoneyActivity

fun MoneyActivity.hideBanner() {
    val subView = getBinding().tooltipNewUserWrapper.root
    // Both animate() calls drive the view's one property animator, so the fade and the slide run
    // together. The view becomes GONE only when that animation ends.
    subView.animate().alpha(0f).duration = 200L
    subView.animate()
        .translationY(20f)
        .setDuration(200L)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                subView.visibility = View.GONE
            }
        })
}

fun MoneyActivity.setupBannerClick() {
    if (getViewModel().shouldShowNewUserTooltip()) {
        getBinding().tooltipNewUserWrapper.root.setOnClickListener { hideBanner() }
    }
}

fun MoneyActivity.showBanner() {
    val subView = getBinding().tooltipNewUserWrapper.root
    subView.visibility = View.VISIBLE
    subView.animate()
        .translationY(-20f)
        .setDuration(200L)

    subView.animate()
        .alpha(1f)
        .setDuration(200L)
}
