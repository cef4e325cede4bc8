/*
 * A single platform constant whose text form is its lowercased name, "android".
 */
package app.card

enum class Platform {
    ANDROID;

    override fun toString(): String = name.lowercase()
}
