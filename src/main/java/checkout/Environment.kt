/*
 * Maps each deployment target to the server root URL that the payment API client sends requests
 * to.
 */
package checkout

public enum class Environment(
    internal val baseUrl: String
) {
    PROD("https://pay.yandex.ru/"),
    SANDBOX("https://sandbox.pay.yandex.ru/"),
}
