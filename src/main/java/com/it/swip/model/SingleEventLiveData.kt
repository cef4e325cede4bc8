/*
 * A shared pending flag, raised by setValue and cleared by the first wrapped observer callback,
 * lets only that observer receive each value.
 */
package com.it.swip.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

// Delivers each set value only once, to the first observer that consumes it.
class SingleEventLiveData<T> : MutableLiveData<T>() {

    private val observers = mutableSetOf<Observer<in T>>()
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        observers.add(observer)
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false))
                observer.onChanged(value)
        }
    }

    override fun setValue(value: T) {
        // Raised before super.setValue because that call notifies active observers at once, and
        // they must already see the flag.
        pending.set(true)
        super.setValue(value)
    }
}
