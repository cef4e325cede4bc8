package app.order2

import app.money.model.CallFailureModel
import app.money.model.MoneyResponseModel

/**
 * Implementers receive order-type results plus visibility and message updates.
 */
interface OrderTypesCallback {
    fun onDeliveryModel(orderTypesModel: MoneyResponseModel)
    fun onPickupModel(orderTypesModel: CallFailureModel)
    fun setVisible(boolean: Boolean)
    fun showMessage(message: String)
}
