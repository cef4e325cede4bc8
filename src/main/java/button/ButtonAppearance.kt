package button

/**
 * The pay button's colour scheme and size as analytics names them.
 */
enum class ButtonTheme(val value: String) {
    BY_THEME("by_theme"),
    LIGHT("light"),
    DARK("dark"),
}

enum class ButtonSize(val value: String) {
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large"),
}
