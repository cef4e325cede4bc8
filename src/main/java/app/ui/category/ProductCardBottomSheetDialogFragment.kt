/*
 * Shows one menu product in a bottom sheet, where the user picks a size, modifiers and a quantity
 * and then presses a single order button. Factory.create builds the sheet and hands the base class
 * the source of an ExtraCartItem; notifyLoadStarted, reportError and deliverData switch between
 * the loader, the error panel and the product data. Once data arrives, bindCartItem fills every
 * section, and choosing a size runs bindAllSections again for the new selectedSizeIndex. Counter
 * and modifier events write a CartAction into actionLiveData, which sets the button's label and
 * tint, and recompute the price. A click passes the current action, the quantity and the selected
 * size to the listener from setOnOrderButtonClickListener, which has to be set before onCreate
 * runs.
 */
package app.ui.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.it.swip.R
import com.it.swip.exceptions.NoNetworkException
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import app.binding.BottomSheetProductCardBinding
import app.bottomsheet.BaseNetworkBottomSheetFragment
import app.cart.model.NewCardItem as CartPosition
import app.cart2.ExtraCartItem
import app.display.ThrottledClickListener
import app.menu.ModifierGroupAdapter
import app.menu.SizeAdapter
import app.menu.TagAdapter
import app.product.ProductTag
import menu.model.MeasureUnit
import menu.model.ModifierGroup
import menu.model.getStatus
import menu.model.Nutrition
import menu.model.ServingSize
import merchantmenu.UiSizeItemModel
import news.adapters.ImageSliderViewPagerAdapter
import recycler.decoration.SideSpacingDecoration
import recycler.decoration.StartEndSpacingDecoration
import recycler.decoration.VerticalSpacingDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DecimalFormat

/**
 * maxQuantity caps the counter and, when it is neither null nor zero, overrides the product's
 * quantityLimit; buttonsIsActive gates the counter buttons and the order button.
 */
class ProductCardBottomSheetDialogFragment(
    private val maxQuantity: Int?,
    private val buttonsIsActive: Boolean,
) : BaseNetworkBottomSheetFragment<ExtraCartItem>() {

    // For the framework, which recreates a shown sheet through a no-argument constructor; such a
    // sheet has no order listener and closes itself in onCreate.
    constructor() : this(null, false)

    /**
     * Modes of the order button: applyActionButton maps each one to a label and a tint, and the
     * click handler passes the current one to the order listener.
     */
    enum class CartAction {
        SAVE_PRODUCT_TO_CART,
        DELETE_PRODUCT_FROM_CART,
        ADD_TO_CART,
        DONE,
    }

    /**
     * Holds the current button mode; bindCounter and the modifier state listener write it, and the
     * order click reads its latest value.
     */
    private val actionLiveData = MutableLiveData<CartAction>()
    private var binding: BottomSheetProductCardBinding? = null
    private var cartItem: ExtraCartItem? = null
    private var cartPosition: CartPosition? = null
    /**
     * Units on the counter, multiplied into totalPrice; it starts at 1 to match the counter's
     * add-mode start value.
     */
    private var quantity = 1
    private var totalPrice: Double = 0.0
    /**
     * Each group holds only the selected modifiers of the current size, rebuilt by every
     * updateTotalPrice call; the setter is private, so outside code can only read it.
     */
    var modifierGroups: List<ModifierGroup> = listOf()
        private set
    /**
     * Index into product.sizes that the image, info, modifier and price sections all read;
     * findSizeIndex changes it when a size is clicked.
     */
    private var selectedSizeIndex = 0
    /**
     * Stays null until the user clicks a size, and a product with one size never shows the picker,
     * so the order listener then receives null.
     */
    private var selectedSize: UiSizeItemModel? = null
    private var sizesAdapter: SizeAdapter? = null
    private var orderClickListener: ((CartAction, Int, UiSizeItemModel?) -> Unit)? = null
    private var modifiersAdapter: ModifierGroupAdapter? = null
    private var modifiersSelected = false
    private var workStatus: String = ""
    private var showDetailedHeader: Boolean = true
    /**
     * Defaults to true, so the counter and the order button stay off until setUnavailable(false)
     * is called before the data is bound.
     */
    private var unavailable = true
    /**
     * Factory always sets true; when false the counter shows the cart quantity and the button
     * starts in DONE mode.
     */
    private var addMode = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the framework (rotation, process restore) the sheet comes back without the
        // order listener and the values Factory sets, so it closes itself.
        if (orderClickListener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        timber.log.Timber.tag("screens_swip_app")
            .d("ProductCardBottomSheetDialogFragment")
        // The header choice below reads showDetailedHeader only once, here, so it has to be set
        // before the view is created, as Factory does.
        binding = BottomSheetProductCardBinding.inflate(inflater, container, false)
        binding?.errorMessageInclude?.apply {
            reloadButton.setOnClickListener(object : ThrottledClickListener(500) {
                override fun onThrottledClick(v: View) {
                    reload()
                }
            })
            supportButton.setOnClickListener(object : ThrottledClickListener(500) {
                override fun onThrottledClick(v: View) {
                    getOnSupportListener()?.invoke()
                }
            })
        }

        // Without the detailed header the footer buttons are hidden and the working-time row shows
        // the workStatus text instead.
        if (!showDetailedHeader) {
            binding?.footerButtons?.isVisible = false
            binding?.workingTimeWrapper?.isVisible = true
            binding?.timeText?.text = workStatus
        } else {
            binding?.footerButtons?.isVisible = true
            binding?.workingTimeWrapper?.isVisible = false
        }

        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the adapter reference with the fragment; its click lambda captures the fragment.
        sizesAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog as? BottomSheetDialog
        dialog?.behavior?.apply {
            // 3 is BottomSheetBehavior's expanded state; with skipCollapsed, dragging down hides
            // the sheet instead of stopping at the collapsed height.
            state = 3
            skipCollapsed = true
        }
    }

    /**
     * Null keeps the previous value. subscribeOnUI and bindCounter read the flag when data is
     * bound, so a later change does not reach the counter or the action observer.
     */
    fun setUnavailable(unavailable: Boolean?) {
        this.unavailable = unavailable ?: return
    }

    fun setLoading(loading: Boolean) {
        binding?.orderButton?.setLoading(loading)
    }

    /**
     * Replaces the loader with the error panel; reloadButton from onCreateView calls reload to try
     * again.
     */
    override fun reportError(errorType: BaseNetworkBottomSheetFragment.ErrorType, t: Throwable?) {
        super.reportError(errorType, t)
        timber.log.Timber.tag("devlog")
            .d("ProductCardBottomSheetDialogFragment onError errorType $errorType t $t")
        binding?.apply {
            loader.isVisible = false
            binding?.errorMessageInclude?.container?.isVisible = true
            // A connectivity failure shows connection advice without the support button; any other
            // failure shows a generic message and offers support.
            if (t is NoNetworkException) {
                errorMessageInclude.errorTitle.text = getString(R.string.no_connection)
                errorMessageInclude.error.text = getString(R.string.no_connection_advice)
                errorMessageInclude.supportButton.isVisible = false
            } else {
                errorMessageInclude.errorTitle.text = getString(R.string.title_something_went_wrong)
                errorMessageInclude.error.text =
                    getString(R.string.notification_oh_no)
                errorMessageInclude.supportButton.isVisible = true
            }
        }
    }

    /**
     * The reverse of bindCartItem and reportError: only the loader is visible while a load runs.
     */
    override fun notifyLoadStarted() {
        super.notifyLoadStarted()
        binding?.apply {
            dataWrapper.isVisible = false
            errorMessageInclude.container.isVisible = false
            loader.isVisible = true
        }
    }

    override fun deliverData(data: ExtraCartItem) {
        super.deliverData(data)
        timber.log.Timber.tag("devlog").d("ProductCardBottomSheetDialogFragment onLoaded")
        // Stored before binding because findSizeIndex looks up size ids through cartItem.
        cartItem = data
        bindCartItem(data)
    }

    /**
     * Called on every delivery, so the close button, the action observer and all sections are set
     * up again after each reload.
     */
    private fun bindCartItem(data: ExtraCartItem) {
        binding?.loader?.isVisible = false
        binding?.dataWrapper?.isVisible = true
        binding?.closeButton?.setOnClickListener {
            dismiss()
        }
        subscribeOnUI()
        bindAllSections(data)
        bindCounter(data, buttonsIsActive)
        bindTags(data.product?.tags ?: emptyList())
        bindSizes(data)
    }

    private fun bindCounter(
        data: ExtraCartItem,
        buttonsIsActive: Boolean,
    ) {
        val product = data.product
        binding?.apply {
            productCounter.setActive(!unavailable && buttonsIsActive)
            // Limit precedence: a nonzero constructor value wins, else a nonzero product
            // quantityLimit; null or zero from both leaves the counter's own limit.
            if (maxQuantity != null && maxQuantity != 0) {
                productCounter.setMaxQuantity(maxQuantity)
            } else {
                val maxQuantity = product?.quantityLimit
                if (maxQuantity != null && maxQuantity != 0) {
                    productCounter.setMaxQuantity(maxQuantity)
                }
            }
            // Both branches show the cart quantity first and differ only in the starting action:
            // ADD_TO_CART for a new item, DONE when editing.
            if (addMode) {
                productCounter.applyValueWithFlag(
                    data.totalQuantity,
                    false,
                    buttonsIsActive,
                )
                actionLiveData.value = CartAction.ADD_TO_CART
            } else {
                productCounter.applyValueWithFlag(
                    data.totalQuantity,
                    false,
                    buttonsIsActive
                )
                actionLiveData.value = CartAction.DONE
            }

            // The second apply sets the counter's final start value: add mode starts at 1 with
            // minus off, so the count cannot drop below one; edit mode keeps the cart quantity.
            if (addMode) {
                productCounter.applyValueWithFlag(1, true, buttonsIsActive)
                productCounter.setMinusActive(false)
            } else {
                productCounter.applyValueWithFlag(
                    data.totalQuantity,
                    true,
                    buttonsIsActive
                )
            }

            productCounter.setPlusActive(buttonsIsActive && !unavailable)
            // Example in edit mode with totalQuantity 2: changing to 3 gives SAVE_PRODUCT_TO_CART,
            // returning to 2 with no modifier change gives DONE, and 0 gives
            // DELETE_PRODUCT_FROM_CART.
            productCounter.setOnValueChangeListener { value, trustworthy, fromUser ->
                val isQuantityNotChanged = value == data.totalQuantity &&
                    !modifiersSelected &&
                    !addMode
                actionLiveData.value = when {
                    isQuantityNotChanged -> CartAction.DONE
                    addMode -> CartAction.ADD_TO_CART

                    else -> CartAction.SAVE_PRODUCT_TO_CART
                }
                // Overrides the action chosen above with delete when the counter reaches 0, as
                // long as cartPosition is null or holds a nonzero quantity.
                if (cartPosition?.quantity != 0 && value == 0) {
                    actionLiveData.value = CartAction.DELETE_PRODUCT_FROM_CART
                }
                // In add mode minus turns off at 1, so adding zero units is not possible.
                if (addMode && productCounter.value == 1) {
                    productCounter.setMinusActive(false)
                } else {
                    productCounter.setMinusActive(buttonsIsActive)
                }
                // quantity must change before updateTotalPrice, which multiplies by it.
                quantity = value
                updateTotalPrice(data)
            }
            // This call comes last, so it replaces the plus state set above. Besides the active
            // and availability checks, it looks only at the constructor limit, so a null
            // maxQuantity enables plus whatever the product's quantityLimit is.
            productCounter.setPlusActive(
                buttonsIsActive && !unavailable &&
                    (maxQuantity == null || data.totalQuantity < maxQuantity)
            )
        }
    }

    private fun bindImagePager(data: ExtraCartItem) {
        binding?.apply {
            // One entry per size. When the selected size has no imageUrl, or selectedSizeIndex is
            // past the end of that list, the adapter receives null.
            val images = data.product?.sizes?.map { it.imageUrl } ?: listOf()
            var imageSizeToDisplay: List<String>? = null
            try {
                imageSizeToDisplay = images[selectedSizeIndex]?.let { listOf(it) }
            } catch (e: Exception) {

            }
            imageIndicator.isVisible = false
            imageSlider.adapter = ImageSliderViewPagerAdapter(
                requireContext(),
                imageSizeToDisplay
            )
        }
    }

    private fun bindModifierGroups(data: ExtraCartItem) {
        // The selected size's groups; get throws if selectedSizeIndex is outside the sizes list.
        val existingModifiers = data.product?.sizes?.get(selectedSizeIndex)?.modifierGroups

        if (!addMode) {
            data.product?.sizes?.get(selectedSizeIndex)?.modifierGroups?.forEach { allGroup ->
                allGroup.modifiers?.forEach { allModifier ->
                    existingModifiers?.forEach { selectedGroup ->
                        selectedGroup.modifiers?.forEach { selectedModifier ->
                            if (selectedModifier.id == allModifier.id) {
                                selectedModifier.isSelected = true
                            }
                        }
                    }
                }
            }
        }

        // sortedWith is stable, so groups with equal getStatus values keep their order from the
        // product data.
        val sortedModifierGroups =
            existingModifiers?.sortedWith(ItemComparator<ModifierGroup>()) ?: emptyList()

        modifiersAdapter = ModifierGroupAdapter(
            data.currency,
            sortedModifierGroups,
            showDetailedHeader
        ).apply {
            // Recomputes the price once the adapter finishes inflating, so preselected modifiers
            // are counted.
            setInflatingDoneListener { updateTotalPrice(data) }
        }
        binding?.modifiersList?.adapter = modifiersAdapter
        modifiersAdapter?.setStateChangedListener { saveInfo ->
            val hasSelectedGroups = modifiersAdapter?.hasUnselectedRequiredGroup() ?: false
            if (hasSelectedGroups) {
                modifiersAdapter?.refreshAll()
            }
            modifiersAdapter?.refresh()
            timber.log.Timber.tag("devlog")
                .d("setButtonState not unselected ${!hasSelectedGroups}")
            setButtonEnabled(!hasSelectedGroups)
            updateTotalPrice(data)
            // Stored so the counter listener can tell a modifier change apart from a plain
            // quantity return.
            modifiersSelected = saveInfo
            if (!unavailable) {
                // No save is offered in add mode, when the cart or counter quantity is 0, or when
                // saveInfo is false; in that last case an unchanged counter switches back to DONE.
                // Example: editing with totalQuantity 2 and counter 2, saveInfo true gives
                // SAVE_PRODUCT_TO_CART.
                if (addMode || (data.totalQuantity == 0 || binding?.productCounter?.value == 0) ||
                    !saveInfo
                ) {
                    if (!saveInfo && binding?.productCounter?.value == data.totalQuantity) {
                        actionLiveData.value = CartAction.DONE
                    }

                    return@setStateChangedListener
                }

                actionLiveData.value = CartAction.SAVE_PRODUCT_TO_CART
            }
        }
    }

    /**
     * Sets the initial price without modifiers; updateTotalPrice adds them later.
     */
    private fun bindPrice(data: ExtraCartItem, cartPosition: CartPosition?) {
        val product = data.product
        val productSizePrice = product?.sizes?.get(selectedSizeIndex)?.price

        if (productSizePrice != null) {
            // In add mode the price is one unit: a size priced 250.0 shows "250" plus the currency
            // symbol. When editing, the unit price is multiplied by cartPosition's quantity, or by
            // 1 when cartPosition is null.
            if (addMode) {
                totalPrice = productSizePrice
            } else {
                quantity = if (cartPosition == null) 1 else cartPosition.quantity
                totalPrice = productSizePrice * quantity
            }
        }

        binding?.apply {
            productName.text = product?.name ?: ""
            // toInt truncates, so 249.9 shows as 249.
            originalPrice.text = "${totalPrice.toInt()} ${data.currency.symbol}"
        }
    }

    private fun bindSizes(data: ExtraCartItem) {
        // Converts each size to a picker model with the first one active; a null id becomes -1, a
        // null name becomes empty and the price is truncated to Int.
        val uiSizes = data.product?.sizes?.mapIndexed { index, product ->
            UiSizeItemModel(
                id = product.id ?: -1,
                name = product.name ?: "",
                price = product.price?.toInt() ?: 0,
                isActive = index == 0,
            )
        }
        // The picker appears only with two or more sizes; with one size, selectedSizeIndex stays 0
        // and selectedSize stays null.
        if (uiSizes.isNullOrEmpty() || uiSizes.size <= 1) {
            binding?.sizesLayout?.isVisible = false
            return
        }

        val sizes = uiSizes.toList()
        sizesAdapter = SizeAdapter(
            sizes = sizes,
            currency = data.currency,
            onItemClicked = { sizeModel, position ->
                selectedSize = sizeModel
                // Marks the clicked size active in place and hands the same list back.
                sizesAdapter?.setSizes(sizes.onEachIndexed { index, item ->
                    item.isActive = position == index
                })
                findSizeIndex(sizeModel.id)
                bindAllSections(data)
            }
        )

        binding?.sizesLayout?.isVisible = true
        binding?.sizesList?.apply {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = sizesAdapter
            addItemDecoration(
                StartEndSpacingDecoration(
                    requireContext(),
                    marginVertical = 20,
                    paddingEnd = 10
                )
            )
        }

    }

    private fun bindTags(tags: List<ProductTag>) {
        // Hidden when the product has no tags; otherwise the chips wrap onto new rows.
        binding?.tags?.let { tagsList ->
            if (tags.isNotEmpty()) {
                tagsList.isVisible = true
                tagsList.addItemDecoration(
                    SideSpacingDecoration(
                        context = requireContext(),
                        marginVertical = 4,
                    )
                )
                tagsList.layoutManager = FlexboxLayoutManager(tagsList.context).apply {
                    // Flexbox constants: 0 is a row direction, 1 turns wrapping on, and 0 packs
                    // items at the start.
                    flexDirection = 0
                    flexWrap = 1
                    justifyContent = 0
                }
                tagsList.addItemDecoration(
                    VerticalSpacingDecoration(
                        context = requireContext(),
                        paddingTop = 2,
                        paddingBottom = 2,
                    )
                )
                tagsList.adapter = TagAdapter(tags, false, true)
            } else {
                tagsList.isVisible = false
            }
        }
    }

    /**
     * Takes the first size whose id, with null read as -1, equals the clicked id, so two sizes
     * with null ids both resolve to the earlier one. Null sizes give 0, and an id with no match
     * gives the -1 of indexOfFirst.
     */
    private fun findSizeIndex(id: Long) {
        val items = cartItem?.product?.sizes
        val index =
            items?.indexOfFirst { (it.id ?: -1L) == id } ?: 0
        selectedSizeIndex = index
    }

    /**
     * bindModifierGroups must run before updateModifierState, which reads the new
     * modifiersAdapter. The coroutine then re-checks after 10 ms and sets the button on Main, so
     * its result is the final button state. With no adapter the result is null, which enables the
     * button when buttonsIsActive is true.
     */
    private fun bindAllSections(data: ExtraCartItem) {
        bindImagePager(data)
        bindProductInfo(data)
        bindModifierGroups(data)
        updateModifierState(data, cartPosition, buttonsIsActive)

        lifecycleScope.launch(Dispatchers.IO) {
            val hasSelectedGroups = modifiersAdapter?.hasUnselectedRequiredGroup()
            timber.log.Timber.tag("devlog")
                .d("setButtonState hasSelectedGroups $hasSelectedGroups")
            delay(10L)
            withContext(Dispatchers.Main) {
                setButtonEnabled(buttonsIsActive && hasSelectedGroups != true)
            }
        }
    }

    /**
     * Serving size and nutrition are read inside try blocks, so an index outside the sizes list
     * leaves them null and hides their rows instead of throwing.
     */
    private fun bindProductInfo(data: ExtraCartItem) {
        val product = data.product
        var servingSize: ServingSize? = null
        var nutrition: Nutrition? = null
        try {
            servingSize = product?.sizes?.get(selectedSizeIndex)?.servingSize
        } catch (e: Exception) {
        }
        try {
            nutrition = product?.sizes?.get(selectedSizeIndex)?.nutrition
        } catch (e: Exception) {
        }
        binding?.apply {
            name.text = product?.name ?: ""
            if (servingSize != null)
                characteristics.apply {
                    isVisible = true
                    // The unit decides how the value is formatted, through getResultString.
                    val result = servingSize.unit.getResultString(servingSize.value)
                    text = result
                }
            else
                characteristics.isVisible = false

            // The nutrition row shows only when energy, proteins, fats and carbohydrates are all
            // nonzero; a single zero hides the whole row.
            if (nutrition != null && nutrition.energy != 0.0 &&
                nutrition.proteins != 0.0 &&
                nutrition.fats != 0.0 &&
                nutrition.carbohydrates != 0.0
            ) {
                fpcWrapper.isVisible = true
                bindMacros(nutrition)
            } else {
                fpcWrapper.isVisible = false
            }

            description.text = product?.description ?: ""
        }
    }

    /**
     * An unavailable product never gets an observer, so the button keeps its layout label; tying
     * the observer to viewLifecycleOwner removes it when the view is destroyed.
     */
    private fun subscribeOnUI() {
        if (!unavailable) {
            actionLiveData.observe(viewLifecycleOwner, ::applyActionButton)
        }
    }

    /**
     * A null action, before any value is set, leaves the button unchanged; ADD_TO_CART and DONE
     * share the primary tint and differ only in text.
     */
    private fun applyActionButton(action: CartAction?) {
        binding?.orderButton?.apply {
            when (action) {
                CartAction.SAVE_PRODUCT_TO_CART -> {
                    text = requireContext().resources.getString(R.string.save)
                    backgroundTintList = androidx.appcompat.content.res.AppCompatResources.getColorStateList(
                        requireContext(),
                        R.color.green_discount
                    )
                }

                CartAction.DELETE_PRODUCT_FROM_CART -> {
                    text = requireContext().resources.getString(R.string.delete)
                    backgroundTintList = androidx.appcompat.content.res.AppCompatResources.getColorStateList(
                        requireContext(),
                        R.color.delete_button
                    )
                }

                CartAction.ADD_TO_CART -> {
                    text = requireContext().resources.getString(R.string.add)
                    backgroundTintList = androidx.appcompat.content.res.AppCompatResources.getColorStateList(
                        requireContext(),
                        R.color.colorPrimaryV2
                    )
                }

                CartAction.DONE -> {
                    text = requireContext().resources.getString(R.string.done)
                    backgroundTintList = androidx.appcompat.content.res.AppCompatResources.getColorStateList(
                        requireContext(),
                        R.color.colorPrimaryV2
                    )
                }

                else -> {
                }
            }
        }
    }

    private fun setButtonEnabled(active: Boolean) {
        timber.log.Timber.tag("devlog")
            .d("setButtonState active $active mIsUnavailable $unavailable")
        // Unavailability always wins: the button stays disabled whatever the requested state.
        binding?.orderButton?.isEnabled = if (unavailable) false else active
    }

    private fun bindMacros(nutrition: Nutrition) {
        binding?.apply {
            val disesInfo = dishesInfo
            // "0.##" prints at most two decimals and drops trailing zeros: 10.0 prints as "10",
            // 12.5 as "12.5" and 3.456 as "3.46".
            val formatter = DecimalFormat("0.##")
            disesInfo.kilocaloriesValue.text = formatter.format(nutrition.energy)
            disesInfo.proteinsValue.text =
                getString(R.string.prefix_gram, formatter.format(nutrition.proteins))
            disesInfo.fatsValue.text =
                getString(R.string.prefix_gram, formatter.format(nutrition.fats))
            disesInfo.carbohydratesValue.text =
                getString(R.string.prefix_gram, formatter.format(nutrition.carbohydrates))

            // The allergens block is always hidden here.
            allergens.isVisible = false
        }
    }

    /**
     * Example: size price 300.0, selected modifiers 50.0 and 20.0, quantity 2 gives (70.0 + 300.0)
     * * 2 = 740, shown as "740" plus the symbol. With a null size price the old total and text
     * stay.
     */
    private fun updateTotalPrice(data: ExtraCartItem) {
        var modifierPrice: Double = 0.0
        modifierGroups = collectSelectedModifiers(data)

        modifierGroups.forEach { group ->
            group.modifiers?.forEach { modifier ->
                modifierPrice += modifier.price
            }
        }
        val productSizePrice = data.product?.sizes?.get(selectedSizeIndex)?.price
        if (productSizePrice != null) {
            totalPrice = (modifierPrice + productSizePrice) * quantity
            val formattedPrice = "${totalPrice.toInt()} ${data.currency.symbol}"
            binding?.originalPrice?.text = formattedPrice
        }
    }

    /**
     * Builds new group copies that keep only the modifiers flagged isSelectedItem and leaves out
     * groups with none selected; the groups in the product are not changed.
     */
    private fun collectSelectedModifiers(data: ExtraCartItem): List<ModifierGroup> =
        buildList {
            data.product?.sizes?.get(selectedSizeIndex)?.modifierGroups?.forEach { group ->
                val selectedModifiers = group.modifiers?.filter { it.isSelectedItem }.orEmpty()
                if (selectedModifiers.isNotEmpty()) {
                    add(
                        ModifierGroup(
                            id = group.id,
                            name = group.name,
                            required = group.required,
                            multiselect = group.multiselect,
                            modifiers = selectedModifiers,
                        )
                    )
                }
            }
        }

    /**
     * Runs after bindModifierGroups on each full bind; it sets the price, replaces the click
     * handler and sets the button's state for the current size.
     */
    private fun updateModifierState(
        data: ExtraCartItem,
        cartPosition: CartPosition?,
        buttonsIsActive: Boolean,
    ) {
        val product = data.product
        var hasModifiers = true
        val activeModifiers = product?.sizes?.get(selectedSizeIndex)?.modifierGroups
        if (activeModifiers == null || activeModifiers.isEmpty()) {
            hasModifiers = false
        }
        bindPrice(data, cartPosition)

        var isEnabled = true
        binding?.apply {
            // Each bind replaces the handler. A click sends the current action, quantity and
            // selectedSize, and does nothing while actionLiveData has no value yet.
            orderButton.setOnClickListener(object : ThrottledClickListener(700) {
                override fun onThrottledClick(v: View) {
                    actionLiveData.value?.let { actionType ->
                        orderClickListener?.invoke(actionType, quantity, selectedSize)
                    }
                }
            })
        }

        if (unavailable || !buttonsIsActive) {
            isEnabled = false
            timber.log.Timber.tag("devlog")
                .d("mIsUnavailable || !buttonsIsActive / isEnabled = false")
            binding?.orderButton?.isEnabled = isEnabled
        }
        // With no modifier groups the button goes through setButtonEnabled(true), so only
        // unavailable keeps it off here; the coroutine in bindAllSections then applies
        // buttonsIsActive.
        if (!hasModifiers) {
            timber.log.Timber.tag("devlog").d("has not Modifiers")
            modifiersAdapter?.refreshAll()
            setButtonEnabled(true)
        } else {
            // With modifier groups the button is enabled only when no required group lacks a
            // choice; a null adapter counts as none missing.
            val hasSelectedGroups = modifiersAdapter?.hasUnselectedRequiredGroup() ?: false
            timber.log.Timber.tag("devlog")
                .d("has Modifiers unselected = $hasSelectedGroups")
            isEnabled = !hasSelectedGroups
            binding?.orderButton?.isEnabled = isEnabled
        }
    }

    /**
     * Must be called before onCreate, since onCreate dismisses the sheet when no listener is set.
     */
    fun setOnOrderButtonClickListener(onOrderButtonClickListener: (CartAction, Int, UiSizeItemModel?) -> Unit) {
        orderClickListener = onOrderButtonClickListener
    }

    /**
     * Orders groups by their getStatus value with compareValues; the cast means it works only on
     * ModifierGroup lists, which is how bindModifierGroups uses it.
     */
    class ItemComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o1 as ModifierGroup).getStatus(),
                (o2 as ModifierGroup).getStatus()
            )
        }
    }

    companion object Factory {
        /**
         * isActive becomes buttonsIsActive and isAvailableForOrder becomes showDetailedHeader,
         * which also goes to the modifier adapter. addMode is always true, and the result source
         * goes to the base class through setReloadResult.
         */
        fun create(
            cartProduct: DeferredResult<LiveData<UIState<ExtraCartItem>>>,
            isActive: Boolean,
            workStatusString: String,
            isAvailableForOrder: Boolean,
            maxQuantity: Int?,
        ): ProductCardBottomSheetDialogFragment {
            return ProductCardBottomSheetDialogFragment(maxQuantity, isActive).apply {
                this.addMode = true
                this.setReloadResult(cartProduct)
                this.workStatus = workStatusString
                this.showDetailedHeader = isAvailableForOrder
            }
        }
    }
}
