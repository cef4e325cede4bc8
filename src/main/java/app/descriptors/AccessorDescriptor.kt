package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.c_2

interface AccessorDescriptor : c_2 {
    fun isDefault(): Boolean
}
