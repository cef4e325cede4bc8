/*
 * The two supported regions; toCode in RegionKt maps each to a string code.
 */
package app.card

enum class Region {
    RU,
    US,
}
