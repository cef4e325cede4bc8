/*
 * Shows a user's saved addresses in a bottom sheet built on a loading base class. The overridden
 * hooks notifyLoadStarted, deliverData and reportError each switch the view between a loader, the
 * address list and an error panel. Delivered addresses become deliverable hints, are checked
 * against a stored preference index, and go into the adapter together with the listeners stored so
 * far. Setters only store their values, so listeners and the selected position reach the adapter
 * only at the next render. The binding and adapter are dropped in onDestroy, after which every
 * forwarding method does nothing.
 */
package ui.addresses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import app.analytics.Analytics
import app.address2.AddressAdapter2
import app.binding.BottomSheetUserAddressesBinding
import app.bottomsheet.BaseNetworkBottomSheetFragment
import app.bottomsheet.BaseNetworkBottomSheetFragment.ErrorType
import app.device.PreferenceStore
import app.display.ThrottledClickListener
import app.hints.AddressHint
import app.hints.UserAddress
import app.money.model.UserAddressesModel
import com.it.swip.R
import com.it.swip.exceptions.NoNetworkException
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState

class UserAddressesBottomSheet : BaseNetworkBottomSheetFragment<List<UserAddress>>() {
    /**
     * Null before onCreateView and after onDestroy, which is why every use checks it first.
     */
    private var binding: BottomSheetUserAddressesBinding? = null
    private var merchantName = ""
    private var onAddAddressClickListener: (() -> Unit)? = null
    private var addressAdapter: AddressAdapter2? = null
    private var addNewAddressButtonEnabled: Boolean = false
    private var addressEditable: Boolean = false
    private var onAddressChosenListener: ((AddressHint, Int) -> Unit)? = null
    private var onAddressEditClickListener: ((AddressHint) -> Unit)? = null
    /**
     * Applied to the adapter only during renderAddresses, and only when selectedAddress is null;
     * starts at 0.
     */
    private var selectedPosition = 0
    private var selectedAddress: UserAddress? = null

    companion object FACTORY {

        /**
         * Sets the load result and builds the adapter before any view exists, so the forwarding
         * methods already have an adapter to act on before onCreateView.
         */
        fun newInstance(storeAddresses: DeferredResult<LiveData<UIState<List<UserAddress>>>>, merchantName: String, withAddNewAddressButton: Boolean, isEditableAddress: Boolean):
                UserAddressesBottomSheet {
            val bottomSheet = UserAddressesBottomSheet()
            bottomSheet.setReloadResult(storeAddresses)
            bottomSheet.initMerchantAdapter(merchantName, withAddNewAddressButton, isEditableAddress)
            return bottomSheet
        }
    }

    /**
     * Forwards to the adapter; does nothing once onDestroy has cleared it.
     */
    fun showAddressHint(userAddressHint: AddressHint) {
        addressAdapter?.addAddressHint(userAddressHint)
    }

    fun setOnAddAddressClickListener(onAddAddressClickClickListener: () -> Unit) {
        onAddAddressClickListener = onAddAddressClickClickListener
    }

    fun setOnAddressChosenListener(onAddressChosenListener: (AddressHint, Int) -> Unit) {
        this.onAddressChosenListener = onAddressChosenListener
    }

    fun setOnAddressEditClickListener(onAddressEditClickListener: (AddressHint) -> Unit) {
        this.onAddressEditClickListener = onAddressEditClickListener
    }

    /**
     * Marks every delivered address as available for delivery, so three addresses become three
     * available hints; the loader is hidden and the header and list shown before the rows are
     * built.
     */
    override fun deliverData(data: List<UserAddress>) {
        super.deliverData(data)
        binding?.loader?.visibility = View.GONE
        setContentVisibility(View.VISIBLE)
        renderAddresses(data.map { AddressHint(it, isAvailableForDelivery = true) })

    }

    private fun setContentVisibility(visibility: Int) {
        if (binding != null) {
            binding!!.header.visibility = visibility
            binding!!.addressesList.visibility = visibility
        }
    }

    /**
     * Replaces all of the adapter's rows on each call, then copies in whatever listeners have been
     * set by then.
     */
    private fun renderAddresses(data: List<AddressHint>?) {
        if (data != null) {
            // With three hints and a stored value of 1, only the second row is checked; any value
            // outside 0..2 leaves no row checked.
            val lastActivePosition = PreferenceStore.instance.getInt("LAST_ACTIVE_DELIVERY_ADDRESS")
            addressAdapter?.let { adapter ->
                // The address at the last active position is shown as selected
                adapter.setAddresses(data.filterNotNull().mapIndexed { index, hint ->
                    UserAddressesModel(hint, isChecked = index == lastActivePosition)
                }.toMutableList())
                // Removing the selected address and applying selectedPosition are mutually
                // exclusive: only one of the two happens per render.
                if (selectedAddress != null) {
                    adapter.removeAddress(selectedAddress!!)
                } else {
                    adapter.setSelectedPosition(selectedPosition)
                }
                onAddAddressClickListener?.let { adapter.setOnAddAddressClickListener(it) }
                onAddressChosenListener?.let { adapter.setOnAddressChosenListener(it) }
                onAddressEditClickListener?.let { adapter.setOnAddressEditClickListener(it) }
                // The adapter is attached only here, so the list stays empty until the first
                // delivery.
                binding?.addressesList?.adapter = adapter
            }
        }
    }

    /**
     * Called only from newInstance; stores the flags and builds a fresh adapter from them.
     */
    private fun initMerchantAdapter(merchantName: String, withAddNewAddressButton: Boolean, isEditableAddress: Boolean) {
        this.merchantName = merchantName
        this.addNewAddressButtonEnabled = withAddNewAddressButton
        this.addressEditable = isEditableAddress
        addressAdapter =
            AddressAdapter2(merchantName, withAddNewAddressButton, isEditableAddress)
    }

    private fun getBinding(): BottomSheetUserAddressesBinding? {
        return binding
    }

    /**
     * Removes, rather than adds, the hint built from userAddress, so a match depends on how
     * AddressHint compares.
     */
    fun insertAddress(userAddress: UserAddress) {
        addressAdapter?.removeAddressHint(AddressHint(userAddress))
    }

    /**
     * Only stored; it takes effect at the next renderAddresses.
     */
    fun setSelectedPosition(pos: Int) {
        selectedPosition = pos

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Analytics.instance.screen("screens_swip_app")
            .log("FragmentUserAddressesBottomSheetDialogFragment")
        binding = BottomSheetUserAddressesBinding.inflate(inflater, container, false)
        // Bottom sheet's peek height comes from the top offset dimension resource.
        setPeekHeightFromOffset(resources.getDimension(R.dimen.bottom_sheet_top_offset))
        // Buttons are bound right after inflation, since both bind methods do nothing while
        // binding is null.
        bindActionButtons()
        bindCloseButton()
        return binding?.root
    }

    private fun bindCloseButton() {
        binding?.back?.setOnClickListener { dismiss() }
    }

    private fun bindActionButtons() {
        if (binding != null) {
            val errorMessageInclude = binding!!.errorMessageInclude
            errorMessageInclude.reloadButton.setOnClickListener(object : ThrottledClickListener(500L) {
                override fun onThrottledClick(v: View) {
                    // Retry calls the base class's reload with the stored result.
                    reload()
                }
            })
            errorMessageInclude.supportButton.setOnClickListener(object : ThrottledClickListener(500L) {
                override fun onThrottledClick(v: View) {
                    // Runs the support listener only if the base class has one; otherwise the tap
                    // does nothing.
                    getOnSupportListener()?.invoke()
                }
            })
        }
    }

    /**
     * Clears the views and adapter in onDestroy, not onDestroyView, so they stay set while the
     * fragment lives.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
        addressAdapter = null
    }

    fun updateAddress(userAddress: AddressHint) {
        addressAdapter?.updateAddressHint(userAddress)
    }

    /**
     * Hides both the list and the error panel before showing the loader, so a retry after an error
     * starts with a clean screen.
     */
    override fun notifyLoadStarted() {
        super.notifyLoadStarted()
        setContentVisibility(View.GONE)
        if (binding != null) {
            binding!!.errorMessageInclude.container.visibility = View.GONE
            binding!!.loader.visibility = View.VISIBLE
        }
    }

    /**
     * Both item methods forward a per-row state to the adapter by position and do nothing after
     * onDestroy.
     */
    fun setItemAvailability(isAvailable: Boolean, position: Int) {
        addressAdapter?.setItemAvailability(isAvailable, position)
    }

    fun setItemLoading(isLoading: Boolean, position: Int) {
        addressAdapter?.setItemLoading(isLoading, position)
    }

    override fun onStart() {
        super.onStart()
        Analytics.instance.screen("screens_swip_app").log("onStart ")
    }

    /**
     * The base handling runs first; views update only if they still exist, while dataLoadListener,
     * if set, is told of the error either way.
     */
    override fun reportError(errorType: ErrorType, t: Throwable?) {
        super.reportError(errorType, t)
        if (binding != null) {
            binding!!.loader.visibility = View.GONE
            setContentVisibility(View.GONE)
            val errorMessageInclude = binding!!.errorMessageInclude
            errorMessageInclude.container.visibility = View.VISIBLE
            // No-network errors get the connection advice and hide the support button. Every other
            // error reveals it.
            if (t is NoNetworkException) {
                errorMessageInclude.errorTitle.setText(getString(R.string.no_connection))
                errorMessageInclude.error.setText(getString(R.string.no_connection_advice))
                errorMessageInclude.supportButton.visibility = View.GONE
            } else {
                errorMessageInclude.errorTitle.setText(getString(R.string.title_something_went_wrong))
                errorMessageInclude.error.text = getString(R.string.notification_oh_no)
                errorMessageInclude.supportButton.visibility = View.VISIBLE
            }
        }
        dataLoadListener?.onError(errorType)
    }
}
