/*
 * Builds a property descriptor from a getter method and an optional setter, taking the name from
 * the overridden property, the source from the getter, and passing whether a setter exists as a
 * flag.
 */
package app.descriptors

import go.b_2
import go.e_2
import go.t0
import go.y0_2
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.g_2

class SyntheticPropertyDescriptor(
    ownerDescriptor: e_2,
    private val getterMethod: y0_2,
    private val setter: y0_2?,
    private val overriddenProperty: t0
) : PropertyDescriptorBase(
    ownerDescriptor,
    g_2.t0.b(),
    getterMethod.v(),
    getterMethod.h(),
    setter != null,
    overriddenProperty.getName(),
    getterMethod.getSource(),
    null, b_2.a_2.DECLARATION, false, null
)
