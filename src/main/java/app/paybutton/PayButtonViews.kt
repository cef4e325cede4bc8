package app.paybutton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.it.swip.R

/**
 * The button's content area: a small button is lower than the medium and large ones.
 */
class PayButtonSizeController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    internal var size: PayButtonSize = PayButtonSize.LARGE
        private set

    internal fun applySize(size: PayButtonSize) {
        this.size = size
        val height = resources.getDimensionPixelSize(
            if (size == PayButtonSize.SMALL) R.dimen.yandexpay_button_height_small else R.dimen.yandexpay_button_height
        )
        updateLayoutParams { this.height = height }
    }
}

/**
 * The cashback badge: "+N" on medium and large buttons while there is any cashback.
 */
class PlusPointsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    internal fun update(points: Int, size: PayButtonSize) {
        text = context.getString(R.string.yandexpay_plus_points, points)
        visibility = if (points > 0 && size != PayButtonSize.SMALL) View.VISIBLE else View.GONE
    }
}
