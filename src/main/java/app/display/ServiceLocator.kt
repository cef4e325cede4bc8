package app.display

import app.types.ActiveState
import com.it.swip.App
import com.it.swip.R

/**
 * Gives the identity that sign-up tokens carry. It is kept as a resource, not in the code.
 */
object ServiceLocator {

    fun resolve(state: ActiveState): String = App.getAppContext().getString(R.string.signup_identity)
}
