package app.sheet

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.it.swip.R

/**
 * Fills the progress row of an "N purchases" condition: one badge a purchase, the ones made
 * marked; the first badge gives the first-purchase percent when there is one, the last the
 * condition's percent.
 */
object BadgeBinder {

    @JvmStatic
    fun bind(
        context: Context,
        progressLayout: LinearLayout,
        requiredCount: Int,
        purchasesCount: Int,
        fpLoyalty: Int,
        loyalty: Int
    ) {
        progressLayout.removeAllViews()
        for (i in 1..requiredCount) {
            val badge = TextView(context)
            badge.gravity = Gravity.CENTER
            badge.text = when {
                i == requiredCount -> "$loyalty%"
                i == 1 && fpLoyalty > 0 -> "$fpLoyalty%"
                else -> i.toString()
            }
            badge.isSelected = i <= purchasesCount
            badge.setBackgroundResource(
                if (badge.isSelected) R.drawable.icon_smile else R.drawable.icon_smile_empty
            )
            progressLayout.addView(
                badge,
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            )
        }
    }
}
