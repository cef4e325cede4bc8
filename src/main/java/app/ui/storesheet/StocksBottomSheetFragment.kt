/*
 * Bottom sheet that loads stock addresses, shows them through an AddressAdapter and passes the
 * user's pick to a caller-supplied listener. newInstance gives the deferred LiveData source to the
 * base class. The overridden hooks switch the sheet between three states: notifyLoadStarted shows
 * the loader, deliverData maps each StockAddress to a StockModel and fills the list, and
 * reportError shows the error panel. The binding and adapter are nullable and cleared in
 * onDestroy, so any later view access is skipped rather than failing.
 */
package app.ui.storesheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import com.it.swip.R
import com.it.swip.exceptions.NoNetworkException
import com.it.swip.log.LogManager
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import app.adapter2.AddressAdapter
import app.binding.StoreAddressesBinding
import app.bottomsheet.BaseNetworkBottomSheetFragment
import app.display.DistanceFormatter
import app.display.ThrottledClickListener
import location2.LocationController
import stock.model.StockAddress
import stock.model.StockModel

class StocksBottomSheetFragment : BaseNetworkBottomSheetFragment<List<StockAddress>>() {
    private var binding: StoreAddressesBinding? = null
    private var adapter: AddressAdapter? = null
    private var selectedPosition = 0
    private var selectedModel: StockModel? = null
    private var listener: ((StockModel, Int) -> Unit)? = null

    companion object {
        fun newInstance(storeAddresses: DeferredResult<LiveData<UIState<List<StockAddress>>>>): StocksBottomSheetFragment {
            return StocksBottomSheetFragment().apply {
                setReloadResult(storeAddresses)
            }
        }
    }

    /**
     * Missing ids and a missing address become empty strings. isHasStocks is true only for a
     * positive count, so a stockCount of 3 gives true while 0 or null give false. The row starts
     * unchecked, and isDidBuy copies the source's isChecked.
     */
    private fun toUiModel(s: StockAddress) = StockModel(
        merchantId = s.merchantId ?: "",
        storeId = s.storeId ?: "",
        address = s.address?.displayAddress ?: "",
        distance = DistanceFormatter.formatMetersInt(s.address?.distanceFromCustomer),
        isHasStocks = s.stockCount?.let { it > 0 } ?: false,
        isChecked = false,
        isDidBuy = s.isChecked,
        orderTypes = s.orderTypes.orEmpty(),
    )

    /**
     * Shows or hides the top bar, title and list together, and does nothing once the binding has
     * been cleared.
     */
    private fun setLoadingVisibility(visibility: Int) {
        if (binding != null) {
            binding!!.top.visibility = visibility
            binding!!.title.visibility = visibility
            binding!!.addressesList.visibility = visibility
        }
    }

    /**
     * Null entries are dropped before mapping, and the addresses are skipped if the adapter does
     * not exist yet.
     */
    private fun bindItems(data: List<StockAddress>?) {
        if (data != null) {
            adapter?.setAddresses(data.filterNotNull().map { toUiModel(it) })
            binding?.addressesList?.adapter = adapter
        }
    }

    /**
     * On a pick, the position and model are stored, the row is highlighted, and then the outer
     * listener is told. The location state is read only once, when the adapter is built.
     */
    private fun setupAdapter() {
        adapter = AddressAdapter(
            onStockChosenListener = { position, model ->
                selectedPosition = position
                selectedModel = model
                adapter?.select(position)
                listener?.invoke(model, position)
            },
            isLocationActive = LocationController.isLocationEnabled2()
        )
    }

    fun setOnItemSelectedListener(listener: (StockModel, Int) -> Unit) {
        this.listener = listener
    }

    override fun deliverData(data: List<StockAddress>) {
        super.deliverData(data)
        binding?.loader?.visibility = View.GONE

        // An empty list is shown as an error. Its plain Exception takes the generic branch of
        // reportError, which also shows the support button.
        if (data.isEmpty()) {
            reportError(ErrorType.NULLABLE_DATA, Exception("data is empty!"))
        } else {
            setLoadingVisibility(View.VISIBLE)
            bindItems(data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StoreAddressesBinding.inflate(inflater, container, false)
        // Built here so that bindItems finds an adapter when data arrives.
        setupAdapter()

        // Both buttons ignore repeated taps that come within 500 ms.
        binding?.errorMessageInclude?.reloadButton?.setOnClickListener(object : ThrottledClickListener(500) {
            override fun onThrottledClick(v: View) {
                reload()
            }
        })
        binding?.errorMessageInclude?.supportButton?.setOnClickListener(object : ThrottledClickListener(500) {
            override fun onThrottledClick(v: View) {
                getOnSupportListener()?.invoke()
            }
        })

        return binding?.root
    }

    /**
     * Clears view references, so hooks that run after destruction find null and skip their work.
     */
    override fun onDestroy() {
        binding = null
        adapter = null
        selectedModel = null
        super.onDestroy()
    }

    override fun reportError(errorType: ErrorType, t: Throwable?) {
        super.reportError(errorType, t)
        LogManager.log("FragmentStocksBottomSheetDialogFragment onCreateView onError $t")
        binding?.apply {
            loader.visibility = View.GONE
            errorMessageInclude.container.visibility = View.VISIBLE
            // Only the generic branch changes the support button's visibility.
            when (t) {
                is NoNetworkException -> {
                    errorMessageInclude.errorTitle.text =
                        getString(R.string.no_connection)
                    errorMessageInclude.error.text =
                        getString(R.string.no_connection_advice)
                }
                else -> {
                    errorMessageInclude.errorTitle.text =
                        getString(R.string.title_something_went_wrong)
                    errorMessageInclude.error.text =
                        getString(R.string.notification_oh_no)
                    errorMessageInclude.supportButton.visibility = View.VISIBLE
                }
            }
        }
        // Hides the list, title and top bar as well, so the error panel is the only content left
        // visible.
        setLoadingVisibility(View.GONE)
    }

    override fun notifyLoadStarted() {
        super.notifyLoadStarted()
        setLoadingVisibility(View.GONE)
        binding?.apply {
            errorMessageInclude.container.visibility = View.GONE
            loader.visibility = View.VISIBLE
        }
    }

}
