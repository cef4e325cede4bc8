/*
 * Turns navigation commands into fragment transactions in a single container of the host activity,
 * or finishes the activity with a result. execute first flushes pending transactions, then
 * dispatches each command in order. Every shown screen is added to the back stack under its tag,
 * and the back and return-to-screen commands pop against those entries. With one back-stack entry
 * or none left, going back finishes the activity as Cancelled.
 */
package app.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import animation.FragmentAnimator
import checkout.toIntent
import com.yandex.pay.core.YandexPayResult
import pay.ui.BaseFragment

/**
 * Навигатор для работы с фрагментами
 * */
internal class FragmentNavigator(
    private val activity: FragmentActivity,
    private val containerId: Int
) : Navigator {

    /**
     * True only when the fragment now in the container is a BaseFragment whose hasBackNavigation()
     * returns true.
     */
    override val isBlocked: Boolean
        get() {
            val fragment = fragmentManager.findFragmentById(containerId)
            return fragment is BaseFragment<*> && fragment.hasBackNavigation()
        }

    private val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    private fun dispatchCommand(command: Command) {
        when (command) {
            is Command.Replace -> handleReplace(command)
            is Command.PopAndShow -> popAndShow(command)
            is Command.Reset -> resetAndShow(command)
            is Command.Result -> finishWithResult(command.result)
            is Command.Back -> navigateBack()
            is Command.Forward -> backToScreen(command)
        }
    }

    /**
     * Обработка кнопки назад
     * */
    private fun navigateBack() {
        val backStackCount = fragmentManager.backStackEntryCount
        // Если в бэкстеке один фрагмент, тогда пользователь выходит из SDK
        if (backStackCount > 1) {
            fragmentManager.popBackStack()
        } else {
            finishWithResult(YandexPayResult.Cancelled)
        }
    }


    private fun backToScreen(command: Command.Forward) {
        if (fragmentManager.backStackEntryCount > 1) {
            // Pops the entries above the newest one tagged with the screen's tag; flag 0 keeps
            // that entry, so it becomes visible.
            fragmentManager.popBackStack(command.screen.tag, 0)
        } else {
            finishWithResult(YandexPayResult.Cancelled)
        }
    }

    private fun showScreen(screen: Screen) {
        val fragment = screen.createFragment().invoke()
        // This is read before the replace so the animator gets the outgoing view; it is null when
        // the container is empty.
        val contentView = fragmentManager.findFragmentById(containerId)?.view
        fragmentManager.commit {
            FragmentAnimator.applyAnimation(this, fragment, contentView, screen.isAnimated)
            setReorderingAllowed(true)
            addToBackStack(screen.tag)
            replace(containerId, fragment)
        }
    }

    private fun finishWithResult(result: YandexPayResult) {
        activity.setResult(1, toIntent(result))
        activity.finish()
    }

    private fun handleReplace(command: Command.Replace) {
        showScreen(command.screen)
    }

    private fun resetAndShow(command: Command.Reset) {
        // Clears every back-stack entry, so the new screen is the only one and a later Back
        // finishes the activity.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        showScreen(command.screen)
    }

    private fun popAndShow(command: Command.PopAndShow) {
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        }
        showScreen(command.screen)
    }


    override fun execute(commands: List<Command>) {
        // Runs transactions committed by earlier calls so that the back-stack counts read below
        // are current.
        fragmentManager.executePendingTransactions()
        commands.forEach { dispatchCommand(it) }
    }
}
