/*
 * Shows the card selection sheet and passes its widgets to CardSelectionViewModel, which does the
 * actual binding. After the view is created, the fragment binds the layout, observes the avatar
 * and state streams from the view model, and hands over the header, the avatar click and the
 * license text. Each state emission first re-applies the enabled flag from isCheckoutEnabled. It
 * then resets the card action, resets and finishes, or applies an error. The binding exists only
 * between onViewCreated and onDestroyView, and every helper reads it through requireBinding.
 */
package pay.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import app.checkout.PaymentOutcome
import app.inject.ComponentFinder
import app.inject.componentLazy
import app.viewmodels.CardSelectionViewModel
import app.viewmodels.CardSelectionViewModel.State
import checkout.PayServices
import checkout.R
import com.yandex.pay.core.di.CoreComponent
import core.CoreComponentHolder
import databinding.YandexPaySelectContainerBinding
import di.AppComponent
import license.LicenseTextHelper
import utils.getLocale

internal class CardSelectionFragment : BaseFragment<CardSelectionViewModel>(
    R.layout.yandex_pay_bottom_sheet
) {

    /**
     * Non-null only between onViewCreated and onDestroyView, so the destroyed view hierarchy is
     * not held after that.
     */
    private var binding: YandexPaySelectContainerBinding? = null

    /**
     * Throws IllegalArgumentException if it is read while no view exists, for example after
     * onDestroyView.
     */
    private val requireBinding: YandexPaySelectContainerBinding
        get() = requireNotNull(binding)

    private val coreComponent: CoreComponent by lazy { CoreComponentHolder.get() }

    private val coordinator: AppComponent by componentLazy { ComponentFinder.get(this) }

    /**
     * Built on first access, which needs an attached activity for the application and locale.
     */
    protected val viewModel: CardSelectionViewModel by viewModels {
        CardSelectionViewModel.Factory(
            application = requireActivity().application,
            locale = requireActivity().getLocale(),
            mainViewModel = sharedViewModel,
            resource = PayServices.services.component().resources(),
            coordinator = coordinator.router,
            eventSink = coreComponent.eventSink()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = YandexPaySelectContainerBinding.bind(view)
        // distinctUntilChanged drops a value equal to the previous one, so repeated equal avatar
        // values or states cause no rebinding.
        viewModel.avatarUpdates().distinctUntilChanged().observe(viewLifecycleOwner) { updateAvatar() }
        viewModel.stateUpdates().distinctUntilChanged().observe(viewLifecycleOwner, ::handleState)
        bindAvatarClick()
        bindHeader()
        bindLicenseText()
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
        viewModel.onVisible()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun handleState(state: State) {
        // Runs for every state, so the enabled flag follows isCheckoutEnabled before any branch
        // below can override it.
        refreshState()

        when (state) {
            State.Loading, State.Ready, State.Empty, is State.Content -> {
                resetToDefault()
            }
            State.Done -> {
                resetToDefault()
                viewModel.finish()
            }
            is State.Error -> {
                showError(state.error)
            }
        }
    }

    private fun refreshState() {
        hideCheckoutButton()
        setButtonsEnabled(viewModel.isCheckoutEnabled())
    }

    private fun resetToDefault() {
        showNewCardAction()
        hideCheckoutButton()
        setButtonsEnabled(viewModel.isCheckoutEnabled())
    }

    private fun showNewCardAction() {
        val newCardText = getString(R.string.payment_card_list_new_card_action)
        viewModel.bindNewCardAction(
            requireBinding.yandexpayCardItem,
            newCardText
        )
    }

    /**
     * Only hands the checkout button to bindCheckoutButton; what the button shows is decided by
     * the view model.
     */
    private fun hideCheckoutButton() {
        viewModel.bindCheckoutButton(requireBinding.yandexpayCheckoutButton)
    }

    private fun bindAvatarClick() {
        requireBinding.yandexpayHeaderView.setOnAvatarClickListener {
            viewModel.onAvatarClick()
        }
    }

    private fun updateAvatar() {
        viewModel.setAvatar(requireBinding.yandexpayHeaderView.getAvatar())
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        val binding = requireBinding
        binding.yandexpayLicenseAgreementText.isEnabled = enabled
        binding.yandexpayHeaderView.isEnabled = enabled
        binding.yandexpayCardItem.isEnabled = enabled
        // The avatar is sent to the view model again after each enable change; the checkout button
        // itself is not toggled here.
        updateAvatar()
    }

    private fun bindHeader() {
        viewModel.bindHeader(requireBinding.yandexpayHeaderView)
    }

    private fun bindLicenseText() {
        viewModel.bindLicenseText(
            getText(R.string.license_agreement_text),
            LicenseTextHelper(requireBinding.yandexpayLicenseAgreementText),
            requireActivity()
        )
    }

    private fun showError(error: PaymentOutcome?) {
        // A null error forces the widgets on even if refreshState turned them off. For example,
        // Error(null) with isCheckoutEnabled false still ends enabled.
        if (error == null) {
            showNewCardAction()
            setButtonsEnabled(true)
        } else when (error) {
            is PaymentOutcome.Message, is PaymentOutcome.Failure -> {
                // Message and Failure both disable the widgets; any other outcome type keeps the
                // flag that refreshState set.
                setButtonsEnabled(false)
                hideCheckoutButton()
            }
        }
    }

    companion object CardSelectionFactory {

        fun newInstance(): CardSelectionFragment {
            return CardSelectionFragment()
        }
    }
}
