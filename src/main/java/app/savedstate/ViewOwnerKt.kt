package app.savedstate

import android.view.View

/**
 * Stores [owner] in this [View]'s tag.
 *
 * @param owner The owner to set.
 */
fun View.setViewOwner(owner: LifecycleOwner?) {
    // Passing null stores null under the tag, so a later lookup finds no owner.
    setTag(ViewTreeKeys.viewOwnerTag, owner)
}
