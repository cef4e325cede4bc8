/*
 * Identifies a card network from a full or partial card number by testing its digits against every
 * interval of every CardRange. A network is returned only when exactly one interval matches, so
 * unknown prefixes give null.
 */
package app.card

import app.async.parseLongOrNull
import app.async.replaceAll
import app.async.substringOf

/**
 * Класс для распознавания вендора карты по ее номеру.
 */
class CardLookup() {

    fun lookup(numStr: String): CardNetwork? {
        // Spaces are stripped so grouped input such as "4111 1111" is compared as digits only.
        val num = replaceAll(numStr, " ", "")
        if (num.isEmpty()) {
            return null
        }

        if (parseLongOrNull(num) == null) {
            return null
        }

        val possibleNetworks = mutableListOf<CardNetwork>()
        CardRange.all().forEach {
            it.intervals().forEach { interval ->
                var endInterval = interval.intervalEnd
                // An interval without an end is treated as a single prefix.
                if (endInterval == null) {
                    endInterval = interval.intervalStart
                }
                if (isInRange(num, interval.intervalStart, endInterval)) {
                    possibleNetworks.add(it.network()!!)
                }
            }
        }

        // результат есть, только если совпал ровно один интервал
        return if (possibleNetworks.size == 1) {
            possibleNetworks[0]
        } else {
            null
        }
    }

    /**
     * Compares only the leading digits both strings share, so a partial number matches any range
     * it could still fall into. For example, value "4" against "40".."49" compares 4 with 4 on
     * both sides and returns true.
     */
    private fun isInRange(value: String, from: String, to: String): Boolean {
        val minFrom: Int = Math.min(value.length, from.length)
        val minTo: Int = Math.min(value.length, to.length)
        if (parseLongOrNull(substringOf(value, 0, minFrom))!! < parseLongOrNull(substringOf(from, 0, minFrom))!!) {
            return false
        }

        if (parseLongOrNull(substringOf(value, 0, minTo))!! > parseLongOrNull(substringOf(to, 0, minTo))!!) {
            return false
        }

        return true
    }

    companion object {
        val instance: CardLookup = CardLookup()
    }
}
