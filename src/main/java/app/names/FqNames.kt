/*
 * Holds shared qualified names for "suspend": a standalone package name and a class id named
 * "suspend" inside the built-ins package.
 */
package app.names

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

object FqNames {
    /**
     * Exposed as a plain static field, so Java callers read it directly without a getter.
     */
    @JvmField
    val KOTLIN_SUSPEND_PACKAGE = FqName("kotlin.suspend")

    @JvmField
    val SUSPEND_CLASS_ID = ClassId(StandardNames.BUILT_INS_PACKAGE_FQ_NAME, Name.identifier("suspend"))
}
