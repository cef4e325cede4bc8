package polling

import app.async.Promise
import app.async.Promises
import app.async.ThreeDsChallenge
import app.async.create
import app.card.CardAuthResponse
import app.card.ThreeDsCallback
import com.yandex.xplat.common.YSError
import com.yandex.xplat.yandex.pay.CardBindingServiceError
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Stops a polling loop from outside: the loop ends at its next step.
 */
class CancellationToken {
    @Volatile
    var isCancelled: Boolean = false
        private set

    fun cancel() {
        isCancelled = true
    }
}

/**
 * The pause between two polls.
 */
class IntervalPolicy(val intervalMs: Long)

/**
 * maxAttempts and timeoutMs bound the loop when set.
 */
class PollingParams(
    val maxAttempts: Int?,
    val intervalPolicy: IntervalPolicy,
    val timeoutMs: Long?,
    val cancellationToken: CancellationToken?,
)

/**
 * Decides, for each answer, whether polling is done (true) or goes on (false); throwing ends it
 * with that error.
 */
interface PollingHandler {
    fun handle(response: CardAuthResponse): Boolean
}

/**
 * Follows a card binding's 3-D Secure status: the challenge page is handed to the callback once,
 * and the callback hears how it ended.
 */
class CallbackAdapter(private val callback: ThreeDsCallback) : PollingHandler {
    private var challengeShown = false

    override fun handle(response: CardAuthResponse): Boolean = when (response.status) {
        "success" -> {
            if (challengeShown) callback.onComplete(true)
            true
        }
        "wait_for_notification" -> {
            val redirect = response.redirectUrl
            if (redirect != null && !challengeShown) {
                val url = ThreeDsChallenge.parse(redirect) ?: throw CardBindingServiceError.invalidRedirectUrl(response)
                challengeShown = true
                callback.onRedirect(url)
            }
            false
        }
        "wait_for_processing" -> false
        else -> throw CardBindingServiceError.undefinedStatus(response)
    }
}

object Polling {
    private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "polling").apply { isDaemon = true } }

    /**
     * Asks source again every interval until resolver says the answer is final, and resolves with
     * that answer.
     */
    fun poll(
        source: () -> Promise<CardAuthResponse>,
        resolver: (CardAuthResponse) -> Boolean,
        pollingParams: PollingParams,
    ): Promise<CardAuthResponse> {
        val deadline = pollingParams.timeoutMs?.let { System.currentTimeMillis() + it }
        return step(source, resolver, pollingParams, deadline, 1)
    }

    private fun step(
        source: () -> Promise<CardAuthResponse>,
        resolver: (CardAuthResponse) -> Boolean,
        params: PollingParams,
        deadline: Long?,
        attempt: Int,
    ): Promise<CardAuthResponse> {
        if (params.cancellationToken?.isCancelled == true) return Promises.reject(YSError("Polling cancelled"))
        return source().flatMap { response ->
            when {
                resolver(response) -> Promises.resolve(response)
                params.cancellationToken?.isCancelled == true -> Promises.reject(YSError("Polling cancelled"))
                deadline != null && System.currentTimeMillis() >= deadline -> Promises.reject(YSError("Polling timed out"))
                params.maxAttempts != null && attempt >= params.maxAttempts -> Promises.reject(YSError("Polling attempts exhausted"))
                else -> delay(params.intervalPolicy.intervalMs).flatMap { step(source, resolver, params, deadline, attempt + 1) }
            }
        }
    }

    private fun delay(ms: Long): Promise<Unit> {
        val deferred = create<Unit>(Promises.defaultExecutor())
        timer.schedule({ deferred.resolve(Unit) }, ms, TimeUnit.MILLISECONDS)
        return deferred.getPromise()
    }
}
