/*
 * A header holding one image button, hidden from creation until setOnBackClickListener gets a
 * non-null action; passing null hides it again.
 */
package header

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout
import com.it.swip.R

/**
 * A sheet screen's header: the back (or close) action it offers.
 */
interface HeaderState {
    fun setOnBackClickListener(action: (() -> Unit)?)
}

class HeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), HeaderState {
    private val back = ImageButton(context).apply {
        id = generateViewId()
        setImageResource(android.R.drawable.ic_media_previous)
        background = null
        contentDescription = context.getString(R.string.yandexpay_close)
        visibility = GONE
    }

    init {
        addView(back)
    }

    override fun setOnBackClickListener(action: (() -> Unit)?) {
        back.visibility = if (action == null) GONE else VISIBLE
        // A null action sets a null listener, removing any earlier one; otherwise each click
        // ignores the view and runs the action.
        back.setOnClickListener(action?.let { { _ -> it() } })
    }
}
