package app.paybutton

import extensions.pxToDp

internal enum class PayButtonSize {
    SMALL, MEDIUM, LARGE;

    companion object {
        /**
         * Branches are checked in order, so exactly 240dp gives MEDIUM and anything above 300dp
         * gives LARGE.
         */
        fun fromWidthPx(widthInPx: Int): PayButtonSize = when (pxToDp(widthInPx)) {
            in 240f..300f -> MEDIUM
            in Float.NEGATIVE_INFINITY..240f -> SMALL
            else -> LARGE
        }
    }
}
