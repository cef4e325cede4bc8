/*
 * Finds the AppComponent for a fragment. It walks up the chain of parent fragments looking for a
 * ComponentProvider, then falls back to the hosting activity, and throws IllegalArgumentException
 * naming the fragment class if neither matches.
 */
package app.inject

import androidx.fragment.app.Fragment

object ComponentFinder {
    private fun <T : Any> find(clazz: Class<T>, fragment: Fragment): T {
        var currentFragment: Fragment? = fragment
        // The loop moves to the parent before testing it, so the starting fragment itself is never
        // checked, only its ancestors.
        while (currentFragment != null) {
            val parent = currentFragment.parentFragment
            currentFragment = parent
            if (parent == null) {
                break
            }
            if (isInstanceOf(currentFragment, clazz)) {
                return currentFragment as T
            }
        }

        val activity = fragment.activity
        // fragment.activity can be null when the fragment is detached; isInstance(null) is false,
        // so that case ends in the exception.
        if (isInstanceOf(activity, clazz)) {
            return activity as T
        }

        throw IllegalArgumentException(
            String.format(
                "No " + clazz.simpleName + " was found for %s",
                fragment.javaClass.canonicalName
            )
        )
    }

    private fun isInstanceOf(obj: Any?, clazz: Class<*>) = clazz.isInstance(obj)

    fun get(fragment: Fragment) = find(ComponentProvider::class.java, fragment).component
}
