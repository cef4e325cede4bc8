package app.navigation

import com.yandex.pay.core.YandexPayResult
import threading.MainThreadRunner

/**
 * Обрабатывает навигацию внутри SDK
 * */
class Router(private val mainThreadRunner: MainThreadRunner) {

    /**
     * Навигатор, который используется для выполнения команд
     * */
    private var navigator: Navigator? = null

    /**
     * Контейнер для отложенных команд при отсутствии активного навигатора.
     * */
    private val pendingCommands = mutableListOf<List<Command>>()

    /**
     * Batches received while detached are kept in arrival order until a navigator attaches.
     */
    private fun dispatch(command: List<Command>) {
        // Если навигатор отсутствует, то добавляем в buffer
        if (navigator != null) {
            navigator?.execute(command)
        } else {
            pendingCommands.add(command)
        }
    }

    private fun enqueue(commands: List<Command>) {
        // Commands never run inside the caller; they run on the main thread in posting order.
        mainThreadRunner.post { dispatch(commands) }
    }

    /**
     * Возврат результата наружу после выполнения flow
     *
     * @param result - результат, который вернётся вызывающей стороне
     * */
    fun sendResult(result: YandexPayResult) {
        enqueue(listOf(Command.Result(result)))
    }

    /**
     * Функция перехода на предыдущий экран SDK
     * */
    fun goBack() {
        enqueue(listOf(Command.Back))
    }

    /**
     * Функция возврата к указанному экрану SDK
     * */
    fun navigateTo(screen: Screen) {
        enqueue(listOf(Command.Forward(screen)))
    }

    /**
     * Функция перехода на указанный экран SDK
     * */
    fun replaceWith(screen: Screen) {
        enqueue(listOf(Command.Replace(screen)))
    }

    /**
     * Функция перехода на указанный экран SDK с заменой всего бэкштека
     * */
    fun resetTo(screen: Screen) {
        enqueue(listOf(Command.Reset(screen)))
    }

    /**
     *  Функция, которая проверяет, заблокирован ли навигатор
     * */
    fun isNavigatorBusy(): Boolean = navigator?.isBlocked ?: false

    /**
     * Отключает навигатор
     * */
    fun detachNavigator() {
        // Batches already posted but not yet run are buffered when they run.
        navigator = null
    }

    /**
     * Устанавливает навигатор и выполняет отложенные команды
     * */
    fun attachNavigator(navigator: Navigator) {
        this.navigator = navigator
        // Buffered batches are re-posted, not run here, so clearing right after is safe. If
        // detached again first, they are buffered again.
        pendingCommands.forEach(::enqueue)
        pendingCommands.clear()
    }
}
