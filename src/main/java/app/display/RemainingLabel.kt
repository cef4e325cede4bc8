/*
 * Maps an ActiveState to a string resource id, returning remaining_countable for every state.
 */
package app.display

import app.types.ActiveState
import com.it.swip.R

object RemainingLabel {
    fun remainingLabel(isEncrypt: ActiveState): Int {
        return R.string.remaining_countable
    }
}
