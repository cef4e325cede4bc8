package app.lifecycle2

import androidx.lifecycle.i1_2
import androidx.lifecycle.m1_2
import androidx.lifecycle.n1_2
import kotlin.reflect.KClass
import viewmodels.LockObject
import viewmodels.ViewModelKeys

/**
 * Caches view models in the store by string key; all lookups and creations for this provider go
 * through one lock.
 */
class ViewModelProvider(private val store: n1_2, private val factory: m1_2.c_2, private val defaultExtras: CreationExtras) {
  private val lock = LockObject()

  operator fun <T : i1_2> get(modelClass: KClass<T>, key: String = ViewModelKeys.defaultKey(modelClass)): T {
    val viewModel: i1_2?

    synchronized(lock) {
      viewModel = store.b(key)

      if (modelClass.isInstance(viewModel)) {
        val recreatedViewModel = factory
        // A factory that is also an m1_2.e_2 is handed every reused instance before it is
        // returned.
        if (recreatedViewModel is m1_2.e_2) {
          recreatedViewModel.a(viewModel!!)
        }

        @Suppress("UNCHECKED_CAST")
        return viewModel as T
      } else {
        // Each new instance gets a copy of the default extras plus its store key under m1_2.c.
        val extras = MutableCreationExtras(defaultExtras)
        extras.put2(m1_2.c, key)

        val instance = create(factory, modelClass, extras)

        store.d(key, instance)

        return instance
      }
    }
  }
}
