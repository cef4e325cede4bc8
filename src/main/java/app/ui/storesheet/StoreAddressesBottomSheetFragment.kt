/*
 * Bottom sheet that loads store pickup points, lists them with an AddressListAdapter and passes
 * the chosen store and its position to a caller-supplied listener. newInstance gives the deferred
 * LiveData source to the base class. notifyLoadStarted shows the loader, deliverData builds the
 * list or reports an empty result, and reportError fills the error panel. viewBinding is lateinit,
 * so any of these hooks that runs before onCreateView throws UninitializedPropertyAccessException.
 */
package app.ui.storesheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import com.it.swip.R
import com.it.swip.exceptions.NoNetworkException
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import app.analytics.Analytics
import app.binding.StoreAddressesBinding
import app.bottomsheet.BaseNetworkBottomSheetFragment
import app.display.ThrottledClickListener
import app.pickup.model.StorePickupInfoModel
import app.store.adapters.AddressListAdapter

class StoreAddressesBottomSheetFragment : BaseNetworkBottomSheetFragment<List<StorePickupInfoModel>>() {
    private lateinit var viewBinding: StoreAddressesBinding
    private var listener: ((StorePickupInfoModel, Int) -> Unit)? = null
    /**
     * Used only when no store has been picked yet, and set from outside through
     * setSelectedPosition.
     */
    private var selectedPosition = 0

    private var selectedModel : StorePickupInfoModel? = null

    companion object {
        fun newInstance(storeAddresses: DeferredResult<LiveData<UIState<List<StorePickupInfoModel>>> >): StoreAddressesBottomSheetFragment {
            return StoreAddressesBottomSheetFragment().apply {
                setReloadResult(storeAddresses)
            }
        }
    }

    /**
     * Builds a new adapter on every delivery. A model picked earlier takes priority over the
     * stored position, so after a reload the adapter is asked to select that store rather than a
     * position.
     */
    private fun bindAddresses(data: List<StorePickupInfoModel>?) {
        if (data == null) return
        val adapter = AddressListAdapter(data)
        if (selectedModel!=null){
            adapter.selectStore(selectedModel!!)
        } else {
            adapter.setSelectedPosition(selectedPosition)
        }
        viewBinding.addressesList.adapter = adapter

        // Remembers the pick so the next bindAddresses can restore it, then forwards it to the
        // outside listener.
        adapter.setOnAddressChosenListener { position, model ->
            selectedModel = model
            selectedPosition = position
            listener?.invoke(model, position)
        }
    }


    fun setOnMainButtonClickListener(onMainButtonClickListener: (StorePickupInfoModel, Int) -> Unit) {
        this.listener = onMainButtonClickListener
    }
    
    fun setSelectedPosition(pos: Int) {
        selectedPosition = pos
    }


    override fun deliverData(data: List<StorePickupInfoModel>) {
        super.deliverData(data)
        viewBinding.loader.visibility = View.GONE

        // An empty list is reported as an error instead of being bound.
        if (data.isEmpty()) reportError(ErrorType.NULLABLE_DATA)
        else bindAddresses(data)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = StoreAddressesBinding.inflate(inflater, container, false)
        
        // Logs a screen event each time the view is created.
        Analytics.screen("screens_swip_app").track("FragmentStoreAddressesBottomSheetDialogFragment")
        
        // Sets the sheet's peek height from the bottom_sheet_top_offset dimension.
        setPeekHeightFromOffset(
            resources.getDimension(R.dimen.bottom_sheet_top_offset)
        )
        
        // Both buttons ignore repeated taps that come within 500 ms.
        viewBinding.errorMessageInclude.reloadButton.setOnClickListener(object : ThrottledClickListener(500) {
            override fun onThrottledClick(v: View) {
                reload()
            }
        })
    
        viewBinding.errorMessageInclude.supportButton.setOnClickListener(object : ThrottledClickListener(500) {
            override fun onThrottledClick(v: View) {
                getOnSupportListener()?.invoke()
            }
        })

        return viewBinding.root
    }

    override fun reportError(errorType: ErrorType, t: Throwable?) {
        super.reportError(
            errorType = errorType,
            throwable = t
        )

        viewBinding.loader.visibility = View.GONE
        val errorInclude = viewBinding.errorMessageInclude
        errorInclude.container.visibility = View.VISIBLE
        // The support button is hidden for a lost connection and shown for any other error. The
        // address list's visibility is left unchanged.
        when (t) {
            is NoNetworkException -> {
                errorInclude.errorTitle.text = getString(R.string.no_connection)
                errorInclude.error.text = getString(R.string.no_connection_advice)
                errorInclude.supportButton.visibility = View.GONE
            }
            else -> {
                errorInclude.errorTitle.text = getString(R.string.title_something_went_wrong)
                errorInclude.error.text = getString(R.string.notification_oh_no)
                errorInclude.supportButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Hides any earlier error panel and shows the loader, but does not hide the list itself.
     */
    override fun notifyLoadStarted() {
        super.notifyLoadStarted()
        viewBinding.errorMessageInclude.container.visibility = View.GONE
        viewBinding.loader.visibility = View.VISIBLE
    }
    
}
