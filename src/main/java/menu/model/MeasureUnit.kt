/*
 * Lists the serving-size units, each read by Gson from its upper-case name, and formats an integer
 * amount into a localized label for each unit.
 */
package menu.model

import android.content.Context
import com.it.swip.App
import com.it.swip.R
import com.google.gson.annotations.SerializedName

enum class MeasureUnit {
    @SerializedName("GRAM")
    GRAM,

    @SerializedName("LITER")
    LITER,

    @SerializedName("MILLILITER")
    MILLILITER;

    /**
     * Passes the number as text into the unit's string resource; the app-wide context is used when
     * none is given.
     */
    fun getResultString(value: Int, context: Context = App.getAppContext()): String {
        return when (this) {
            GRAM -> context.getString(R.string.prefix_gram, value.toString())
            LITER -> context.getString(R.string.prefix_liter, value.toString())
            MILLILITER -> context.getString(R.string.prefix_mliter, value.toString())
        }
    }
}
