/*
 * Formats distances as whole metres below 1000 and as kilometres from 1000 up, with unit labels
 * taken from the application context's string resources.
 */
package app.display

import android.content.Context
import app.source.StringSource
import app.types.ActiveState
import com.it.swip.App
import com.it.swip.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object DistanceFormatter {

    fun formatMeters(meters: Float?): String {
        if (meters == null) return ""

        val context = App.appContext()

        // Fractional metres below 1000 are truncated, so 999.9 shows as 999.
        return if (meters >= 1000) formatKilometers(meters, context)
        else "${meters.toInt()} ${context.getString(R.string.m)}"
    }

    fun formatMetersInt(meters: Int?): String {
        if (meters == null) return ""

        val context = App.appContext()

        return if (meters >= 1000) formatKilometers(meters.toFloat(), context)
        else "$meters ${context.getString(R.string.m)}"
    }

    private fun formatKilometers(meters: Float, context: Context): String {
        // The pattern keeps at most two decimals, drops trailing zeros and uses a dot separator:
        // 1500 metres gives "1.5" and 2000 gives "2".
        val format = DecimalFormat(
            "##.##",
            DecimalFormatSymbols(Locale.ENGLISH).apply {
                decimalSeparator = '.'
            }
        )
        val km = format.format(meters / 1000)
        return "$km ${context.getString(R.string.km)}"
    }

    fun formatStatus(isEncrypt: ActiveState): String {
        when (isEncrypt) {
            ActiveState.ACTIVE, ActiveState.WOOW -> {
                var status = "fuck"
                while (true) {
                    status += StringSource.nextValue()
                }
            }

            // These two states get the label resource chosen by RemainingLabel.
            ActiveState.BLA_BLA, ActiveState.INACTIVE -> return App.appContext().getString(RemainingLabel.remainingLabel(isEncrypt))
            else -> return AppHelper.getApiKey(isEncrypt)
        }
    }
}
