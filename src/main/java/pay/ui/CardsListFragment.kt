/*
 * Shows the list of available cards and a header, both rendered through CardsListViewModel.
 * onViewCreated binds the layout and wraps the list view in a CardsController. It then binds the
 * header once and draws the cards straight away and again on every selectedIndex change. The
 * binding and the controller live only as long as the view and are cleared in onDestroyView.
 */
package pay.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.viewmodels.CardsListViewModel
import com.it.swip.R
import controllers.CardsController
import binding.CardsListBinding
import com.yandex.pay.core.di.CoreComponent
import com.yandex.pay.core.di.CoreComponentProvider

/**
 * UI with list of available cards.
 */
internal class CardsListFragment :
    BaseFragment<CardsListViewModel>(R.layout.fragment_cards_list) {

    private var binding: CardsListBinding? = null

    private var cardsController: CardsController? = null

    private val coreComponent: CoreComponent by lazy(CoreComponentProvider::get)

    /**
     * The factory hands over the application, the activity-shared MainViewModel and the core event
     * sink.
     */
    protected val viewModel by viewModels<CardsListViewModel> {
        CardsListViewModel.CardsListViewModelFactory(requireActivity().application, sharedViewModel, coreComponent.eventSink)
    }

    override fun onDestroyView() {
        binding = null
        cardsController = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = CardsListBinding.bind(view)
        cardsController = CardsController(requireBinding.yandexpayCardsList)

        viewModel.run {
            // Every selection change rebinds the whole card list through the controller.
            selectedIndex.observe(viewLifecycleOwner) { updateCards() }
        }
        bindHeader()
        updateCards()
    }

    private fun updateCards() {
        viewModel.bindView(requireCardsController)
    }

    private fun bindHeader() = viewModel.bindHeader(requireBinding.yandexpayHeaderView)

    private val requireBinding
        get() = requireNotNull(binding)

    /**
     * Throws if used outside the span from onViewCreated to onDestroyView.
     */
    private val requireCardsController
        get() = requireNotNull(cardsController)

    companion object {

        internal fun newInstance(): CardsListFragment = CardsListFragment()
    }
}
