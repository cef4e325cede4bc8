package pn

internal interface h_2 : wn.d_2 {
    fun c(): Class<*>
}
