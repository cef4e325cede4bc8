package app.card

import java.util.Locale

object CardDataModeMapper {
    fun parseCardDataMode(value: String): CardDataMode? {
        // The input is uppercased with the default locale first, so "cloud_token" maps to
        // CLOUD_TOKEN, and any unknown text yields null.
        return when (value.uppercase(Locale.getDefault())) {
            "PAN_ONLY" -> CardDataMode.PAN_ONLY
            "CLOUD_TOKEN" -> CardDataMode.CLOUD_TOKEN
            else -> null
        }
    }

    /**
     * Returns the exact names that parseCardDataMode accepts, so formatting and then parsing gives
     * back the same mode.
     */
    fun formatCardDataMode(value: CardDataMode): String {
        return when (value) {
            CardDataMode.PAN_ONLY -> "PAN_ONLY"
            CardDataMode.CLOUD_TOKEN -> "CLOUD_TOKEN"
        }
    }
}
