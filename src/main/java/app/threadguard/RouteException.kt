/*
 * Closed hierarchy of routing errors whose messages start with the route info's string form, then
 * a newline and a fixed or supplied text. Each subclass picks its own text. Some also pass a
 * cause, which is exposed through the overridden cause property rather than through the Throwable
 * constructor.
 */
package app.threadguard

sealed class RouteException(
    private val description: String, override val cause: Throwable? = null
) : Throwable(description) {
    /**
     * Unlike the others, no newline separates the route info from the text; a null route info
     * prints as "null".
     */
    class CallNullException(routeInfo: RouteInfo?) : RouteException("${routeInfo}: call is null!")

    class AuthException(
        routeInfo: RouteInfo?
    ) : RouteException("${routeInfo}: \nОшибка авторизации")

    class RequestCancelledException(
        routeInfo: RouteInfo?, cause: Throwable?
    ) : RouteException("${routeInfo}: \nЗапрос отменён", cause)

    class ConnectionException(
        routeInfo: RouteInfo?, cause: Throwable?
    ) : RouteException("${routeInfo}: \nОшибка соединения", cause)

    class NoInternetException(
        routeInfo: RouteInfo?,
        cause: Throwable?
    ) : RouteException("${routeInfo}: \nНет подключения к интернету", cause)

    /**
     * The status code is private and reaches callers only through the message; a null message
     * prints as "null", so code 500 gives "(500): null".
     */
    class ServerErrorException(
        routeInfo: RouteInfo?,
        private val statusCode: Int,
        message: String?
    ) : RouteException("${routeInfo}: \nОшибка сервера ($statusCode): ${message}")

    class MessageException(
        routeInfo: RouteInfo?, message: String
    ) : RouteException("${routeInfo}: \n${message}")

    class EmptyBodyException(
        routeInfo: RouteInfo?
    ) : RouteException("${routeInfo}: \nОтвет пустой")

    class UnknownException(
        routeInfo: RouteInfo?, cause: Throwable?
    ) : RouteException("${routeInfo}: \nНеизвестная ошибка", cause)


    class BadRequestException(routeInfo: RouteInfo?) : RouteException("${routeInfo}: \nBadRequest")

    class RateLimitException(routeInfo: RouteInfo?) : RouteException("${routeInfo}: \nRateLimit")

    class NotFoundException(routeInfo: RouteInfo?) : RouteException("${routeInfo}: \nNotFound")

    class NoContentException(routeInfo: RouteInfo?) : RouteException("${routeInfo}: \nНет контента")

    class NoAccessException(routeInfo: RouteInfo?) : RouteException("${routeInfo}: \nНет доступа")

    class ResponseParseException(
        routeInfo: RouteInfo?, cause: Throwable?
    ) : RouteException("${routeInfo}: \nОшибка парсинга ответа", cause)

    /**
     * The only subclass whose cause defaults to null, so it can be built from route info alone.
     */
    class TimeoutException2(
        routeInfo: RouteInfo?, cause: Throwable? = null
    ) : RouteException("${routeInfo}: \nПревышено время ожидания", cause)
}
