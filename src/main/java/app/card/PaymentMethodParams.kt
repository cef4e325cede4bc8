/*
 * Describes a payment method as JSON with snake_case keys. Enum values go through their
 * formatters: auth methods through CardDataModeMapper, networks through CardNetworkFactory, and
 * the type through CardTypeConverter, so CARD becomes the string "CARD".
 */
package app.card

import app.async.JsonArray
import app.async.JsonObject
import app.async.JsonString

open class PaymentMethodParams(
    private val allowedAuthMethods: List<CardDataMode>,
    private val type: PaymentMethodType,
    private val gateway: String,
    private val allowedCardNetworks: List<CardNetwork>,
    private val gatewayMerchantId: String
) {
    open fun toJson(): JsonObject {
        // The lists keep their order, and an empty list becomes an empty JSON array.
        return JsonObject().putValue("allowed_auth_methods",
            JsonArray(allowedAuthMethods.map { JsonString(CardDataModeMapper.formatCardDataMode(it)) })
        ).putString("type", CardTypeConverter.toRawValue(type)
        ).putString("gateway", gateway
        ).putValue("allowed_card_networks",
            JsonArray(allowedCardNetworks
                .map { JsonString(CardNetworkFactory.formatCardNetwork(it)) })
        ).putString("gateway_merchant_id", gatewayMerchantId)
    }
}
