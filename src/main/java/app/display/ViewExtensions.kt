/*
 * Adds Kotlin extensions for view chores: animated text changes, dp conversion, keyboard control,
 * a one-shot LiveData observer, map cleanup and edge-to-edge inset handling. Each inset helper
 * sets the status bar appearance, then installs a listener on a root view that turns insets into
 * padding.
 */
package app.display

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.it.swip.model.ProgramStore

/**
 * Fades out over 150 ms, then swaps the text and starts a 300 ms color change alongside a 150 ms
 * fade-in. onAnimationEnd also runs after a cancel, so the text is still replaced.
 */
fun TextView.animateTextChange(newText: String, fromColorRes: Int, toColorRes: Int) {
    val fadeOut = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f).apply {
        duration = 150
    }

    fadeOut.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            text = newText
            animateTextColor(fromColorRes, toColorRes)

            ObjectAnimator.ofFloat(this@animateTextChange, View.ALPHA, 0f, 1f).apply {
                duration = 150
            }.start()
        }
    })

    fadeOut.start()
}

fun TextView.animateTextColor(fromColorRes: Int, toColorRes: Int) {
    val colorFrom = ContextCompat.getColor(context, fromColorRes)
    val colorTo = ContextCompat.getColor(context, toColorRes)

    val colorAnimation = ValueAnimator.ofArgb(colorFrom, colorTo).apply {
        duration = 300
        addUpdateListener { updateTextColor(this@animateTextColor, it) }
    }

    colorAnimation.start()
}

private fun updateTextColor(
    view: TextView,
    animator: ValueAnimator
) {
    // The cast holds because ofArgb yields packed ARGB Int values.
    val color = animator.animatedValue as Int
    view.setTextColor(color)
}

fun Int.dpToPx(context: Context): Int =
    (this * context.resources.displayMetrics.density).toInt()

fun View.loadDrawable(drawableRes: Int): Drawable? {
    return ContextCompat.getDrawable(context, drawableRes)
}

/**
 * Relies on this view's window token, so the view must be attached.
 */
fun View.hideKeyboard(activity: Activity) {
    val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * COMMENTS mode ignores whitespace in the pattern, so the default's trailing space matches
 * nothing. containsMatchIn searches substrings: "x@y,b,c" matches through "y,b,c", while "a,b"
 * does not.
 */
fun String.matchesRegex(
    pattern: String = "[^%$@,]+,[^%$@,]+,[^%$@,]+ "
): Boolean {
    return Regex(
        pattern,
        RegexOption.COMMENTS
    ).containsMatchIn(this)
}

/**
 * Returns null only for a null map. Null keys are dropped, null lists become empty and other lists
 * are copied, which keeps the later key assertion from failing.
 */
fun copyNonNullEntries(
    source: Map<String?, List<ProgramStore>?>?
): Map<String, List<ProgramStore>>? {
    if (source == null) return null

    return source
        .filterKeys { it != null }
        .mapValues { (_, list) -> list?.toList() ?: emptyList() }
        .mapKeys { it.key!! }
}

/**
 * Removes itself before calling back, so it fires for at most one value.
 */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            observer(value)
        }
    })
}

/**
 * Consumes the insets, so children get none and the root keeps zero padding.
 */
fun AppCompatActivity.applyZeroInsets(viewRoot: View) {
    setLightStatusBarAppearance()
    ViewCompat.setOnApplyWindowInsetsListener(viewRoot) { view, _ ->
        view.setPadding(0, 0, 0, 0)
        WindowInsetsCompat.CONSUMED
    }
}

fun AppCompatActivity.setupWindowInsets(
    viewRoot: View,
    window: Window,
    isDarkText: Boolean = true
) {
    // With isDarkText false, the status bar appearance is left unchanged rather than reset.
    if (isDarkText) {
        setLightStatusBarAppearance()
    }

    WindowCompat.setDecorFitsSystemWindows(window, false)
    // Top padding stays zero so content draws under the status bar; the insets pass on unconsumed.
    ViewCompat.setOnApplyWindowInsetsListener(viewRoot) { view, insets ->
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(
            systemBars.left,
            0,
            systemBars.right,
            systemBars.bottom
        )
        insets
    }
}

fun AppCompatActivity.setupFullscreenInsets(viewRoot: View, window: Window) {
    setLightStatusBarAppearance()
    WindowCompat.setDecorFitsSystemWindows(window, false)

    ViewCompat.setOnApplyWindowInsetsListener(viewRoot) { view, insets ->
        val isImeVisible =
            insets.isVisible(WindowInsetsCompat.Type.ime())

        val imeInsets =
            insets.getInsets(WindowInsetsCompat.Type.ime())

        val systemBarsInsets =
            insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // While the keyboard shows, its inset replaces the navigation bar padding.
        val bottomPadding =
            if (isImeVisible) imeInsets.bottom
            else systemBarsInsets.bottom

        view.setPadding(
            systemBarsInsets.left,
            systemBarsInsets.top,
            systemBarsInsets.right,
            bottomPadding,
        )

        // Re-sends the insets to each fragment's root view so fragment layouts can react too.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.view?.dispatchApplyWindowInsets(
                insets.toWindowInsets()
            )
        }

        insets
    }
}

fun AppCompatActivity.setLightStatusBarAppearance(isDarkText: Boolean = true) {
    WindowCompat.getInsetsController(window, window.decorView)
        .isAppearanceLightStatusBars = isDarkText
}

/**
 * Focus comes first so the keyboard has a target; SHOW_IMPLICIT lets the system decline.
 */
fun View.showKeyboard(activity: Activity) {
    requestFocus()
    (activity.getSystemService(Activity.INPUT_METHOD_SERVICE)
            as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
