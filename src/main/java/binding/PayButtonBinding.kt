/*
 * Finds the pay button's child views once and keeps them as typed fields, after the button's
 * layout has been inflated straight into a given parent. Use inflate to build it: it attaches the
 * layout to the parent first and then makes that same parent the binding's root, so every lookup
 * searches the parent's subtree.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.paybutton.PayButtonSizeController
import app.paybutton.PlusPointsView
import com.it.swip.R

/**
 * The views of the pay button (layout yandexpay_pay_button, merged into the button itself).
 */
class PayButtonBinding private constructor(private val rootView: ViewGroup) : ViewBinding {
    val container: ViewGroup = rootView
    /**
     * Each lookup ends in !!, so a view missing from the parent's subtree throws a
     * NullPointerException when the binding is built, not later when it is used.
     */
    val sizeController: PayButtonSizeController = rootView.findViewById<PayButtonSizeController>(R.id.size_controller)!!
    val yandexpayLogo: ImageView = rootView.findViewById<ImageView>(R.id.yandexpay_logo)!!
    val yandexpayAvatar: ImageView = rootView.findViewById<ImageView>(R.id.yandexpay_avatar)!!
    val yandexpayCardNumber: TextView = rootView.findViewById<TextView>(R.id.yandexpay_card_number)!!
    val yandexpayPayNonePersonalizedText: TextView = rootView.findViewById<TextView>(R.id.yandexpay_pay_none_personalized_text)!!
    val plusPoints: PlusPointsView = rootView.findViewById<PlusPointsView>(R.id.plus_points)!!
    val title: TextView = rootView.findViewById<TextView>(R.id.title)!!
    val subtitle: TextView = rootView.findViewById<TextView>(R.id.subtitle)!!

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): PayButtonBinding {
            // With a non-null parent and no attach flag, LayoutInflater attaches the inflated
            // views to parent. That is why parent, not the returned view, becomes the root.
            inflater.inflate(R.layout.yandexpay_pay_button, parent)
            return PayButtonBinding(parent)
        }
    }
}
