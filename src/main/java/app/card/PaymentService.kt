/*
 * Sends each payment request over the network and passes the HTTP response, an endpoint label and
 * the matching JSON parser to the response handler. The resulting promise is wrapped by the
 * analytics tracker for that endpoint. All five calls follow this same send, handle and track
 * chain; only the request type, label, parser and analytics hook differ.
 */
package app.card

import app.async.Network
import app.async.Promise

open class PaymentService(
    private val network: Network,
    private val responseProcessor: TransportResponseHandler
) {
    /**
     * The tracker wraps the whole send-then-parse promise, so both the network call and the
     * response parsing happen inside it.
     */
    open fun checkout(request: CheckoutRequest): Promise<CheckoutResult> =
        Analytics.paymentService().checkout().track(
            network.send(request).flatMap { httpResponse ->
                responseProcessor.handleResponse("Checkout", httpResponse, CheckoutResult.Companion::fromJson)
            }
        )

    open fun userProfile(request: UserInfoRequest): Promise<UserProfileResponse> =
        Analytics.paymentService().userProfile().track(
            network.send(request).flatMap { httpResponse ->
                responseProcessor.handleResponse("UserProfile", httpResponse, UserProfileResponse.Companion::parse)
            }
        )

    open fun syncUserCard(request: SyncUserCardRequest): Promise<CardResponse> =
        Analytics.paymentService().syncUserCard().track(
            network.send(request).flatMap { httpResponse ->
                responseProcessor.handleResponse("SyncUserCard", httpResponse, CardResponse.Companion::parse)
            }
        )

    open fun userCards(request: UserCardsRequest): Promise<CardsResponse> =
        Analytics.paymentService().userCards().track(
            network.send(request).flatMap { httpResponse ->
                responseProcessor.handleResponse("UserCards", httpResponse, CardsResponse.Companion::parse)
            }
        )

    open fun validate(request: ValidateRequest): Promise<StatusResponse> =
        Analytics.paymentService().validate().track(
            network.send(request).flatMap { httpResponse ->
                responseProcessor.handleResponse("Validate", httpResponse, StatusResponse.Companion::parse)
            }
        )
}
