/*
 * Maps each Currency constant to its three-letter ISO 4217 code string, with one branch for each
 * of the 27 constants.
 */
package app.card

object CurrencyCodeMapper {
    fun toCode(value: Currency): String {
        // This when is an expression with no else branch, so a new Currency constant won't compile
        // until a code string is added here.
        return when (value) {
            Currency.AED -> "AED"
            Currency.AMD -> "AMD"
            Currency.AUD -> "AUD"
            Currency.AZN -> "AZN"
            Currency.BGN -> "BGN"
            Currency.BRL -> "BRL"
            Currency.BYN -> "BYN"
            Currency.CAD -> "CAD"
            Currency.CHF -> "CHF"
            Currency.CNY -> "CNY"
            Currency.CZK -> "CZK"
            Currency.EUR -> "EUR"
            Currency.GBP -> "GBP"
            Currency.GEL -> "GEL"
            Currency.HKD -> "HKD"
            Currency.INR -> "INR"
            Currency.KGS -> "KGS"
            Currency.KZT -> "KZT"
            Currency.PLN -> "PLN"
            Currency.RON -> "RON"
            Currency.RUB -> "RUB"
            Currency.SEK -> "SEK"
            Currency.TRY -> "TRY"
            Currency.UAH -> "UAH"
            Currency.USD -> "USD"
            Currency.UZS -> "UZS"
            Currency.ZAR -> "ZAR"
        }
    }
}
