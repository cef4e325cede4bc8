package app.card

import app.async.LoggerRegistry
import app.async.Promise

/**
 * The events PaymentService reports around each of its calls: the call's name and how it ended.
 */
object PaymentServiceEvents {
    class Call internal constructor(private val name: String) {
        fun <T> track(promise: Promise<T>): Promise<T> {
            LoggerRegistry.log("$name started")
            promise.then({ LoggerRegistry.log("$name succeeded") }, { LoggerRegistry.log("$name failed: ${it.message}") })
            return promise
        }
    }

    fun checkout() = Call("checkout")
    fun userProfile() = Call("user_profile")
    fun syncUserCard() = Call("sync_user_card")
    fun userCards() = Call("user_cards")
    fun validate() = Call("validate")
}
