package app.navigation

import com.yandex.pay.core.YandexPayResult

/**
 * What the router asks its navigator to do.
 */
sealed interface Command {
    class Replace(val screen: Screen) : Command
    class PopAndShow(val screen: Screen) : Command
    class Reset(val screen: Screen) : Command
    class Result(val result: YandexPayResult) : Command
    object Back : Command
    class Forward(val screen: Screen) : Command
}
