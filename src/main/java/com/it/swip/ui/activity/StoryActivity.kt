/*
 * Plays a story as a full-screen sequence of pages. Each page is a fragment, and its own progress
 * bar fills over ten seconds. onCreate inflates the layout. parseData then pairs the three
 * progress bars with the story's pages, wires the close and next/previous listeners, and starts
 * the first page. showNextStory and showPreviousStory move currentIndex, set bar values and swap
 * the fragment. Each also starts a fresh animator whose end callback advances again. That animator
 * is kept in one field, which is paused and resumed with the activity and cancelled on close or on
 * any step. Stepping past the last page finishes the activity.
 */
package com.it.swip.ui.activity

import app.analytics.Analytics
import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.binding.StoryBinding2
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.model.Story
import app.display.Action
import braveto.StoryFragment

class StoryActivity : BaseActivity() {

    private var binding: StoryBinding2? = null
    private var animator:             Animator? = null
    /**
     * Stays null when the story has no pages. Holds at most three entries, because the three bars
     * are zipped with the pages.
     */
    private var stories:              List<StoryWrapper>? = null
    /**
     * -1 means no page shown yet; the first showNextStory call moves it to 0.
     */
    private var  currentIndex =       -1

    private data class StoryWrapper(val progressBar: ProgressBar,
                                    val fragment:    StoryFragment)

    /**
     * ObjectAnimator.ofInt with one value animates from the bar's current progress to 1000,
     * linearly over 10 seconds. When it ends, AnimationEndListener runs the callback, which is how
     * a page advances on its own.
     */
    private fun createProgressAnimator(progressBar: ProgressBar,
                                        callback:    Action       ) =
        AnimationEndListener(callback).let {
            callback ->
            ObjectAnimator.ofInt(progressBar, "progress", 1000).apply {
                interpolator = LinearInterpolator()
                duration     = 10000
                addListener(callback)
            }
        }

    private fun getBinding() = binding

    @Suppress("DEPRECATION")
    private fun hideSystemBars(window: Window) {
        // From Android 11 the insets controller hides both bars, and a swipe shows them only
        // briefly; older releases use the deprecated flags below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.apply {
                hide(WindowInsets.Type.systemBars())
                systemBarsBehavior =
               WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            // immersive sticky fullscreen for older releases
            window.decorView.systemUiVisibility =
               View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY        or
                View.SYSTEM_UI_FLAG_FULLSCREEN             or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION        or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN      or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    /**
     * With a null story nothing starts and the activity stays open. With an empty page list,
     * stories stays null, so showNextStory compares -1 with -1 and finishes at once. Any
     * exception, such as a failed cast of the extra, is only logged.
     */
    private fun parseData() { try {
            val  story      = intent
                .getSerializableExtra("story_item") as Story?
        if (story != null) {
            if (story.pages.isNotEmpty()) {
        val storyPages = story.pages
            val storyBinding  =
              getBinding()
            storyBinding?.apply {
                this@StoryActivity.stories =
                    listOf(firstProgressBar, secondProgressBar, thirdProgressBar)
                .zip(storyPages) { bar, page -> StoryWrapper(bar, StoryFragment.newInstance(page)) }
            } }
            bindStoryListeners()
                 showNextStory() } } catch(e: Exception) {
                  LogManager.error("StoryActivity parseData error $e")
    }}

    private fun bindStoryListeners() {
        getBinding()?.storyClose?.run {
            setOnClickListener {
                this@StoryActivity.animator?.cancel()
                this@StoryActivity.finish() }
        }
        // Every fragment gets a listener that routes its next/previous requests to this activity's
        // navigation methods.
        stories?.takeIf {     it.isNotEmpty() }
        ?.forEach { wrapper -> wrapper.fragment.setStoryListener(
                                object: StoryFragment.StoryListener {
                         override fun onNext() {
                                  showNextStory() }
                         override fun onPrevious() {
                                  showPreviousStory() } })
        }                     }

    /**
     * Cancels the shared animator before setting the bar, so the old fill stops moving it. The
     * values used are 1000 for a page already seen and 0 for a page not yet seen.
     */
    private fun resetProgress(
                storyWrapper: StoryWrapper,
                progress:     Int         ) {
                 animator?.cancel()
        storyWrapper.apply {
                progressBar.progress = progress }
    }

    /**
     * replace leaves only one story fragment in R.id.container at a time.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
        .replace(R.id.container, fragment, null)
        .commit() }

    private fun showStory(storyWrapper: StoryWrapper) {
        showFragment(storyWrapper.fragment)
    }

    /**
     * With three pages, the first call sees currentIndex -1, so it fills no bar and starts page 0.
     * Called at index 2, the test 2 < 2 fails and the activity finishes.
     */
    fun showNextStory() { val stories =  this.stories
          if (currentIndex < (stories?.lastIndex ?: -1)) {
        // The page being left is marked fully seen.
        if (currentIndex >=  0) stories?.get(currentIndex)
                                .let { story ->
                          story ?.run {
                  resetProgress(this, 1000) } }
            ++ currentIndex
            stories?.get  (
                currentIndex)?. apply {
                // Storing the new animator lets onPause, onResume, close and the next step act on
                // the current page's timer.
                this@StoryActivity.animator =
                    createProgressAnimator(progressBar, Action { showNextStory() })
                    .also { animator -> animator.start() }
                showStory(this) }
          } else finish()
    }

    /**
     * Does nothing on the first page. Otherwise it empties both the current bar and the previous
     * one. Going back from page 2 to page 1 leaves page 0 full and pages 1 and 2 empty while page
     * 1 refills from zero.
     */
    fun showPreviousStory() {
          if (currentIndex > 0) {
        this.stories
            ?.get(   currentIndex)?.run {
                    resetProgress(this, 0) }
            --currentIndex
            this.stories
            ?.get(    currentIndex)?.run {
                 resetProgress(this, 0)
                // once the replayed story finishes, playback moves forward again
                this@StoryActivity.animator =
                    createProgressAnimator(progressBar, Action { showNextStory() })
                    .also { animator -> animator.start() }
                showStory(this) }
    }}

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
                 super.onCreate(savedInstanceState)
                 overridePendingTransition(R.anim.fadein, R.anim.fadeout)
                 Analytics.tag("screens_swip_app").log("StoryActivity")
        binding = StoryBinding2.inflate(layoutInflater)
        // parseData must run after binding is set, because it reads the progress bars from it; a
        // null binding leaves stories null.
        setContentView(
        getBinding()
            ?.root
        ) ; parseData()
    }

    override fun onResume() {
        super.onResume()
        // Re-hides the system bars on each resume, and continues the page timer that onPause
        // halted.
        hideSystemBars(window)
        animator?.resume()
    }

    override fun onPause() {
        animator?.pause()
        super.onPause()
    }

    companion object
}
