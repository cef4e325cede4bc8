package app.lifecycle2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass
import viewmodels.LockObject
import viewmodels.ViewModelKeys

/**
 * Caches view models in the store by string key; all lookups and creations for this provider go
 * through one lock.
 */
class ViewModelProvider(private val store: ViewModelStore, private val factory: Factory, private val defaultExtras: CreationExtras) {
  private val lock = LockObject()

  operator fun <T : ViewModel> get(modelClass: KClass<T>, key: String = ViewModelKeys.defaultKey(modelClass)): T {
    val viewModel: ViewModel?

    synchronized(lock) {
      viewModel = store[key]

      if (modelClass.isInstance(viewModel)) {
        val recreatedViewModel = factory
        // A factory that is also an OnRequeryFactory is handed every reused instance before it is
        // returned.
        if (recreatedViewModel is androidx.lifecycle.ViewModelProvider.OnRequeryFactory) {
          recreatedViewModel.onRequery(viewModel!!)
        }

        @Suppress("UNCHECKED_CAST")
        return viewModel as T
      } else {
        // Each new instance gets a copy of the default extras plus its store key under VIEW_MODEL_KEY.
        val extras = MutableCreationExtras(defaultExtras)
        extras.put2(androidx.lifecycle.ViewModelProvider.VIEW_MODEL_KEY, key)

        val instance = create(factory, modelClass, extras)

        store.put(key, instance)

        return instance
      }
    }
  }
}
