package presenters

import app.money.model.MoneyResponseModel

interface MoneyDataView {
    /**
     * The callback receives the unsuccessful response of the reset.
     */
    fun loadMoneyData(responseMoneyDataModels: (MoneyResponseModel) -> Unit)
    fun clearData()
}
