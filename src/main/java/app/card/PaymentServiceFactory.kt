/*
 * Builds a PaymentService whose network runs OAuth and default uid interceptors on its requests,
 * with a response handler built from the factory's serializer.
 */
package app.card

import app.async.InterceptingNetwork
import app.async.JsonSerializer
import app.async.Network

open class PaymentServiceFactory(
    private val network: Network,
    private val serializer: JsonSerializer
) {
    open fun createService(oauthToken: String, defaultUid: Int?): PaymentService {
        val oauthInterceptor = OAuthInterceptor(oauthToken)
        val defaultUidInterceptor = DefaultUidInterceptor(defaultUid)
        // The interceptors are listed with the OAuth one first, then the default uid one.
        val interceptingNetwork = InterceptingNetwork(
            network,
            listOf(oauthInterceptor, defaultUidInterceptor)
        )
        return PaymentService(interceptingNetwork, TransportResponseHandler(serializer))
    }
}
