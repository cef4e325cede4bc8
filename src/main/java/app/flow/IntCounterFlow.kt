/*
 * Acts as an Int state flow built on a shared flow that replays one value and drops the oldest on
 * overflow, so emitting does not suspend.
 */
package app.flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharedFlowImpl
import kotlinx.coroutines.flow.StateFlow

internal class IntCounterFlow(initialValue: Int) : SharedFlowImpl<Int>(
    1,
    Int.MAX_VALUE,
    BufferOverflow.DROP_OLDEST,
), StateFlow<Int> {
    init {
        tryEmit(initialValue)
    }

    override fun getValue(): Int = synchronized(this) { lastReplayedLocked }
    /**
     * Reads and emits under the flow's own lock, so two concurrent deltas cannot both read the
     * same old value. From 5, addDelta(3) then addDelta(-1) leaves 7.
     */
    fun addDelta(delta: Int): Boolean = synchronized(this) { tryEmit(lastReplayedLocked + delta) }
}
