/*
 * Drives a RecyclerView list of saved addresses, optionally followed by a single trailing "add
 * address" row. The caller supplies the address models and the listeners, then reports per-row
 * loading and delivery availability; the adapter updates flags on the shared models and notifies
 * the RecyclerView. onBindViewHolder hands each model to AddressViewHolder, which builds a
 * one-line address and an optional details block and shows the loading, blocked and availability
 * state. Row selection goes through the SelectableAdapter base class. Listeners are copied into
 * each holder when it is created, so they should be set before the list is first laid out.
 */
package app.address2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddNewAddressItemBinding
import app.binding.FullAddressItemBinding
import app.display.ThrottledClickListener
import app.hints.AddressHint
import app.hints.UserAddress
import androidx.core.content.ContextCompat
import app.money.model.UserAddressesModel
import com.it.swip.R
import selectable.SelectableAdapter

/**
 * merchantName fills the "no delivery" alert text, showAddButton appends the extra last row, and
 * editableAddress controls whether each row shows its edit button.
 */
internal class AddressAdapter2(
    private val merchantName: String,
    private val showAddButton: Boolean,
    private val editableAddress: Boolean,
) : SelectableAdapter<RecyclerView.ViewHolder>() {

    /**
     * Cached by getItemCount and read by getItemViewType, so the view type depends on the count
     * from the latest getItemCount call.
     */
    private var itemCount = 0
    /**
     * Row data indexed by adapter position; positions 0 to lastIndex map directly, and the add
     * row, when shown, sits one past the end.
     */
    private var addresses: MutableList<UserAddressesModel> = ArrayList()
    /**
     * Receives the chosen row's hint and its adapter position; it is passed into each
     * AddressViewHolder when the holder is created.
     */
    private var addressChosenListener: ((userAddressHint: AddressHint, position: Int) -> Unit)? = null
    private var addAddressListener: (() -> Unit)? = null
    private var addressEditListener: ((AddressHint) -> Unit)? = null

    /**
     * Stores the caller's list object itself rather than a copy and issues no notify, so the
     * caller must refresh the RecyclerView afterwards.
     */
    fun setAddresses(addressList: MutableList<UserAddressesModel>) {
        this.addresses = addressList
    }

    /**
     * Appends a new model built from the hint and announces the insertion at the new last index.
     */
    fun addAddressHint(userAddressHint: AddressHint) {
        addresses.add(UserAddressesModel(userAddressHint))
        if (addresses.isNotEmpty())
            notifyItemInserted(addresses.lastIndex)
    }

    /**
     * Matches by customerAddress id; a hint with no address or no id matches the first row whose
     * id is also null.
     */
    fun removeAddressHint(userAddressHint: AddressHint) {
        val addressId = userAddressHint.customerAddress?.id
        val indexWhere = addresses.indexOfFirst { it.hint.customerAddress?.id == addressId }
        if (indexWhere != -1) {
            addresses.removeAt(indexWhere)
            notifyItemRemoved(indexWhere)
        }
    }

    /**
     * Does not remove any row: it moves the selection to the row whose customer address id equals
     * the given address id, taking the last match if several rows match.
     */
    fun removeAddress(userAddress: UserAddress) {
        val selectedPos = getSelectedPosition()
        this.addresses.forEachIndexed { index, it ->
            if (it.hint.customerAddress != null && it.hint.customerAddress?.id == userAddress.id) {
                updateSelectedPosition(index)
            }
        }
        // Both the previously selected row and the newly selected one are rebound, and a negative
        // position is treated as no selection.
        if (selectedPos >= 0) {
            notifyItemChanged(selectedPos)
        }
        if (getSelectedPosition() >= 0) {
            notifyItemChanged(getSelectedPosition())
        }
    }

    fun updateAddressHint(userAddressHint: AddressHint) {
        val addressId = userAddressHint.customerAddress?.id
        val indexWhere = addresses.indexOfFirst { it.hint.customerAddress?.id == addressId }
        if (indexWhere != -1) {
            addresses[indexWhere] = UserAddressesModel(userAddressHint)
            notifyItemChanged(indexWhere)
        }
    }

    /**
     * A result of true both marks the row as available and checks it, and false clears both flags;
     * setItemLoading then turns its loading off and unblocks every row.
     */
    fun setItemAvailability(merchantDeliveryAvailable: Boolean, position: Int) {
        if(position == -1) return
        addresses[position]?.hint?.isAvailableForDelivery = merchantDeliveryAvailable
        addresses[position]?.isChecked = merchantDeliveryAvailable
        setItemLoading(isLoading = false, position)
    }

    /**
     * A negative-one position is ignored, so callers can pass a "not found" index directly.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItemLoading(isLoading: Boolean, position: Int) {
        if(position == -1) return

        addresses[position]?.isLoading = isLoading
        // While any row is loading, every row is blocked, which bind turns into a non-clickable
        // content layout and an edit click that does nothing; every row other than the target is
        // also unchecked, so the whole list is refreshed.
        addresses.forEachIndexed { index, it ->
            if ( index != position ) it?.isChecked = false
            it?.isBlocked = isLoading
        }
        this.notifyDataSetChanged()
    }

    fun setOnAddressChosenListener(onAddressChosenListener: ((userAddressHint: AddressHint, position: Int) -> Unit)) {
        this.addressChosenListener = onAddressChosenListener
    }

    fun setOnAddressEditClickListener(onAddressEditClickListener: (userAddressHint: AddressHint) -> Unit) {
        this.addressEditListener = onAddressEditClickListener
    }

    fun setOnAddAddressClickListener(onAddAddressClickListener: () -> Unit) {
        this.addAddressListener = onAddAddressClickListener
    }

    /**
     * Example: 3 addresses with showAddButton gives 4, and without it gives 3.
     */
    override fun getItemCount(): Int {
        val filter = addresses.filterNotNull()
        this.itemCount =
            if (showAddButton) filter.size + 1
            else filter.size
        return this.itemCount
    }

    companion object

    /**
     * Returns true as soon as any of the keys is present in the map, and false for an empty key
     * list.
     */
    private fun containsAnyComponentOf(addressComponentsList: Map<AddressKey, String?>, keys: List<AddressKey>): Boolean {
        keys.forEach {
            if ( addressComponentsList.containsKey(it) ) return true
        }
        return false
    }

    /**
     * Type 1 marks the add row only at the last position. For example, with 3 addresses plus the
     * button, itemCount is 4, so position 3 gets type 1 and positions 0 to 2 get type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position + 1 == itemCount && showAddButton) 1 else 0
    }

    //region onCreateViewHolder 1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is checked together with showAddButton, so without the button every holder
        // is an address row.
        return if (showAddButton && viewType == 1) {
            val viewBinding = AddNewAddressItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            AddAddressViewHolder(viewBinding, addAddressListener)
        } else {
            val bindingAddress = FullAddressItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            AddressViewHolder(bindingAddress, merchantName, editableAddress, addressChosenListener, addressEditListener)
        }
    }
    //endregion

    //region onBindViewHolder

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Address rows index straight into addresses because the add row can only be the final
        // position.
        when (holder) {
            is AddressViewHolder -> {
                val model = addresses[position]
                model?.let {
                    holder.bind(model)
                    // Selection binding is skipped for rows that are unavailable or loading, so
                    // those rows keep whatever checked state bind and the base holder leave them
                    // with.
                    if( model.hint.isAvailableForDelivery == true && model.isLoading.not() ) {
                        holder.bindSelectableItem(position)
                        holder.onCheckedChanged( model.isChecked, position )
                    }
                }
            }
            is AddAddressViewHolder -> { holder.bindClickListener() }
        }
    }

    /**
     * Not an inner class, so it holds only the add listener it was given at creation.
     */
    class AddAddressViewHolder (
        private val viewBinding: AddNewAddressItemBinding,
        private val onAddClickListener: (() -> Unit)?
    ): RecyclerView.ViewHolder(viewBinding.root) {

        fun bindClickListener() {
            viewBinding.root.setOnClickListener(
                object : ThrottledClickListener(500) {
                    override fun onThrottledClick(v: View) {
                        onAddClickListener?.invoke()
                    }
                }
            )
        }
    }

    /**
     * Inner class, so it can call the adapter's private containsAnyComponentOf.
     */
    inner class AddressViewHolder(
        private val viewBinding: FullAddressItemBinding,
        private val merchantName: String,
        private val editableAddress: Boolean,
        private val addressChosenListener: ((userAddressHint: AddressHint, position: Int) -> Unit)?,
        private val addressEditListener: ((AddressHint) -> Unit)?
    ) : SelectableViewHolder(viewBinding) {

        /**
         * Set on every bind; onSelected and the edit listener read it, so it reflects the most
         * recently bound model.
         */
        private lateinit var addressHint: AddressHint

        /**
         * The loader and the radio button take turns in the same spot: showing one hides the
         * other.
         */
        private fun setLoadingVisibility(progressBarVisibleState: Int) {
            viewBinding.loader.visibility = progressBarVisibleState
            viewBinding.addressRadioButton.visibility = if (progressBarVisibleState == ViewGroup.VISIBLE) ViewGroup.GONE else ViewGroup.VISIBLE
        }

        /**
         * Uses only the first present of street, settlement, area and region as the headline, then
         * adds the house number and the building. Example: street "Main St", house "5", building
         * "2" gives "Main St, 5, " followed by the building string formatted with "2".
         */
        private fun buildAddressLine(address: UserAddress, ctx: Context): String {
            val addressArray = ArrayList<String>()
            val hasStreet = !address.street.isNullOrBlank()
            if (hasStreet) {
                addressArray.add(address.street!!)
            }
            // The street is tested with isNullOrBlank but the fallbacks with isNullOrEmpty, so a
            // settlement made only of spaces still counts as present.
            if (!hasStreet && !address.settlement.isNullOrEmpty()) {
                addressArray.add(address.settlement!!)
            }
            if (!hasStreet && !address.area.isNullOrEmpty() && address.settlement.isNullOrEmpty()) {
                addressArray.add(address.area!!)
            }
            if (!hasStreet && !address.region.isNullOrEmpty() &&
                address.settlement.isNullOrEmpty() && address.area.isNullOrEmpty()) {
                addressArray.add(address.region!!)
            }
            // The house number and building are added whether or not a street was found.
            if (address.houseNumber?.isNotBlank() == true) {
                addressArray.add(address.houseNumber!!)
            }
            if (address.building?.isNotBlank() == true) {
                addressArray.add(ctx.getString(R.string.building_abbreviated, address.building))
            }
            return addressArray.joinToString(", ")
        }

        /**
         * Entries go into a LinkedHashMap, so the text always follows insertion order: region,
         * area, settlement, city, country, entrance, intercom, apartment, floor, comment. Returns
         * null when nothing qualifies.
         */
        private fun buildAddressDetails(address: UserAddress, ctx: Context): String? {
            val accumulator = LinkedHashMap<AddressKey, String?>()
            // Despite their names, these five flags are true when the field is null or blank.
            val isSet1 = address.city.isNullOrBlank()
            val isNotEmptyStreet = address.street.isNullOrBlank()
            val isNotEmptySettlement = address.settlement.isNullOrBlank()
            val isNotEmptyArea = address.area.isNullOrBlank()
            val isNotEmptyRegion = address.region.isNullOrBlank()

            // Region, area and settlement are only listed when there is no city
            if (isSet1 && (isNotEmptyStreet && !isNotEmptyRegion && (!isNotEmptySettlement || !isNotEmptyArea) || !isNotEmptyStreet && !isNotEmptyRegion)) {
                accumulator[AddressKey.REGION_KEY] = address.region
            }
            // Area is kept when the street and area are present, or when the street is blank and both
            // settlement and area are set.
            if (isSet1 && (isNotEmptyStreet && !isNotEmptySettlement && !isNotEmptyArea || !isNotEmptyStreet && !isNotEmptyArea)) {
                accumulator[AddressKey.AREA_KEY] = address.area
            }
            // A settlement is listed only when a street exists; without a street, buildAddressLine
            // already uses it as the headline, and the region and area rules likewise avoid
            // repeating the headline component.
            if (isSet1 && !isNotEmptyStreet && !isNotEmptySettlement) {
                accumulator[AddressKey.SETTLEMENT_KEY] = address.settlement
            }
            if (!isSet1) {
                accumulator[AddressKey.CITY_KEY] = address.city
            }
            if (!address.country.isNullOrBlank()) {
                accumulator[AddressKey.COUNTRY_KEY] = address.country
            }
            if (!address.entrance.isNullOrBlank()) {
                accumulator[AddressKey.ENTRANCE_KEY] = address.entrance
            }
            if (!address.intercom.isNullOrBlank()) {
                accumulator[AddressKey.INTERCOM_KEY] = address.intercom
            }
            if (!address.apartment.isNullOrBlank()) {
                accumulator[AddressKey.APARTMENT_KEY] = address.apartment
            }
            if (!address.floor.isNullOrBlank()) {
                accumulator[AddressKey.FLOOR_KEY] = address.floor
            }
            if (!address.comment.isNullOrBlank()) {
                accumulator[AddressKey.COMMENT_KEY] = address.comment
            }
            var result = ""
            // Each part ends with ", " except country and comment. Example: city "Springfield",
            // country "X" and floor "3" give "Springfield, X\n", then the floor label, " 3, ".
            accumulator.forEach {
                result += when(it.key) {
                    AddressKey.REGION_KEY -> { "${it.value}, " }
                    AddressKey.AREA_KEY -> { "${it.value}, " }
                    AddressKey.SETTLEMENT_KEY -> { "${it.value}, " }
                    AddressKey.CITY_KEY -> { "${it.value}, "  }
                    // The country ends the first line with a newline only when at least one
                    // entrance, intercom, apartment, floor or comment part follows; otherwise a
                    // single space follows it.
                    AddressKey.COUNTRY_KEY -> {
                        if( containsAnyComponentOf(
                                accumulator,
                                listOf(
                                    AddressKey.ENTRANCE_KEY,
                                    AddressKey.INTERCOM_KEY,
                                    AddressKey.APARTMENT_KEY,
                                    AddressKey.FLOOR_KEY,
                                    AddressKey.COMMENT_KEY
                                )
                            ))
                            "${it.value}\n"
                        else
                            "${it.value} "
                    }
                    AddressKey.ENTRANCE_KEY -> {  "${ctx.getString(R.string.entrance)} ${it.value}, " }
                    AddressKey.INTERCOM_KEY -> {  "${ctx.getString(R.string.intercom_abbreviated)} ${it.value}, " }
                    AddressKey.APARTMENT_KEY -> {  "${ctx.getString(R.string.office_apartment_abbreviated)} ${it.value}, " }
                    AddressKey.FLOOR_KEY -> {  "${ctx.getString(R.string.floor_abbreviated)} ${it.value}, " }
                    AddressKey.COMMENT_KEY -> {
                        val comma = if( it.value != null ) "" else ", "
                        "${comma}${ctx.getString(R.string.comment)} ${it.value}"
                    }
                }
            }

            // An empty result becomes null so that bind hides the details view.
            return if ( result.isEmpty() ) null
            else {
                // Only the final comma is cut and its trailing space stays, so "Springfield, "
                // becomes "Springfield " (with a trailing space).
                if (result.endsWith(", ")) {
                    val iniIndexOfComma = result.lastIndexOf(",")
                    if (iniIndexOfComma != -1) {
                        val left = result.substring(0, iniIndexOfComma)
                        val trail = result.substring(iniIndexOfComma + 1)
                        return left + trail
                    }
                }
                result
            }
        }

        private fun bindLoadingState(isLoading: Boolean) {
            when (isLoading) {
                true -> { setLoadingVisibility(ViewGroup.VISIBLE) }
                false -> { setLoadingVisibility(ViewGroup.GONE) }
            }
        }

        override fun onSelected() {
            viewBinding.root.background = ContextCompat.getDrawable(viewBinding.root.context,R.color.gray_f7_background)
            // If addressHint has not been set yet, reading the lateinit property throws, and the
            // catch then checks the button.
            viewBinding.addressRadioButton.isChecked = try {( addressHint.isAvailableForDelivery == true ) } catch (e: Exception) { true }
        }

        override fun onDeselected() {
            viewBinding.addressRadioButton.isChecked = false
            viewBinding.root.background = ContextCompat.getDrawable(viewBinding.root.context,R.color.transparent)
        }

        override fun onItemClicked() {
            addressChosenListener?.invoke(addressHint, bindingAdapterPosition)
        }

        /**
         * The model is captured when bind runs, but isBlocked is read at click time, so
         * setItemLoading blocks edits on the same model objects without rebinding.
         */
        inner class EditClickListener(private val model: UserAddressesModel, private val holder: AddressViewHolder): ThrottledClickListener(200) {
            override fun onThrottledClick(v: View) {
                if (model.isBlocked) return
                holder.addressEditListener?.invoke(holder.addressHint)
            }
        }

        /**
         * Must run before any selection callback, because it sets the lateinit addressHint that
         * those callbacks read.
         */
        fun bind(model: UserAddressesModel) {
            bindLoadingState(model.isLoading)
            // Blocking disables clicks on the content area only; the edit button stays clickable
            // but its listener returns early.
            viewBinding.contentLayout.isClickable = model.isBlocked.not()
            addressHint = model.hint
            val userAddress = addressHint.customerAddress

            // The listener is replaced on every bind, so a recycled holder never edits the address
            // it showed before.
            viewBinding.editAddress.let {
                it.visibility = if (editableAddress) View.VISIBLE else View.GONE
                it.setOnClickListener(EditClickListener(model, this))
            }
            viewBinding.addressAlert.let {
                if (addressHint.isAvailableForDelivery == true) {
                    it.visibility = View.GONE
                } else {
                    it.text = viewBinding.root.context.getString(
                        R.string.merchant_no_delivery_address_1,
                        merchantName
                    )
                    it.visibility = View.VISIBLE
                }
            }
            // When the hint has no customer address, the name and details views keep the text from
            // whatever row this holder showed before.
            if (userAddress != null) {
                val color = if (addressHint.isAvailableForDelivery == true && model.isLoading.not()) Color.BLACK else Color.parseColor("#A3A3A4")
                val ctx = viewBinding.root.context
                viewBinding.addressName.let {
                    it.text = buildAddressLine(userAddress, ctx)
                    it.setTextColor(color)
                }
                // The details view is hidden for null or empty text and shown otherwise.
                val fullAddress = buildAddressDetails(userAddress, ctx)
                viewBinding.addressAdditionally.let {
                    if (!fullAddress.isNullOrEmpty()) {
                        it.visibility = View.VISIBLE
                        it.text = fullAddress
                    } else {
                        it.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Keys for the detail parts; each key has a matching branch in the details formatter.
     */
    enum class AddressKey {
        REGION_KEY, AREA_KEY, SETTLEMENT_KEY, CITY_KEY,
        COUNTRY_KEY, ENTRANCE_KEY, INTERCOM_KEY, APARTMENT_KEY,
        FLOOR_KEY, COMMENT_KEY
    }

}
