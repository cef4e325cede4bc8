/*
 * Builds the client stack for binding a payment card and exposes bind, cancel and cancel-state
 * calls. The constructor picks staging or production resources with one flag and creates two
 * DefaultNetwork instances that share a single MoshiJsonSerializer. It wraps the first in
 * CardNetworkApi and the second in PaymentApiClient, then hands both to CardBindingService along
 * with a card-data cipher keyed to the same environment. bindCard forwards 3-DS challenge events
 * only while the service is not cancelled, and turns the promise outcome into a Kotlin Result for
 * the caller.
 */
package app.cardbinding

import android.content.res.Resources
import androidx.annotation.StringRes
import app.async.DefaultNetwork
import app.async.JsonSerializer
import app.async.MoshiJsonSerializer
import app.async.Network
import app.async.NetworkConfig
import app.async.ResultAdapter
import app.async.UrlString
import app.card.AuthSession
import app.card.AuthorizationToken
import app.card.CardData
import app.card.ChallengeFailure
import app.card.PaymentApiClient
import app.card.Platform
import app.card.ThreeDsCallback
import app.checkout.Strings
import com.yandex.pay.core.data.CardID
import com.yandex.pay.core.utils.AuthorizationException
import com.yandex.xplat.yandex.pay.CardBindingServiceError
import com.yandex.xplat.yandex.pay.cardbinding.DefaultCardDataCipher
import cardbinding.CardBindingService
import com.it.swip.R
import errors.ErrorChecks
import java.net.URL

class CardBindingClient {

    private val baseUrl: String
    private val serializer: JsonSerializer
    private val network: Network
    private val secondaryNetwork: Network
    private val cardNetworkApi: CardNetworkApi
    private val bindingApi: PaymentApiClient
    private val cardBindingService: CardBindingService

    internal constructor(
        passportToken: String,
        sessionId: String,
        resources: Resources,
        networkConfig: NetworkConfig,
        useStagingEnv: Boolean
    ) {
        // Kept as a plain String that has passed through Strings.requireValue; it is passed on to
        // both PaymentApiClient and CardBindingService.
        baseUrl = resolveBaseUrl(
            resources = resources,
            useStagingEnv = useStagingEnv,
            stagingUrlRes = R.string.base_url_staging,
            prodUrlRes = R.string.base_url_prod
        )
        // This one serializer instance is shared by both networks and every API built below.
        serializer = MoshiJsonSerializer()
        // The network built from the diehard URL resource, used only by cardNetworkApi.
        network = DefaultNetwork(
            baseUrl = resolveUrl(
                resources = resources,
                useStagingEnv = useStagingEnv,
                stagingUrlRes = R.string.diehard_url_staging,
                prodUrlRes = R.string.diehard_url_prod
            ),
            networkConfig = networkConfig,
            jsonSerializer = serializer,
        )
        // The network built from the mobile API URL resource, used only by bindingApi.
        secondaryNetwork = DefaultNetwork(
            baseUrl = resolveUrl(
                resources = resources,
                useStagingEnv = useStagingEnv,
                stagingUrlRes = R.string.mobile_api_url_staging,
                prodUrlRes = R.string.mobile_api_url_prod
            ),
            networkConfig = networkConfig,
            jsonSerializer = serializer,
        )
        cardNetworkApi = CardNetworkApi.create(
            network,
            serializer,
            passportToken
        )
        bindingApi = PaymentApiClient.create(
            secondaryNetwork,
            serializer,
            baseUrl,
            {
                // The token provider lambda turns the Result from AuthorizationToken.validate into
                // a promise through ResultAdapter.
                ResultAdapter.toPromise(
                    AuthorizationToken.validate(passportToken, sessionId).map { it!! }
                )
            },
            Platform.ANDROID,
            resources.getString(R.string.mobile_api_version),
            resources.getBoolean(R.bool.api_option),
            passportToken
        )
        cardBindingService = CardBindingService(
            payer = AuthSession(passportToken, null),
            serviceToken = baseUrl,
            serializer = serializer,
            cardDataCipher = DefaultCardDataCipher(
                if (useStagingEnv) R.string.public_key_staging else R.string.public_key_prod,
                resources
            ),
            mobileBackendApi = bindingApi,
            diehardBackendApi = cardNetworkApi,
            regionId = resources.getInteger(R.integer.max_statuses_count)
        )
    }

    private fun resolveBaseUrl(
        resources: Resources,
        useStagingEnv: Boolean,
        @StringRes stagingUrlRes: Int,
        @StringRes prodUrlRes: Int
    ): String {
        val url = resources.getString(
            if (useStagingEnv) stagingUrlRes else prodUrlRes
        )
        return Strings.requireValue(url)
    }

    /**
     * Unlike resolveBaseUrl, this returns a java.net.URL, whose constructor throws
     * MalformedURLException if the resource string is not a valid URL.
     */
    private fun resolveUrl(
        resources: Resources,
        useStagingEnv: Boolean,
        @StringRes stagingUrlRes: Int,
        @StringRes prodUrlRes: Int
    ): URL {
        val prodUrl =  resources.getString(
            if (useStagingEnv) stagingUrlRes else prodUrlRes
        )
        return URL(prodUrl)
    }

    fun bindCard(
        card: CardData,
        challengeCallback: ThreeDsCallback,
        completion: ((Result<CardID?>) -> Unit)
    ) {
        // The wrapper checks isCancelled before each event, so after cancel() the caller's
        // challengeCallback receives no further redirects or completions.
        cardBindingService.bindCard(card, object : ThreeDsCallback {
            override fun onRedirect(acsUrl: UrlString) {
                if (!isCancelled()) {
                    challengeCallback.onRedirect(acsUrl)
                }
            }

            override fun onComplete(wasAuthorized: Boolean) {
                if (!isCancelled()) {
                    challengeCallback.onComplete(wasAuthorized)
                }
            }
        }).map { bindingInfo ->
            completion.invoke(
                Result.success(CardID.from(bindingInfo.cardId))
            )
        }.done { error ->
            val result = when {
                // A challenge cancelled by the user is reported as success(null), so a null CardID
                // means cancellation rather than an error.
                error is CardBindingServiceError && error.code == ChallengeFailure.cancelled -> {
                    Result.success(null)
                }
                // Unauthorized errors are replaced by an AuthorizationException; any other error
                // is passed to completion unchanged.
                ErrorChecks.isUnauthorized(error) -> {
                    Result.failure(AuthorizationException("Unauthorized"))
                }
                else -> Result.failure(error)
            }
            completion(result)
        }
    }

    /**
     * Besides stopping the service, this makes the wrapper in bindCard drop any challenge events
     * that arrive later.
     */
    fun cancel() {
        cardBindingService.cancel()
    }

    fun isCancelled(): Boolean = cardBindingService.isCancelled()
}
