/*
 * Lists the user's cards as radio buttons rebuilt from PaymentViewModel's cards state, and
 * forwards add, pay and card choice to the view model. Both the cards state and the inProgress
 * flag redraw the list, since the spinner and the pay button depend on each. onOpened is called
 * only after every observer is attached.
 */
package pay.ui

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.checkout.PaymentOutcome
import app.payment.state.UserCardsState
import app.viewmodels.PaymentViewModel
import binding.PaymentBinding
import com.it.swip.R
import viewmodel.ViewModelFactory

/**
 * The payment screen: the signed-in user's cards to choose from, adding a card, and paying.
 */
internal class PaymentFragment : BaseFragment<PaymentViewModel>(R.layout.yandexpay_payment) {
    private var binding: PaymentBinding? = null

    private val viewModel by viewModels<PaymentViewModel> {
        ViewModelFactory { PaymentViewModel(requireActivity().application, sharedViewModel) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = PaymentBinding.bind(view).also { binding = it }
        binding.addCard.setOnClickListener { viewModel.addCard() }
        binding.pay.setOnClickListener { viewModel.pay() }
        viewModel.cards.observe(viewLifecycleOwner) { showCards(it) }
        // The flag's own value is unused: the current cards state is redrawn, and showCards reads
        // inProgress again.
        viewModel.inProgress.observe(viewLifecycleOwner) { showCards(viewModel.cards.value) }
        viewModel.general.observe(viewLifecycleOwner) { showError(it.error) }
        viewModel.onOpened()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun showCards(state: UserCardsState?) {
        val binding = binding ?: return
        val cards = state?.cards
        val paying = viewModel.inProgress.value == true
        // The spinner shows while the cards are unknown (a null state or list), while they load,
        // or while paying. When cards is non-null, state is non-null too.
        binding.progress.isVisible = cards == null || state.loading || paying
        binding.empty.isVisible = cards != null && cards.isEmpty()
        // Every redraw drops and recreates all buttons, so the checked button and its listener
        // always match the current state.
        binding.cards.removeAllViews()
        cards.orEmpty().forEachIndexed { index, card ->
            val item = RadioButton(requireContext()).apply {
                id = View.generateViewId()
                text = getString(R.string.yandexpay_card_label, card.last4Digits) + "  " + card.cardNetwork.name
                tag = card.id
            }
            binding.cards.addView(item)
            // The button is checked before its listener is attached, so restoring the selection
            // does not call select again.
            if (index == state!!.selected) item.isChecked = true
            item.setOnCheckedChangeListener { _, checked -> if (checked) viewModel.select(card.id) }
        }
        // Pay needs a selected index inside the list. With 3 cards, selected 0 to 2 enables it,
        // and any other value, such as -1, keeps it disabled.
        binding.pay.isEnabled = !paying && cards != null && state.selected in cards.indices
    }

    private fun showError(error: PaymentOutcome?) {
        val binding = binding ?: return
        binding.error.isVisible = error != null
        // A Message shows its error's text, and a Failure shows the name of its reason constant.
        binding.error.text = when (error) {
            is PaymentOutcome.Message -> error.error.message
            is PaymentOutcome.Failure -> error.error.reason.name
            null -> null
        }
    }

    companion object {
        internal fun newInstance(): PaymentFragment = PaymentFragment()
    }
}
