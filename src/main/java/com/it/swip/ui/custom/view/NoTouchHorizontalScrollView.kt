/*
 * A horizontal scroll view that ignores touch and keeps no saved state, so it moves only when
 * scrolled from code. On restore it logs the type of the incoming state and drops it.
 */
package com.it.swip.ui.custom.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import com.it.swip.log.LogManager

class NoTouchHorizontalScrollView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    init {
        isSaveEnabled = false
    }

    /**
     * Returning false from both touch hooks means gestures are neither intercepted nor consumed
     * here, so children and parents still receive them.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        LogManager.logInfo("NoTouchHorizontalScrollView onRestoreInstanceState: Received state of type ${state?.javaClass?.name}. Doing nothing with it to prevent crashes.")
        // Do nothing, specifically not calling super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable {
        return View.BaseSavedState.EMPTY_STATE
    }
}
