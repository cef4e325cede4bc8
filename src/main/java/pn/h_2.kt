package pn

internal interface h_2 : kotlin.reflect.KDeclarationContainer {
    fun c(): Class<*>
}
