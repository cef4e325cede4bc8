/*
 * No-op adapters for animator, TabLayout and ViewPager callbacks, and a TextWatcher that passes
 * only the after-change call to an optional lambda. Each class is open, so a caller extends it and
 * overrides only what it uses.
 */
package app.display

import android.animation.Animator
import android.text.Editable
import android.text.TextWatcher
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Listeners whose methods do nothing, so that subclasses override only the calls they need.
 */
open class EmptyAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}

/**
 * Every tab callback is empty, so a subclass that overrides only onTabSelected ignores unselect
 * and reselect events.
 */
open class EmptyTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {}
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}

/**
 * Every page callback is empty, so overriding onPageSelected alone follows the selected page
 * without scroll progress.
 */
open class EmptyPageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
}

/**
 * A text watcher that runs [onChanged], when given, after each change.
 */
open class TextWatcherAdapter(private val onChanged: (() -> Unit)? = null) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Runs once per edit, after the text has changed; with no lambda given, it does nothing.
     */
    override fun afterTextChanged(s: Editable?) {
        onChanged?.invoke()
    }
}
