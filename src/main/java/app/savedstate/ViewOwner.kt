package app.savedstate

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.runtime.R

/**
 * Stores [owner] in this [View]'s tag.
 *
 * @param owner The owner to set.
 */
fun View.setViewOwner(owner: LifecycleOwner?) {
    // Passing null stores null under the tag, so a later lookup finds no owner.
    setTag(R.id.view_tree_lifecycle_owner, owner)
}
