/*
 * Client that sends a verify-binding request and parses the reply as PurchaseInfo. create builds
 * the network stack: it wraps the raw Network in an InterceptingNetwork with the authorization,
 * platform-header, force-CVV and passport interceptors, listed in that order. NetworkService then
 * combines that wrapped network with the serializer and a CheckPaymentErrorMapper.
 */
package app.card

import app.async.InterceptingNetwork
import app.async.JsonSerializer
import app.async.Network
import app.async.Promise
import app.async.RequestInterceptor

open class PaymentApiClient(private val networkService: NetworkService) {
    companion object Factory {
        fun create(
            network: Network,
            serializer: JsonSerializer,
            serviceToken: String,
            authorizationProvider: () -> Promise<AuthorizationToken>,
            platform: Platform,
            version: String,
            forceCVV: Boolean,
            passportToken: String?,
        ): PaymentApiClient {
            // The authorization provider is stored, not called, so a token is fetched per request
            // by the interceptor rather than here.
            val authInterceptor = AuthorizationInterceptor(authorizationProvider, serviceToken)
            val headersInterceptor = PlatformHeadersInterceptor(platform, version)
            val forceCvvInterceptor = ForceCvvInterceptor(forceCVV)
            // A null passportToken is passed to PassportInterceptor as is.
            val walletInterceptor = PassportInterceptor(passportToken)
            val wrappedNetwork = InterceptingNetwork(network, listOf<RequestInterceptor>(authInterceptor, headersInterceptor, forceCvvInterceptor, walletInterceptor))
            val errorMapper = CheckPaymentErrorMapper()
            val networkService = NetworkService(wrappedNetwork, serializer, errorMapper)
            return PaymentApiClient(networkService)
        }

    }
    /**
     * Delegates to NetworkService.execute, with a parser that maps the response JSON to
     * PurchaseInfo.
     */
    open fun sendRequest(request: VerifyBindingRequest): Promise<PurchaseInfo> {
        return networkService.execute(request) {
                response -> PurchaseInfo.parse(response)
        }
    }
}
