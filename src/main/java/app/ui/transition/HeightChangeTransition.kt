/*
 * A Transition that animates a view's parent container from its current height to the height its
 * content measures at full display width. At the same time it plays the child animators of two
 * animator-set resources: the exit set on the start view and the enter set on the end view.
 * captureStartValues pins the container's layout height to its current pixels, and
 * captureEndValues measures the container's target height. createAnimator plays the height change
 * and both child lists together over 400 ms. The container then returns to WRAP_CONTENT, and onEnd
 * runs when the whole set ends.
 */
package app.ui.transition

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.transition.Transition
import android.transition.TransitionValues
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.WindowManager

class HeightChangeTransition(
        private val newFragmentEntering: Int,
        private val oldFragmentExiting: Int) : Transition() {

    /**
     * Called when the combined animator set ends. It can be reassigned before the transition runs
     * and defaults to doing nothing.
     */
    var onEnd: () -> Unit = NoOpAction

    private object NoOpAction : () -> Unit {
        override fun invoke(): Unit {
            // NOOP
        }
    }


    override fun getTransitionProperties(): Array<String> {
        return TRANSITION_PROPERTIES
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        transitionValues.values.apply {
            // The parent is measured because the parent's layout height is what the animator
            // changes.
            val runtimeLayout = transitionValues.view.parent as View
            put(TRANSITION_PROPERTY_HEIGHT, measureContentHeight(runtimeLayout))
            put(TRANSITION_PROPERTY_TYPE, "end")
        }
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        transitionValues.values.apply {
            put(TRANSITION_PROPERTY_HEIGHT, transitionValues.view.height)
            put(TRANSITION_PROPERTY_TYPE, "start")

            val runtimeLayout = transitionValues.view.parent as View
            // Fixing the container at its current pixel height stops it from jumping to the new
            // content's size before the animator starts.
            runtimeLayout.layoutParams = runtimeLayout.layoutParams.apply {
                height = runtimeLayout.height
            }
        }
    }


    override fun createAnimator(sceneRoot: ViewGroup,
                                startValues: TransitionValues?,
                                endValues: TransitionValues?): Animator? {
        // No animator is created when either scene lacks a captured value, for example when the
        // view exists in only one scene.
        if (startValues == null || endValues == null) {
            return null
        }
        // Both capture methods store an Int under this key, so these casts match what was put
        // there.
        val start = startValues.values[TRANSITION_PROPERTY_HEIGHT] as Int
        val end = endValues.values[TRANSITION_PROPERTY_HEIGHT] as Int
        // Setting the duration on the AnimatorSet applies 400 ms to every child, so durations from
        // the animator resources are overridden.
        return listOf(prepareHeightAnimator(start, end, endValues.view))
                .plus(loadExitAnimators(startValues.view))
                .plus(loadEnterAnimators(endValues.view))
                .let { animators ->
                    AnimatorSet().apply {
                        duration = 400
                        playTogether(animators)
                    }
                }.also {
                    it.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animator: Animator) {}
                        override fun onAnimationCancel(animator: Animator) {}
                        override fun onAnimationStart(animator: Animator) {}
                        // Android also reports the end after a cancel, so onEnd runs whether the
                        // set finishes or is cancelled.
                        override fun onAnimationEnd(animator: Animator) { onEnd.invoke() }
                    })
                }
    }

    private fun prepareHeightAnimator(startHeight: Int,
                                      endHeight: Int,
                                      view: View): Animator {
        val container = view.parent as View

        return ValueAnimator.ofInt(startHeight, endHeight).apply {
            // Each frame writes the animated value into the container's height and reassigns the
            // params so the change is laid out.
            addUpdateListener {
                container.layoutParams = container.layoutParams.apply {
                    height = it.animatedValue as Int
                }
            }
            // After finishing, the container goes back to WRAP_CONTENT so later content changes
            // resize it normally.
            addListener(ResetHeightListener(container))
        }
    }


    private fun measureContentHeight(contentView: View): Int {
        val widthMeasureSpec = MeasureSpec.makeMeasureSpec(getDisplayWidth(contentView), MeasureSpec.EXACTLY)
        // The height limit is the display height minus the status bar, so on a 1920-pixel display
        // with a 72-pixel bar the result is at most 1848.
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(getAvailableHeight(contentView), MeasureSpec.AT_MOST)
        contentView.measure(widthMeasureSpec, heightMeasureSpec)
        return contentView.measuredHeight
    }


    private fun loadExitAnimators(animatorSource: View): List<Animator> {
        // The resource must inflate to an AnimatorSet or this cast throws. Only its children are
        // kept, so the set's own ordering gives way to playTogether.
        return AnimatorInflater.loadAnimator(animatorSource.context, oldFragmentExiting)
                .let { it as AnimatorSet }
                .childAnimations
                .onEach { it.setTarget(animatorSource) }
    }

    private fun loadEnterAnimators(animatorSource: View): List<Animator> {
        return AnimatorInflater.loadAnimator(animatorSource.context, newFragmentEntering)
                .let { it as AnimatorSet }
                .childAnimations
                .onEach { it.setTarget(animatorSource) }
    }


    private fun getDisplaySize(view: View): Point {
        return Point().apply {
            (view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(this)
        }
    }

    private fun getStatusBarHeight(context: Context) : Int {
        // The platform status bar dimension is looked up by name, and 0 is returned when no such
        // resource exists.
        val statusBarHeightId = context.resources.getIdentifier("status_bar_height", "dimen", "android")

        if (statusBarHeightId > 0) {
            return  context.resources.getDimensionPixelSize(statusBarHeightId)
        }

        return 0
    }

    private fun getAvailableHeight(view: View) = getDisplaySize(view).y - getStatusBarHeight(view.context)
    private fun getDisplayWidth(view: View) = getDisplaySize(view).x

    /**
     * Restores WRAP_CONTENT on the given view when its animator ends and ignores the other
     * callbacks.
     */
    class ResetHeightListener(private val view: View) : Animator.AnimatorListener {
        override fun onAnimationEnd(animator: Animator) {
            view.layoutParams = view.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        override fun onAnimationRepeat(animator: Animator) {}
        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationStart(animator: Animator) {}
    }

    companion object {
        private const val TRANSITION_PROPERTY_HEIGHT = "heightTransition:height"
        private const val TRANSITION_PROPERTY_TYPE = "heightTransition:viewType"
        /**
         * These keys are namespaced with a prefix so they stay apart from values stored by other
         * transitions on the same TransitionValues.
         */
        private val TRANSITION_PROPERTIES = arrayOf(TRANSITION_PROPERTY_HEIGHT, TRANSITION_PROPERTY_TYPE)
    }
}
