/*
 * A Kotlin declaration container that can also give its backing Java class.
 */
package pn

internal interface ClassBasedDeclarationContainer : kotlin.reflect.KDeclarationContainer {
    fun getJClass(): Class<*>
}
