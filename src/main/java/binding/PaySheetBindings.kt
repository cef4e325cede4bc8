/*
 * Holds typed references to the views of the pay sheet's screens, with one binding class per
 * layout, and each class finds its views by id once when it is built. Only MainActivityBinding
 * inflates its own layout. The others wrap a view that already exists and are created through
 * bind. Every lookup ends in !!, so a layout that lacks any listed id fails at construction with a
 * NullPointerException.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.it.swip.R

/**
 * The pay sheet's window (layout yandexpay_main_activity).
 */
class MainActivityBinding private constructor(private val rootView: View) : ViewBinding {
    val yandexpayWindowWithHandle: LinearLayout = rootView.findViewById<LinearLayout>(R.id.yandexpay_window_with_handle)!!
    val closeButton: ImageButton = rootView.findViewById<ImageButton>(R.id.close_button)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The layout is inflated with a null parent and attachToRoot false, so the view comes back
         * detached and the caller must put it on screen itself. With no parent, the root's layout_
         * attributes are not applied.
         */
        fun inflate(inflater: LayoutInflater): MainActivityBinding =
            MainActivityBinding(inflater.inflate(R.layout.yandexpay_main_activity, null, false))
    }
}

/**
 * The sign-in screen (layout fragment_authorization).
 */
class AuthorizationBinding private constructor(private val rootView: View) : ViewBinding {
    val yandexpayProgressBar: ProgressBar = rootView.findViewById<ProgressBar>(R.id.yandexpay_progress_bar)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * bind inflates nothing. It expects a view already inflated from this layout, and it looks
         * up only the progress bar.
         */
        fun bind(view: View): AuthorizationBinding = AuthorizationBinding(view)
    }
}

/**
 * The payment screen (layout yandexpay_payment).
 */
class PaymentBinding private constructor(private val rootView: View) : ViewBinding {
    val progress: ProgressBar = rootView.findViewById<ProgressBar>(R.id.yandexpay_payment_progress)!!
    val empty: TextView = rootView.findViewById<TextView>(R.id.yandexpay_payment_empty)!!
    /**
     * cards is a RadioGroup, so at most one radio button inside it can be checked at a time.
     */
    val cards: RadioGroup = rootView.findViewById<RadioGroup>(R.id.yandexpay_payment_cards)!!
    val addCard: Button = rootView.findViewById<Button>(R.id.yandexpay_payment_add_card)!!
    val error: TextView = rootView.findViewById<TextView>(R.id.yandexpay_payment_error)!!
    val pay: Button = rootView.findViewById<Button>(R.id.yandexpay_payment_pay)!!

    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View): PaymentBinding = PaymentBinding(view)
    }
}

/**
 * The card binding screen (layout yandexpay_bind_card).
 */
class BindCardBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The binding only finds these fields. It sets no listeners and no input handling on them.
     */
    val number: EditText = rootView.findViewById<EditText>(R.id.yandexpay_bind_card_number)!!
    val month: EditText = rootView.findViewById<EditText>(R.id.yandexpay_bind_card_month)!!
    val year: EditText = rootView.findViewById<EditText>(R.id.yandexpay_bind_card_year)!!
    val cvn: EditText = rootView.findViewById<EditText>(R.id.yandexpay_bind_card_cvn)!!
    val error: TextView = rootView.findViewById<TextView>(R.id.yandexpay_bind_card_error)!!
    val save: Button = rootView.findViewById<Button>(R.id.yandexpay_bind_card_save)!!

    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View): BindCardBinding = BindCardBinding(view)
    }
}

/**
 * The card list screen (layout fragment_cards_list).
 */
class CardsListBinding private constructor(private val rootView: View) : ViewBinding {
    val yandexpayHeaderView: header.HeaderView = rootView.findViewById<header.HeaderView>(R.id.yandexpay_header_view)!!
    /**
     * The binding sets no adapter, so the screen using it must set one before any cards appear.
     */
    val yandexpayCardsList: androidx.recyclerview.widget.RecyclerView = rootView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.yandexpay_cards_list)!!

    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View): CardsListBinding = CardsListBinding(view)
    }
}

/**
 * The 3-D Secure page (layout yandex_pay_web_page).
 */
class YandexPayWebPageBinding private constructor(private val rootView: View) : ViewBinding {
    val yandexpayHeaderView: header.HeaderView = rootView.findViewById<header.HeaderView>(R.id.yandexpay_header_view)!!
    /**
     * The WebView is only found here. Its settings and clients are left to the code that uses this
     * binding.
     */
    val yandexpayWebview: android.webkit.WebView = rootView.findViewById<android.webkit.WebView>(R.id.yandexpay_webview)!!

    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View): YandexPayWebPageBinding = YandexPayWebPageBinding(view)
    }
}
