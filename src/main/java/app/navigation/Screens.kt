package app.navigation

import android.net.Uri
import androidx.fragment.app.Fragment
import pay.ui.AuthorizationFragment
import pay.ui.BindCardFragment
import pay.ui.CardsListFragment
import pay.ui.PaymentFragment
import pay.ui.WebViewFragment

/**
 * Tag is the class name, so all UriScreen or StartOptionsScreen instances share one back stack
 * name.
 */
internal sealed interface Screens : Screen {

/**
 * Экран привязки карты.
 */
object BindCardScreen : Screens {

    override val isAnimated: Boolean = true

    override fun createFragment(): () -> Fragment = {
        BindCardFragment.newInstance()
    }
}

/**
 * Экран списка карт.
 */
object CardsListScreen : Screens {

    override val isAnimated: Boolean = true

    override fun createFragment(): () -> Fragment = {
        CardsListFragment.newInstance()
    }
}

object PaymentScreen : Screens {

    /**
     * Passed to FragmentAnimator as the animation flag when this screen is shown.
     */
    override val isAnimated: Boolean = false

    override fun createFragment(): () -> Fragment = {
        PaymentFragment.newInstance()
    }
}

/**
 * Экран авторизации.
 */
class StartOptionsScreen(
    private val startOptions: AuthorizationFragment.StartOptions,
) : Screens {

    override val isAnimated: Boolean = false

    /**
     * startOptions is captured, so every fragment built from this screen gets the same options.
     */
    override fun createFragment(): () -> Fragment = {
        AuthorizationFragment.newInstance(startOptions)
    }
}

/**
 * Экран открытия веб-вью по ссылке.
 */
class UriScreen(
    private val uri: Uri
) : Screens {

    override val isAnimated: Boolean = true

    /**
     * This screen always opens the web view as a release page (certificate errors cancel the load).
     */
    override fun createFragment(): () -> Fragment = {
        WebViewFragment.newInstance(uri, isDebug = false)
    }
}
}
