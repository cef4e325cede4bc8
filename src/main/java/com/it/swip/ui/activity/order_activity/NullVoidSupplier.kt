/*
 * Singleton Function0 that returns null on every call, typed as Void.
 */
package com.it.swip.ui.activity.order_activity

internal object NullVoidSupplier : Function0<Void?> {
    override fun invoke(): Void? {
        return null
    }
}
