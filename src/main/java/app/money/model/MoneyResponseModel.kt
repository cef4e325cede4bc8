package app.money.model

import retrofit2.Response

/**
 * An unsuccessful response for the home screen to report. With error set, the report offers a
 * callback that dismisses the error screen.
 */
class MoneyResponseModel(responseModel: Response<*>, error: Boolean = false) {
    val response: Response<*> = responseModel
    val hasCallback: Boolean = error
}
