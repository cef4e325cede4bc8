/*
 * Exposes resourceValue computed from the given Resources, recomputed on every read of value.
 */
package app.resources

import android.content.res.Resources
import app.util.resourceValue

class ResourcesProvider(private val resources: Resources) : ResourceValueProvider {
    override val value: Int
        get() = resourceValue(resources)
}
