/*
 * Returns creation extras when invoked, taking the optional provider's value first and the
 * activity's defaultViewModelCreationExtras when that is null.
 */
package com.it.swip.ui.activity.main_activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProvider2(
    private val extrasProvider: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
