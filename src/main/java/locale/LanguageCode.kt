package locale

import checkout.LocaleOption
import java.util.Locale

enum class LanguageCode(val code: String) {
    RU("ru"),
    EN("en"),
}

/**
 * The language the sheet and the button speak: the one chosen, or the device's.
 */
fun LocaleOption.toLanguageCode(): LanguageCode = when (this) {
    LocaleOption.RU -> LanguageCode.RU
    LocaleOption.EN -> LanguageCode.EN
    LocaleOption.SYSTEM -> if (Locale.getDefault().language == LanguageCode.RU.code) LanguageCode.RU else LanguageCode.EN
}
