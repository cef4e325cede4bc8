/*
 * The pay sheet's language: follow the system, or a fixed RU or EN.
 */
package checkout

enum class LocaleOption {
    SYSTEM,
    RU,
    EN,
}
