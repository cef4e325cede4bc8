package app.names

import ep.a_2
import ep.c_2
import ep.f_2

object FqNames {
    @JvmField
    val KOTLIN_SUSPEND_PACKAGE = c_2("kotlin.suspend")

    @JvmField
    val SUSPEND_CLASS_ID = a_2(co.k_2.v, f_2.r("suspend"))
}
