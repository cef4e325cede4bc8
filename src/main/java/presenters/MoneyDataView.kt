package presenters

import app.money.model.MoneyResponseModel

interface MoneyDataView {
    /**
     * The callback may receive null, so handle a missing model.
     */
    fun loadMoneyData(responseMoneyDataModels: (MoneyResponseModel?) -> Unit)
    fun clearData()
}
