/*
 * Lets a caller receive unsuccessful or failed responses, toggle visibility and display a message.
 */
package app.order2

import app.money.model.CallFailureModel
import app.money.model.MoneyResponseModel

interface OrderTypesCallback {
    fun onResponseUnsuccessful(model: MoneyResponseModel)
    fun onFailureResponse(model: CallFailureModel)
    fun setVisible(visible: Boolean)
    fun showMessage(message: String)
}
