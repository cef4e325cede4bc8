/*
 * Singleton no-argument function whose invocation always returns null.
 */
package com.it.swip.ui.activity.order_activity

internal object NullVoidFunction : (() -> Void?) {
    override fun invoke(): Void? = null
}
