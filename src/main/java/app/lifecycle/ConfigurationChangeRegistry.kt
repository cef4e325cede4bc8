/*
 * Lets callers add and remove Consumer callbacks that receive the new Configuration when it
 * changes.
 */
package app.lifecycle

import android.content.res.Configuration
import androidx.core.util.Consumer

interface ConfigurationChangeRegistry {
    fun addOnConfigurationChangedListener(
        listener: Consumer<Configuration>
    )

    fun removeOnConfigurationChangedListener(
        listener: Consumer<Configuration>
    )
}
