package app.money.model

import retrofit2.Call

/**
 * A request of the home screen that failed without a response: the call and what it threw.
 */
class CallFailureModel(val state: Call<*>, val throwable: Throwable)
