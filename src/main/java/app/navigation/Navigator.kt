package app.navigation

interface Navigator {

    val isBlocked: Boolean

    /**
     * Выполняет список команд.
     * Команды буду применены последовательно.
     * */
    fun execute(commands: List<Command>)
}
