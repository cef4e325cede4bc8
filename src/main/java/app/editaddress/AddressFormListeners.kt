package app.editaddress

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.binding.EditAddressBinding
import app.display.ThrottledClickListener

/** Shows the label that belongs to an address field while the field holds text. */
open class FieldLabelWatcher(private val label: View) : TextWatcher {
    override fun afterTextChanged(text: Editable?) {
        label.isVisible = !text.isNullOrEmpty()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}

class EntranceTextWatcher(binding: EditAddressBinding) : FieldLabelWatcher(binding.entranceTitle)

class IntercomTextWatcher(binding: EditAddressBinding) : FieldLabelWatcher(binding.intercomTitle)

class ApartmentTextWatcher(binding: EditAddressBinding) : FieldLabelWatcher(binding.apartmentTitle)

class FloorTextWatcher(binding: EditAddressBinding) : FieldLabelWatcher(binding.floorTitle)

/** The comment has no label; its clear icon shows while it holds text. */
class CommentTextWatcher(binding: EditAddressBinding) : FieldLabelWatcher(binding.removeComment)

/** Opens the map of the merchant's delivery zones. */
class DeliveryZoneClickListener(private val url: String, private val fragment: Fragment) :
    ThrottledClickListener(500L) {
    override fun onThrottledClick(view: View) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

/** Ends a show animation with the view fully in place. */
class ShowListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.translationY = 0f
        view.alpha = 1f
    }
}

/** Ends a hide animation by giving the view its target visibility. */
class HideListener(private val view: View, private val state: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = state
    }
}
