/*
 * Maps each CardNetwork to its upper-case wire name and back.
 */
package app.card

/**
 * The wire names of the card networks, as the pay service writes them.
 */
object CardNetworkFactory {
    /**
     * The input is upper-cased before comparing, so "visa" and "Visa" both give visa. A name
     * matching no network gives null.
     */
    fun parse(value: String): CardNetwork? = CardNetwork.values().firstOrNull { formatCardNetwork(it) == value.uppercase() }

    fun formatCardNetwork(value: CardNetwork): String = when (value) {
        CardNetwork.amex -> "AMEX"
        CardNetwork.discover -> "DISCOVER"
        CardNetwork.jcb -> "JCB"
        CardNetwork.masterCard -> "MASTERCARD"
        CardNetwork.visa -> "VISA"
        CardNetwork.mir -> "MIR"
        CardNetwork.unionPay -> "UNIONPAY"
        CardNetwork.uzCard -> "UZCARD"
        CardNetwork.maestro -> "MAESTRO"
        CardNetwork.visaElectron -> "VISA_ELECTRON"
    }
}
