/*
 * Either no retry, or retries with a count and delay (defaults 3 and 1000).
 */
package app.threadguard

sealed class RetryPolicy {
    object NoRetry : RetryPolicy()
    data class RetryConfig(
        val maxRetries: Int = 3, val retryDelay: Long = 1000
    ) : RetryPolicy()
}
