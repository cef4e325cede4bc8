/*
 * Creates a view model through factories that may not implement every create overload. Each
 * AbstractMethodError falls back first to the Class-with-extras form, then to the plain Class
 * form.
 */
package app.lifecycle2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

fun <VM : ViewModel> create(factory: ViewModelProvider.Factory, modelClass: KClass<VM>, extras: CreationExtras): VM {
  return try {
    factory.create(modelClass, extras)
  } catch (e: AbstractMethodError) {
    try {
      factory.create(modelClass.java, extras) as VM
    } catch (e2: AbstractMethodError) {
      factory.create(modelClass.java) as VM
    }
  }
}
