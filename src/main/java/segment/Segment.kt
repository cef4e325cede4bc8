package segment

import android.content.Context
import androidx.annotation.StringRes
import com.it.swip.R

/**
 * The customer's loyalty grade, lowest first; the constant's name is its value in JSON.
 */
enum class Segment(@StringRes private val nameRes: Int) {
    MASS(R.string.loyalty_grade_bronze),
    MASS_AFFLUENT(R.string.loyalty_grade_silver),
    AFFLUENT(R.string.loyalty_grade_gold),
    PLATINUM(R.string.loyalty_grade_platinum),
    DIAMOND(R.string.loyalty_grade_diamond);

    fun getLocalizedName(context: Context): String = context.getString(nameRes)
}
