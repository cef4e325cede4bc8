package app.navigation

import androidx.fragment.app.Fragment

sealed interface Screen {

    val isAnimated: Boolean

    /**
     * Имя экрана, используемое как тег в бэкстеке
     * */
    val tag: String
        get() = this::class.java.name

    /**
     * Returns a factory, so every invocation builds a new fragment instance.
     */
    fun createFragment(): () -> Fragment
}
