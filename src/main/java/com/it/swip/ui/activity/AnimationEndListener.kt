/*
 * Runs the given Action when an animator ends, and removes itself from an animator that is
 * cancelled so that animator no longer reports to it.
 */
package com.it.swip.ui.activity

import android.animation.Animator
import app.display.Action
import app.display.EmptyAnimatorListener

class AnimationEndListener (
      private val action: Action)
     : EmptyAnimatorListener() {
               override fun
    onAnimationEnd   (animator: Animator) {
         action.apply()     }
               override fun
    onAnimationCancel(animation: Animator) {
         animation
             .removeListener(this)     }
}
