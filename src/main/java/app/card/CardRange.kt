/*
 * Holds a fixed table of ten entries, one per network, each pairing the network with its prefix
 * intervals and allowed lengths. Lookups go through all and forNetwork.
 */
package app.card

/**
 * The number ranges (by leading digits) and lengths of each card network; CardLookup finds the
 * network of a number from these, FieldLengthRule checks a number's length.
 */
class CardRange private constructor(
    private val cardNetwork: CardNetwork,
    private val ranges: List<DateInterval>,
    val lengths: List<Int>,
) {
    /**
     * The last listed length, which is the longest since every list is ascending; for visa, 13,
     * 16, 19 gives 19.
     */
    val length: Int
        get() = lengths.last()

    fun network(): CardNetwork? = cardNetwork

    fun intervals(): List<DateInterval> = ranges

    companion object {
        /**
         * Each pair becomes a DateInterval. A null second value is passed as is for entries given
         * as a single prefix, such as amex's 34 and 37.
         */
        private fun range(network: CardNetwork, lengths: List<Int>, vararg intervals: Pair<String, String?>) =
            CardRange(network, intervals.map { DateInterval(it.first, it.second) }, lengths)

        private val ranges = listOf(
            range(CardNetwork.amex, listOf(15), "34" to null, "37" to null),
            range(CardNetwork.discover, listOf(16, 19), "6011" to null, "644" to "649", "65" to null),
            range(CardNetwork.jcb, listOf(16, 19), "3528" to "3589"),
            range(CardNetwork.masterCard, listOf(16), "51" to "55", "2221" to "2720"),
            range(CardNetwork.visa, listOf(13, 16, 19), "4" to null),
            range(CardNetwork.mir, listOf(16, 17, 18, 19), "2200" to "2204"),
            range(CardNetwork.unionPay, listOf(16, 17, 18, 19), "62" to null),
            range(CardNetwork.uzCard, listOf(16), "8600" to null),
            range(CardNetwork.maestro, listOf(12, 13, 14, 15, 16, 17, 18, 19), "50" to null, "56" to "58", "6304" to null, "67" to null),
            range(CardNetwork.visaElectron, listOf(16), "4026" to null, "417500" to null, "4508" to null, "4844" to null, "4913" to null, "4917" to null),
        )

        fun all(): List<CardRange> = ranges

        /**
         * first throws NoSuchElementException if no entry matches. Every network in
         * formatCardNetwork has exactly one entry here.
         */
        fun forNetwork(cardNetwork: CardNetwork): CardRange = ranges.first { it.cardNetwork == cardNetwork }
    }
}
