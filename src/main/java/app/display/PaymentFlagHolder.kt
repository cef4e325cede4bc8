/*
 * Holds one process-wide LiveData flag, starting with no value, shared by every observer.
 */
package app.display

import androidx.lifecycle.MutableLiveData

object PaymentFlagHolder {
    val flag: MutableLiveData<Boolean> = MutableLiveData()
}
