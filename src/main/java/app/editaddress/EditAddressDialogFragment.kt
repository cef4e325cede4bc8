/*
 * A dialog fragment for adding or editing a delivery address. Tapping the address field opens a
 * search panel, and the text typed there is debounced and passed to a search function the host
 * supplies. The returned hints are filtered and listed. Picking a hint that has a city or
 * settlement plus a house number fills the form, closes the search and keeps that hint as the
 * source of the saved address. The main button builds a UserAddress from the kept hint and the
 * detail fields, then hands it to the host with the new/edit flag. One main-thread handler holds
 * at most one pending search, and it is cleared on each reschedule and when the view is destroyed.
 */
package app.editaddress

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope

import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState

import app.address2.AddressAdapter
import app.binding.AddressSearchBinding
import app.binding.EditAddressBinding
import app.display.ThrottledClickListener
import app.display.hideKeyboard
import app.display.matchesRegex
import app.display.showKeyboard
import app.hints.AddressHintDetails
import app.hints.HintContainer
import app.hints.UserAddress
import app.inject2.AppInfo
import androidx.core.content.ContextCompat
import app.ui.sheet.BottomConfirmDialog
import ui.decoration.PaddingItemDecoration
import ui.fragment.base.BaseDialogFragment

import kotlinx.coroutines.launch

import app.analytics.Analytics
class EditAddressDialogFragment : BaseDialogFragment() {
    private lateinit var viewBinding: EditAddressBinding
    private lateinit var existAddressesAdapter: AddressAdapter
    /**
     * Set only by newInstance; null puts the dialog in add mode once onViewCreated derives
     * newAddress from it.
     */
    private var addressData: UserAddress? = null
    /**
     * Stays true until onViewCreated sets it, so every setup step that reads it must run after
     * that assignment.
     */
    private var newAddress = true
    /**
     * The hint the save button reads its address parts from; while it is null, a save attempt only
     * reports an error.
     */
    private var addressHint: AddressHintDetails? = null
    private var searchActive = false
    /**
     * Set by setErrorState; while true, setupConfirmButton skips enabling the button from
     * newAddress.
     */
    private var hasError = false
    private var searchResultCount = 0
    /**
     * Latest deferred search; its cancelCallBack is invoked just before a newer non-null result
     * replaces it.
     */
    private var searchResult: DeferredResult<LiveData<UIState<HintContainer>>>? = null

    private var mainButtonListener: ((Boolean, UserAddress) -> Unit)? =
        null
    private var deleteClickListener: ((UserAddress) -> Unit)? = null
    private var addressSearchListener: ((String) -> DeferredResult<LiveData<UIState<HintContainer>>>)? = null
    private var errorListener: ((Throwable) -> Unit)? = null

    /**
     * Used only for debounced searches; removeCallbacksAndMessages(null) drops every pending post
     * on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Either STATE_DEFAULT or STATE_SEARCH; setSearchMode compares against it to skip redundant
     * view changes.
     */
    private var searchMode = STATE_DEFAULT

    companion object Factory {
        /**
         * Milliseconds of typing silence before runSearch fires.
         */
        private const val SEARCH_DELAY = 1000L
        private const val ANALYTICS_SCREENNAME = "screens_swip_app"
        private const val STATE_DEFAULT = 1
        private const val STATE_SEARCH = 2

        /**
         * The address is stored on the new instance rather than in arguments; null opens the add
         * flow.
         */
        fun newInstance(userAddress: UserAddress?): EditAddressDialogFragment {
            return EditAddressDialogFragment().apply {
                this.addressData = userAddress
            }
        }
    }

    /**
     * Puts the formatted address in the main field and copies only non-empty detail fields, so
     * null or empty values leave existing text alone. In edit mode it also rebuilds addressHint
     * from the address. When fillAddressFields calls it, this replaces the hint just stored there
     * with one rebuilt from the copied fields. Exceptions are logged, not rethrown.
     */
    private fun bindAddressData(userAddress: UserAddress?) {
        try {
            if (userAddress == null) return
            val m = viewBinding

            m.addressEdit.setText(formatAddress(userAddress, requireContext()))

            if (!userAddress.entrance.isNullOrEmpty())
                m.entranceEdit.setText(userAddress.entrance)
            if (!userAddress.intercom.isNullOrEmpty())
                m.intercomEdit.setText(userAddress.intercom)
            if (!userAddress.apartment.isNullOrEmpty())
                m.apartmentEdit.setText(userAddress.apartment)
            if (!userAddress.floor.isNullOrEmpty())
                m.floorEdit.setText(userAddress.floor)
            if (!userAddress.comment.isNullOrEmpty())
                m.commentEdit.setText(userAddress.comment)

            if (!newAddress)
                addressHint = AddressHintDetails.fromUserAddress(userAddress)
        } catch (e: Exception) {
            LogManager.log("bindData error $e")
        }
    }

    /**
     * Blank text shows the search icon as the start drawable and hides the clear button; any other
     * text removes the icon and shows the button.
     */
    private fun updateClearButton(text: Editable?) {
        val shouldShowSearchIcon = text.isNullOrBlank()
        viewBinding.searchAddresses.let {
            it.closeSearch.isVisible = !shouldShowSearchIcon
            it.searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (shouldShowSearchIcon) ContextCompat.getDrawable(requireContext(), R.drawable.ic_search) else null,
                null, null, null
            )
        }
    }

    /**
     * Enabled only when the address field is non-empty and matchesRegex returns true for its text.
     */
    private fun updateSaveButtonState() = with(viewBinding) {
        mainButton.isEnabled = !addressEdit.text.isNullOrEmpty() && addressEdit.text.toString().matchesRegex()
    }

    /**
     * Always stores the given hint, even null. A hint counts as complete only with a city or
     * settlement and a house number; only then are fields bound and search closed. For example, a
     * hint with a city but no house number just updates both texts, and search stays open. The
     * clear button calls this with null and an empty string.
     */
    private fun fillAddressFields(addressHint: AddressHintDetails?, fullAddressText: String) {
        this.addressHint = addressHint
        val hasCityOrSettlement = addressHint?.city != null || addressHint?.settlement != null
        val hasHouseNumber = addressHint?.houseNumber != null

        if (hasCityOrSettlement && hasHouseNumber && addressHint != null) {
            val userAddress = UserAddress().apply {
                country = addressHint.country
                city = addressHint.city
                street = addressHint.street
                houseNumber = addressHint.houseNumber
                building = addressHint.building
                apartment = addressHint.apartment
                settlement = addressHint.settlement
                area = addressHint.area
                region = addressHint.region
                coordinatePoints = addressHint.coordinatePoints
            }

            bindAddressData(userAddress)
            setSearchMode(false)
            animateVisibility(viewBinding.searchAddresses.root, View.GONE)
            hideKeyboard()
        }

        // Both fields get the same text with the cursor at the end; setting the search text fires
        // its watcher.
        with(viewBinding) {
            searchAddresses.searchView.apply {
                setText(fullAddressText)
                setSelection(text?.length ?: 0)
            }
            addressEdit.apply {
                setText(fullAddressText)
                setSelection(text?.length ?: 0)
            }
        }

        // Setting the search text above reopens search through its watcher, so close it again.
        if (hasCityOrSettlement && hasHouseNumber) {
            // Cancels the search the watcher just scheduled for the filled-in text.
            handler.removeCallbacksAndMessages(null)
            setSearchMode(false)
        }
    }

    /**
     * Joins the non-blank parts with ", " in the order region, area, settlement, city, street,
     * house number, then building via a string resource. For example, city "A", street "B" and
     * house "5" give "A, B, 5".
     */
    private fun formatAddress(userAddress: UserAddress, context: Context): String {
        val parts = mutableListOf<String>()

        fun fit(part: String?) {
            if (!part.isNullOrBlank()) parts.add(part)
        }
        fit(userAddress.region)
        fit(userAddress.area)
        fit(userAddress.settlement)
        fit(userAddress.city)
        fit(userAddress.street)
        fit(userAddress.houseNumber)
        if (!userAddress.building.isNullOrBlank()) {
            parts.add(context.getString(R.string.building_abbreviated, userAddress.building))
        }

        return parts.joinToString(", ")
    }

    /**
     * Branch order matters. Data with hints on success goes to the block. Data with no hints shows
     * the empty state, whether or not the call succeeded. Otherwise an error is only logged, a 404
     * shows the empty state, and anything else logs a message. The logging branches leave the
     * panel as it was.
     */
    private fun handleResponse(resource: UIState<HintContainer>, successfulBlock: (HintContainer) -> Unit) {
        val success = resource.isSuccessful
        val data = resource.data
        val error = resource.error
        val hasHints = !data?.hints.isNullOrEmpty()

        when {
            success && data != null && hasHints -> successfulBlock(data)
            data != null && data.hints.isNullOrEmpty() -> showEmptyState()
            error != null -> Analytics.logException(error)
            resource.statusCode == 404 -> showEmptyState()
            else -> Analytics.logMessage("Hmm. Something went wrong")
        }
    }

    private fun hideKeyboard() {
        viewBinding.searchAddresses.searchView.hideKeyboard(requireActivity())
    }

    /**
     * updateSaveButtonState runs after the newAddress-based enable, so the text check decides the
     * initial enabled state.
     */
    private fun setupConfirmButton(addressId: Long?) {
        updateSaveButtonText()
        addFieldWatchers()
        if (!hasError) viewBinding.mainButton.isEnabled = newAddress
        updateSaveButtonState()

        // Clicks closer together than 500 ms are throttled.
        viewBinding.mainButton.setOnClickListener(object : ThrottledClickListener(500L) {
            override fun onThrottledClick(v: View) {
                val userAddress = UserAddress()
                val m = viewBinding

                // Read once into a local, so the null check and every copy below use the same
                // hint.
                val selectedHint = addressHint

                if (selectedHint == null) {
                    errorListener?.invoke(NullPointerException("selectedHint must be not null!"))
                    return
                }

                userAddress.apply {
                    // Null when adding, because the id comes from addressData?.id.
                    id = addressId
                    country = selectedHint.country
                    city = selectedHint.city
                    street = selectedHint.street
                    houseNumber = selectedHint.houseNumber
                    building = selectedHint.building
                    // Detail fields come from the edit texts, while the location parts come from
                    // the hint.
                    entrance = m.entranceEdit.text.toString()
                    intercom = m.intercomEdit.text.toString()
                    apartment = m.apartmentEdit.text.toString()
                    floor = m.floorEdit.text.toString()
                    comment = m.commentEdit.text.toString()
                    region = selectedHint.region
                    area = selectedHint.area
                    settlement = selectedHint.settlement
                    coordinatePoints = selectedHint.coordinatePoints
                }

                mainButtonListener?.invoke(newAddress, userAddress)
            }
        })
    }

    /**
     * Observes with the fragment as lifecycle owner, so the callbacks follow the fragment's
     * lifecycle.
     */
    private fun observeSearchResults(addressSearchResult: DeferredResult<LiveData<UIState<HintContainer>>>) {
        addressSearchResult.data.observe(this) { resource: UIState<HintContainer> ->
            processSearchResponse(resource)
        }
    }

    private fun processSearchResponse(resource: UIState<HintContainer>) {
        handleResponse(resource) { showFilteredHints(it) }
    }

    /**
     * The count is recorded before filtering. The loader is swapped for the list before the
     * filtered hints are set.
     */
    private fun showFilteredHints(addresses: HintContainer) {
        searchResultCount = addresses.hints.size
        setLoadingVisible(false)

        // Hints without any location part are skipped
        val filtered = mutableListOf<AddressHintDetails>()
        for (address in addresses.hints) {
            if (
                address.country != null ||
                address.city != null ||
                address.settlement != null ||
                address.street != null
            ) {
                filtered.add(address)
            }
        }

        existAddressesAdapter.setAddresses(filtered)
    }
    /**
     * Each call shows the loader, drops any pending post and schedules a new one. Typing "a",
     * "ab", "abc" within a second therefore sends only one request, for "abc".
     */
    private fun scheduleSearch(query: String) {
        setLoadingVisible(true)
        val handler = this@EditAddressDialogFragment.handler
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            runSearch(query)
        }, SEARCH_DELAY)
    }

    /**
     * Checks the search field's current text when the post fires; if it is empty, the list is
     * cleared instead of searching. A null result from the listener leaves the previous search in
     * place.
     */
    private fun runSearch(query: String) {
        val m = viewBinding

        if (!m.searchAddresses.searchView.text.isNullOrEmpty() && m.searchAddresses.searchView.text!!.length > 0) {

            addressSearchListener?.apply {
                val newSearchResult = invoke(query)
                if (newSearchResult != null) {
                    searchResult?.cancelCallBack?.invoke()
                    searchResult = newSearchResult
                    observeSearchResults(newSearchResult)
                }
            }

        } else {
            existAddressesAdapter.clearAndRefresh()
        }
    }

    /**
     * searchActive is always updated, but the view changes run only on a real switch. For example,
     * setSearchMode(false) while in STATE_DEFAULT returns at once. Entering search also hides the
     * no-delivery warning. The list visibility is applied once more after the list/progress
     * choice, whatever that choice was.
     */
    private fun setSearchMode(state: Boolean) {
        searchActive = state
        if ((searchMode == STATE_SEARCH && state) || searchMode != STATE_SEARCH && !state) return
        searchMode = if (state) STATE_SEARCH else STATE_DEFAULT
        val m = viewBinding
        val visibility = if (state) View.VISIBLE else View.GONE

        animateVisibility(m.searchAddresses.errorWrapper, View.GONE)

        if (state) animateVisibility(m.noDeliveryWarning, View.GONE)

        if (existAddressesAdapter.hasAddresses()) {
            animateVisibility(m.searchAddresses.addressesRecyclerView, visibility)
        } else {
            animateVisibility(m.searchAddresses.progressBar, visibility)
        }
        animateVisibility(m.searchAddresses.addressesRecyclerView, visibility)
    }

    /**
     * Showing the loader hides the error panel and the list. Hiding it shows the list but leaves
     * the error panel unchanged.
     */
    private fun setLoadingVisible(state: Boolean) {
        val m = viewBinding
        m.searchAddresses.run {
            if (state) {
                animateVisibility(errorWrapper, View.GONE)
                animateVisibility(addressesRecyclerView, View.GONE)
                animateVisibility(progressBar, View.VISIBLE)
            } else {
                animateVisibility(progressBar, View.GONE)
                animateVisibility(addressesRecyclerView, View.VISIBLE)
            }
        }
    }

    /**
     * The error wrapper doubles as the "no results" view.
     */
    private fun showEmptyState() {
        val m = viewBinding
        m.searchAddresses.run {
            animateVisibility(addressesRecyclerView, View.GONE)
            animateVisibility(progressBar, View.GONE)
            animateVisibility(errorWrapper, View.VISIBLE)
        }
    }

    /**
     * Called by the host after the view exists. An error stops the button's loading, disables it
     * and shows the no-delivery warning; clearing the error enables it again.
     */
    fun setErrorState(errorState: Boolean) = with(viewBinding) {
        hasError = errorState
        mainButton.setLoading(false)
        mainButton.isEnabled = !errorState
        noDeliveryWarning.isVisible = errorState
    }

    /**
     * The host must set these listeners; an unset listener makes its action do nothing.
     */
    fun setAddressSearchListener(onAddressSearchListener: ((String) -> DeferredResult<LiveData<UIState<HintContainer>>>)) {
        addressSearchListener = onAddressSearchListener
    }

    fun setOnDeleteAddressClickListener(onDeleteAddressButtonClickListener: ((UserAddress) -> Unit)) {
        deleteClickListener = onDeleteAddressButtonClickListener
    }

    fun setErrorListener(listener: ((Throwable) -> Unit)) {
        errorListener = listener
    }

    private fun updateSaveButtonText() {
        viewBinding.mainButton.setText(if (newAddress) R.string.add else R.string.save)
    }

    fun setOnMainButtonClickListener(onMainButtonClickListener: (Boolean, UserAddress) -> Unit) {
        mainButtonListener = onMainButtonClickListener
    }

    /**
     * Shows the delivery-zone button and wires it to a listener built from the url and this
     * fragment. The setup runs in lifecycleScope, which the fragment's lifecycle cancels.
     */
    fun setDeliveryZone(url: String) {
        try {
            lifecycleScope.launch {
                viewBinding.deliveryZonesButton.apply {
                    setOnClickListener(DeliveryZoneClickListener(url, this@EditAddressDialogFragment))
                    isVisible = true
                }
            }
        } catch (e: Exception) {
            LogManager.log("setDeliveryZone error $e")
        }

    }

    /**
     * Ignored while the button is disabled, so a disabled button never shows loading.
     */
    fun setLoading(state: Boolean) {
        if (!viewBinding.mainButton.isEnabled) return
        viewBinding.mainButton.setLoading(state)
    }

    /**
     * Inflates the binding every other method uses and records a screen analytics event.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = EditAddressBinding.inflate(layoutInflater, container, false)

        Analytics
            .screen(ANALYTICS_SCREENNAME)
            .trackEvent("EditAddressDialogFragment")

        return viewBinding.root
    }

    /**
     * Order matters here. newAddress must be set before the header, binding and button setup read
     * it. bindAddressData must run before setupSearchView, because the search field is seeded from
     * the address field. Any exception stops the remaining setup and is only logged.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            newAddress = addressData == null
            setupHeader()
            setupRecyclerView()
            bindAddressData(addressData)
            setupConfirmButton(addressData?.id)
            setupSearchView()

            bindViewBinding(viewBinding)

            viewBinding.header.deleteAddress.setOnClickListener(object : ThrottledClickListener(500L) {
                override fun onThrottledClick(v: View) {
                    BottomConfirmDialog.BottomConfirmDialogBuilder()
                        .setPositiveText(getString(R.string.delete))
                        .setNegativeText(getString(R.string.support_dialog_cancel))
                        .setOnPositiveClick {
                            // For a new address, confirming does nothing. For a stored address
                            // with an id, it invokes the delete listener and dismisses. A missing
                            // id is reported through errorListener.
                            if (!newAddress) {
                                if (addressData != null && addressData!!.id != null) {
                                    deleteClickListener?.invoke(addressData!!)
                                    it.dismiss()
                                    return@setOnPositiveClick true
                                }
                                errorListener?.invoke(IllegalStateException("addressData or addressId must be not null!"))
                            }
                            true
                        }
                        .setOnNegativeClick { it.dismiss() }
                        .build()
                        .show(requireActivity().supportFragmentManager, "deleteAddressConfirm")
                }
            })

            AppInfo.setupRoot(viewBinding.root)
        } catch (e: Exception) {
            LogManager.log("EditAddressDialogFragment onViewCreated error $e")
        }
    }

    /**
     * Dropping the pending post keeps runSearch from touching a destroyed view.
     */
    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Each detail field gets its own watcher, built with the whole binding.
     */
    private fun addFieldWatchers() = with(viewBinding) {
        entranceEdit.addTextChangedListener(EntranceTextWatcher(viewBinding))
        intercomEdit.addTextChangedListener(IntercomTextWatcher(viewBinding))
        apartmentEdit.addTextChangedListener(ApartmentTextWatcher(viewBinding))
        floorEdit.addTextChangedListener(FloorTextWatcher(viewBinding))
        commentEdit.addTextChangedListener(CommentTextWatcher(viewBinding))
    }

    /**
     * In add mode the delete button is hidden and the title reads "new address".
     */
    private fun setupHeader() {
        viewBinding.apply {
            header.addressHeaderTitle.text =
                if (newAddress) {
                    header.deleteAddress.isVisible = false
                    getString(R.string.new_address)
                } else getString(R.string.address)
        }
        viewBinding.header.backButton.setOnClickListener { onHeaderBackClick(it) }
    }

    /**
     * In search mode, back only closes the search and the keyboard; otherwise it dismisses the
     * dialog.
     */
    private fun onHeaderBackClick(view: View) {
        if (searchMode == STATE_SEARCH) {
            setSearchMode(false)
            viewBinding.addressEdit.clearFocus()
            hideKeyboard()
            return
        }
        dismiss()
    }

    /**
     * List taps route to onHintSelected; the decoration is built with a padding value of 10.
     */
    private fun setupRecyclerView() {
        existAddressesAdapter = AddressAdapter()
        existAddressesAdapter.setOnAddressItemClick(this::onHintSelected)

        viewBinding.searchAddresses.addressesRecyclerView.apply {
            adapter = existAddressesAdapter
            addItemDecoration(PaddingItemDecoration(requireContext(), 10))
        }
    }

    private fun onHintSelected(addressHint: AddressHintDetails, fullAddressText: String) {
        fillAddressFields(addressHint, fullAddressText)
    }

    /**
     * Does nothing if the view already has the target visibility. Showing places the view
     * translationYSize below and slides it up with alpha 1, by default from 8 to 0 over 90 ms.
     * Hiding slides it up by the same amount while fading. The target state goes to HideListener
     * rather than being set here.
     */
    private fun <T : View> animateVisibility(
        view: T,
        state: Int,
        translationYSize: Float = 8f,
        duration: Long = 90L
    ) {
        if (view.visibility == state) return

        if (state == View.VISIBLE) {
            view.translationY = translationYSize
            view.visibility = View.VISIBLE

            view.animate()
                .translationY(0f)
                .alpha(1f)
                .setListener(ShowListener(view))
                .setDuration(duration)
        } else {
            view.translationY = 0f

            view.animate()
                .translationY(translationYSize * -1)
                .alpha(0f)
                .setListener(HideListener(view, state))
                .setDuration(duration)
        }
    }

    /**
     * The initial visibility follows whether the search field already has text.
     */
    private fun setupClearButton() = with(viewBinding) {
        searchAddresses.closeSearch.apply {
            visibility =
                if (searchAddresses.searchView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { onClearClick(it) }
        }
    }

    /**
     * Clearing the text fires the watcher, which leaves search mode while the address field still
     * has its old text. fillAddressFields then empties the address field and sets the search text
     * again, so the watcher's next check disables saving. The hint becomes null until a new one is
     * picked.
     */
    private fun onClearClick(v: View) {
        viewBinding.searchAddresses.searchView.setText("")
        existAddressesAdapter.clearSavedAddress()
        fillAddressFields(null, "")
    }

    /**
     * The search field is seeded before its watcher is attached, so the seed text starts no
     * search.
     */
    private fun setupSearchView() {
        with(viewBinding) {
            searchAddresses.run {

                searchView.apply {
                    setText(addressEdit.text)
                    setSelection(length())
                }

                addressEdit.setOnClickListener { onSearchIconClick(viewBinding, it) }

                searchView.onFocusChangeListener =
                    View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
                        onSearchFocusChanged(this, v, hasFocus)
                    }
                // On every change it clears the list, hides the warning, rechecks the save button
                // and sets search mode from whether the text is blank. A search is scheduled only
                // while in search mode.
                searchView.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(text: Editable?) {
                        val isSearchMode = !text.isNullOrBlank()

                        existAddressesAdapter.clearItems()

                        noDeliveryWarning.isVisible = false
                        updateSaveButtonState()
                        setSearchMode(isSearchMode)
                        if (searchMode == STATE_SEARCH) {
                            scheduleSearch(text.toString())
                        }
                        updateClearButton(text)
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                })
                // This icon cancels the search and hides the whole panel, unlike closeSearch,
                // which clears the text.
                closeSearchIcon.apply {
                    setOnClickListener { onCancelSearch(searchAddresses, it) }
                }

                setupClearButton()
            }
        }
    }

    /**
     * Tapping the address field opens the search panel and shows the keyboard.
     */
    private fun onSearchIconClick(m: EditAddressBinding, view: View) {
        animateVisibility(m.searchAddresses.root, View.VISIBLE)
        showKeyboard()
    }

    /**
     * Regaining focus with text already present clears the list and reruns the search for that
     * text.
     */
    private fun onSearchFocusChanged(
        searchAddresses: AddressSearchBinding,
        v: View,
        hasFocus: Boolean
    ) {
        with(searchAddresses) {
            val query = searchView.text
            if (hasFocus && !query.isNullOrEmpty() && query.length > 0) {
                existAddressesAdapter.clearItems()
                scheduleSearch(query.toString())
                setSearchMode(true)
            }
        }
    }

    /**
     * Leaves search mode, hides the keyboard and hides the panel, without changing the stored
     * hint.
     */
    private fun onCancelSearch(searchAddresses: AddressSearchBinding, view: View) {
        setSearchMode(false)
        hideKeyboard()
        animateVisibility(searchAddresses.root, View.GONE)
    }

    private fun showKeyboard() {
        viewBinding.searchAddresses.searchView.showKeyboard(requireActivity())
    }
}
