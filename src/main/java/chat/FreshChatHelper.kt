package chat

import app.base.BaseActivity

/**
 * The support chat of the merchant screen: opens the app's support screen.
 */
object FreshChatHelper {

    fun openChat(activity: BaseActivity) {
        activity.navigateToSupport()
    }
}
