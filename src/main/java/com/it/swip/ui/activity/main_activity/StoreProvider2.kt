/*
 * Returns the activity's viewModelStore on each call, so the lookup happens at invocation time.
 */
package com.it.swip.ui.activity.main_activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class StoreProvider2(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
