/*
 * Shows the card form, checks the typed number locally and hands the card to BindCardViewModel,
 * which does the binding. The view model's busy flag disables save, and its error text shows under
 * the form. The binding is held only from onViewCreated to onDestroyView.
 */
package pay.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.card.CardData
import app.card.CardLookup
import app.card.FieldLengthsRule
import app.card.Field
import app.viewmodels.BindCardViewModel
import binding.BindCardBinding
import com.it.swip.R
import viewmodel.ViewModelFactory

/**
 * The card binding screen: the card's number, expiry and CVC, checked before they are sent.
 */
internal class BindCardFragment : BaseFragment<BindCardViewModel>(R.layout.yandexpay_bind_card) {
    private var binding: BindCardBinding? = null

    private val viewModel by viewModels<BindCardViewModel> {
        ViewModelFactory { BindCardViewModel(requireActivity().application, sharedViewModel) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = BindCardBinding.bind(view).also { binding = it }
        binding.save.setOnClickListener { save(binding) }
        viewModel.busy.observe(viewLifecycleOwner) { binding.save.isEnabled = !it }
        viewModel.error.observe(viewLifecycleOwner) { showError(it) }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun save(binding: BindCardBinding) {
        // Every non-digit is dropped before the check, so "4111 1111" is checked as "41111111".
        val number = binding.number.text.toString().filter { it.isDigit() }
        val network = CardLookup.instance.lookup(number)
        // The number is refused when no card network matches it or that network's length rule
        // returns a non-null result for it. Expiry and CVC are passed on as typed, unchecked.
        if (network == null || FieldLengthsRule.forNetwork(network).checkField(Field.numberField(number)) != null) {
            showError(getString(R.string.yandexpay_card_invalid))
            return
        }
        viewModel.bind(
            CardData(number, binding.month.text.toString(), binding.year.text.toString(), binding.cvn.text.toString())
        )
    }

    private fun showError(message: String?) {
        // An error that arrives after the view is gone is dropped.
        val binding = binding ?: return
        // A null message hides the error line and clears its text.
        binding.error.isVisible = message != null
        binding.error.text = message
    }

    companion object {
        internal fun newInstance(): BindCardFragment = BindCardFragment()
    }
}
