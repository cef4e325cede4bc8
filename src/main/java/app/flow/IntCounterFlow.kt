package app.flow

import iq.a_2
import jq.b0_2
import jq.j0_2

internal class IntCounterFlow(initialValue: Int) : b0_2<Int>(
    1,
    Int.MAX_VALUE,
    a_2.DROP_OLDEST,
), j0_2<Int> {
    init {
        f(initialValue)
    }

    /**
     * Locking on this makes the read in addDelta and the write after it one step against other
     * calls here.
     */
    override fun getValue(): Int = synchronized(this) { N() }
    fun addDelta(delta: Int): Boolean = synchronized(this) { f(N() + delta) }
}
