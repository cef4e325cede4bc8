/*
 * Typed access to the card-network backend, built on NetworkService. create assembles the stack in
 * order: the given network, then a HeaderedNetwork that adds the passport token header to each
 * request, then a NetworkService that uses NetworkErrorMapper to turn failures into errors. Each
 * call sends its request and parses the JSON reply with the matching parse function, returning a
 * Promise.
 */
package app.cardbinding

import app.async.HeaderedNetwork
import app.async.JsonSerializer
import app.async.Network
import app.async.Promise
import app.card.BindingInfo
import app.card.BindingRequest
import app.card.CardAuthResponse
import app.card.CheckPaymentRequest
import app.card.NetworkService
import app.card.PassportTokenHeader

class CardNetworkApi(
    private val networkService: NetworkService
) {

    companion object {
        fun create(
            network: Network,
            jsonSerializer: JsonSerializer,
            passportToken: String?
        ): CardNetworkApi {
            // passportToken may be null and is handed to the header as-is.
            val passportTokenHeader = PassportTokenHeader(passportToken)
            val headeredNetwork = HeaderedNetwork(
                baseNetwork = network,
                headers = listOf(passportTokenHeader)
            )
            val errorMapper = NetworkErrorMapper()
            val networkService = NetworkService(
                network = headeredNetwork,
                jsonSerializer = jsonSerializer,
                networkErrorMapper = errorMapper
            )

            return CardNetworkApi(networkService = networkService)
        }
    }

    /**
     * Sends a payment-status check and parses the reply as CardAuthResponse.
     */
    fun fetchStatus(
        request: CheckPaymentRequest
    ): Promise<CardAuthResponse> {
        return networkService.execute(
            request = request,
            jsonParser = { jsonValue ->
                CardAuthResponse.parse(jsonValue)
            }
        )
    }

    /**
     * Sends a binding request and parses the reply as BindingInfo.
     */
    fun fetchCardBinding(
        request: BindingRequest
    ): Promise<BindingInfo> {
        return networkService.execute(
            request = request,
            jsonParser = { jsonValue ->
                BindingInfo.parse(jsonValue)
            }
        )
    }
}
