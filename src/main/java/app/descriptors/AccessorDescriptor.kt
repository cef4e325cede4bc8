/*
 * Declares annotated accessors that can report whether they are default.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated

interface AccessorDescriptor : Annotated {
    fun isDefault(): Boolean
}
