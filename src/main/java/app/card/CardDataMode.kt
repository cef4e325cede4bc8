/*
 * Lists the two card data modes that CardDataModeMapper converts to and from their uppercase
 * names.
 */
package app.card

enum class CardDataMode {
    PAN_ONLY,
    CLOUD_TOKEN
}
