/*
 * Three feedback categories; each one resolves its string resource through App.instance on every
 * text read, and toString returns that label.
 */
package app.feedback

import com.it.swip.App
import com.it.swip.R

enum class FeedbackType(
    private val resId: Int,
) {
    PROBLEM(R.string.support_message_type_problem),
    PROPOSAL(R.string.support_message_type_proposal),
    COMPLAINT(R.string.support_message_type_abuse);

    val text: String
        get() = App.instance.getString(resId)

    override fun toString(): String {
        return text
    }

}
