/*
 * Lambda-shaped class returning the activity's default ViewModel factory each time it is called,
 * not once at construction.
 */
package com.it.swip.ui.activity.main_activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FactoryProvider3(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
