/*
 * Feeds a RecyclerView with one flat list built from product categories: a search header at
 * position 0, an optional free-delivery row at position 1, then each category header followed by
 * its products. While skeleton mode is on, it shows eleven placeholder rows instead.
 * getItemViewType resolves a position to its category or product and stores it in a shared field,
 * which onBindViewHolder then casts and binds. Product cards debounce counter changes, pass the
 * quantity difference to the count listener, and then either apply the difference to the adapter's
 * data or reset the counter, depending on the returned LiveData. Holders capture the listeners in
 * onCreateViewHolder, so the setters must be called before holders are created.
 */
package app.menu

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FreeDeliveryBinding
import app.binding.MenuListHeaderBinding
import app.binding.ProductCardBinding
import app.binding.SearchHeaderBinding
import app.cart2.CartItem
import app.loyalty.CartPositionRevertDTO
import app.loyalty.MenuFragmentProductsDTO
import app.product.ProductTag
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.ui.custom.view.cards.CounterView
import menu.model.ProductModel
import recycler.decoration.VerticalSpacingDecoration

/**
 * freeDeliveryFrom is a threshold string; null, empty or the literal "null" all mean no delivery
 * row, and the row is counted only when isDelivery is true.
 */
internal class ProductMenuAdapter(
    private val mLifecycleOwner: LifecycleOwner,
    private val isDelivery: Boolean,
    private var freeDeliveryFrom: String? = null,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds a list copied in setCategories; quantity updates change the CartItem entries inside it
     * in place rather than replacing the list.
     */
    private var categories: List<MenuFragmentProductsDTO> = listOf()

    /**
     * Last category or product resolved by isCategoryPosition; onBindViewHolder casts this value
     * instead of looking the position up again, so it holds whatever the most recent non-skeleton
     * type lookup found.
     */
    private var item: Any? = null

    /**
     * Each listener is passed into a holder when that holder is created, so setting one later does
     * not reach holders that already exist.
     */
    private var textChangeListener: ((String) -> Unit)? = null
    /**
     * Receives the product and the quantity difference, and returns LiveData whose result decides
     * whether the difference is kept or the counter is reset.
     */
    private var productCountListener: ((CartItem, Int) -> LiveData<CartPositionRevertDTO>)? =
        null
    private var productCounterClickListener: ((Boolean, Boolean) -> Unit)? = null
    private var itemClickListener: ((CartItem, Int, Int) -> Unit)? = null
    /**
     * Read each time a product card's counter is bound, so existing holders pick up a change on
     * their next bind.
     */
    private var unavailable = false
    /**
     * While true, the item count is fixed at SKELETON_ITEM_COUNT and holders show shimmer instead
     * of data; setCategories turns it off.
     */
    private var skeleton = false
    /**
     * Shared by all search holders through lambdas, so the search view's focusable state survives
     * a holder being rebound or recreated.
     */
    private var searchFocusable = false

    companion object {
        // Predefined constants
        private const val SKELETON_ITEM_COUNT = 11
        /**
         * onCreateViewHolder builds a product card for any type other than category, search and
         * delivery.
         */
        private const val ITEM_TYPE_CATEGORY = 0
        private const val ITEM_TYPE_PRODUCT = 1
        private const val ITEM_TYPE_SEARCH = 2
        private const val ITEM_TYPE_DELIVERY = 3
    }

    // Helper method to get item at specific position
    private fun getItemAt(position: Int): Any {
        // Counting is 1-based because the counter is pre-incremented, so position 0 never matches.
        // Example: category A with two products and B with one give 1=A, 2 and 3=A's products,
        // 4=B, 5=B's product; 0 or 6 throws. Callers remove the delivery row but not the search
        // header, so the header's slot 0 lines up with this.
        var counter = 0
        categories.forEach { category ->
            if (position == ++counter) return category
            category.products.forEach { product ->
                if (++counter == position) return product
            }
        }
        // Caught by getItemViewType, which logs it and reports a product row.
        throw IllegalArgumentException("Requested item at position $position is out of bounds")
    }

    /**
     * Combined with unavailable in bindCounter; the counter is active only when this is true and
     * unavailable is false.
     */
    private var buttonActive: Boolean = true
    private val isButtonActive: Boolean
        get() = buttonActive

    fun setItemClickListener(onItemClickListener: (CartItem, Int, Int) -> Unit) {
        itemClickListener = onItemClickListener
    }

    fun setProductCountListener(productCountUpdateListener: (CartItem, Int) -> LiveData<CartPositionRevertDTO>) {
        productCountListener = productCountUpdateListener
    }

    fun setProductCounterClickListener(listener: (Boolean, Boolean) -> Unit) {
        productCounterClickListener = listener
    }

    fun setTextChangeListener(mTextChangeListener: (String) -> Unit) {
        textChangeListener = mTextChangeListener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setButtonActive(isButtonActive: Boolean) {
        // Every visible product card reads this flag on bind, hence the full refresh.
        buttonActive = isButtonActive
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setUnavailable(isUnavailable: Boolean) {
        // With no categories there are no product cards to rebind, but the flag is still stored
        // for later binds.
        unavailable = isUnavailable
        if (categories.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSkeleton(skeleton: Boolean) {
        // Switching mode changes the item count between SKELETON_ITEM_COUNT and the real count, so
        // everything is refreshed.
        this.skeleton = skeleton
        notifyDataSetChanged()
    }

    /**
     * Adds [count] to the quantity of the product with [productId];
     * the item at [position] is notified only when a position is given.
     */
    fun updateCount(productId: Long, count: Int, position: Int = -1) {
        // count is a difference, not a total: a stored quantity of 2 and count -1 give 1. Each
        // category that lists the product has its entry updated. With the default position -1
        // nothing is notified; handleCountResult calls it that way, leaving the card's counter as
        // the user set it.
        categories.forEachIndexed { categoryIndex, category ->
            val productIndex = category.products.indexOfFirst { it.product.id == productId }
            if (productIndex != -1) {
                categories[categoryIndex].products[productIndex].totalQuantity += count
                if (position != -1) {
                    notifyItemChanged(position)
                }
            }
        }
    }

    fun updateProductCount(productId: Long, count: Int) {
        // Same lookup as updateCount, but triggers a full refresh for each matching category.
        categories.forEachIndexed { categoryIndex, category ->
            val productIndex = category.products.indexOfFirst { it.product.id == productId }
            if (productIndex != -1) {
                categories[categoryIndex].products[productIndex].totalQuantity += count
                notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFreeDeliveryFrom(freeDeliveryFrom: String?) {
        // The literal string "null" counts as no threshold, the same as null or empty.
        val hadRow = !this.freeDeliveryFrom.isNullOrEmpty() && this.freeDeliveryFrom != "null"
        this.freeDeliveryFrom = freeDeliveryFrom
        val hasRow = !freeDeliveryFrom.isNullOrEmpty() && freeDeliveryFrom != "null"
        // Only a change in whether the row exists changes the item count and shifts later
        // positions, so only then is a full refresh needed; otherwise position 1 is rebound.
        // Example: with isDelivery, going from "500" to null turns hadRow true into hasRow false
        // and refreshes everything.
        if (isDelivery && hadRow != hasRow) notifyDataSetChanged() else notifyItemChanged(1)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCategories(categories: List<MenuFragmentProductsDTO>?) {
        // Real data ends skeleton mode; null becomes an empty list, which leaves only the header
        // rows.
        skeleton = false
        this.categories = categories?.toList() ?: emptyList()
        notifyDataSetChanged()
    }

    /**
     * Example: with isDelivery and a threshold, categories A (2 products) and B (1 product) give 2
     * + 3 + 2 = 7 rows.
     */
    override fun getItemCount(): Int = when {
        skeleton -> SKELETON_ITEM_COUNT
        else -> {
            // +1 for the search header and +1 for free delivery
            val timeDelivery = if (freeDeliveryFrom.isNullOrEmpty() || freeDeliveryFrom == "null") 1 else 2
            (if (isDelivery) timeDelivery else 1) +
                    categories.flatMap { it.products }.let {
                        it.size + categories.size
                    }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return try {
            val hasFreeDelivery = !freeDeliveryFrom.isNullOrEmpty() && freeDeliveryFrom != "null"

            when {
                // An empty category list makes every position a search row, so getItemAt is never
                // asked for an item that does not exist.
                !skeleton && (position == 0 || categories.isEmpty()) -> ITEM_TYPE_SEARCH
                // The delivery row exists only at position 1, outside skeleton mode, and only when
                // a usable threshold is set.
                isDelivery && !skeleton && position == 1 && hasFreeDelivery -> ITEM_TYPE_DELIVERY
                skeleton && position == 0 -> ITEM_TYPE_SEARCH
                else -> {
                    // Passing whether the delivery row is shown lets isCategoryPosition drop that
                    // row from the position before counting.
                    val isCategory = isCategoryPosition(position, isDelivery && hasFreeDelivery)
                    if (isCategory) ITEM_TYPE_CATEGORY else ITEM_TYPE_PRODUCT
                }
            }
        } catch (ex: Exception) {
            // Any lookup failure, such as a position past the data, is logged and falls back to a
            // product card.
            LogManager.error("menu getItemViewType error $ex")
            ITEM_TYPE_PRODUCT
        }
    }

    private fun isCategoryPosition(position: Int, isDelivery: Boolean): Boolean = when {
        // Skeleton rows need no data: with 11 rows, positions 3, 6 and 9 give (position - 1) % 3
        // == 2 and become category placeholders, and the other non-zero positions become product
        // placeholders.
        skeleton -> (position - 1) % 3 == 2
        else -> {
            // Only the delivery row is removed; the search header keeps slot 0, matching
            // getItemAt's counting. Example: with the delivery row, position 2 becomes 1, the
            // first category.
            val actualPosition = if (isDelivery && position > 0) position - 1 else position
            // Side effect that onBindViewHolder reads when binding this position.
            item = getItemAt(actualPosition)
            item is MenuFragmentProductsDTO
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            when (holder.itemViewType) {
                // In skeleton mode item is not read, since placeholders carry no data.
                ITEM_TYPE_CATEGORY -> (holder as CategoryViewHolder).apply {
                    bindSkeleton(skeleton)
                    if (!skeleton) bindCategory(item as MenuFragmentProductsDTO)
                }

                ITEM_TYPE_DELIVERY -> {
                    // When the threshold is absent, the holder is left unbound.
                    if (!freeDeliveryFrom.isNullOrEmpty() && freeDeliveryFrom != "null")
                        (holder as DeliveryViewHolder).bindFreeDelivery(freeDeliveryFrom)

                }

                ITEM_TYPE_SEARCH -> (holder as SearchViewHolder).bind()

                ITEM_TYPE_PRODUCT -> (holder as CartItemViewHolder).apply {
                    setSkeletonVisible(skeleton)
                    // isButtonActive is passed in, while unavailable is read inside bindCounter
                    // from the adapter.
                    if (!skeleton) bind(item as CartItem, isButtonActive)
                }
            }
        } catch (throwable: Throwable) {
            // Any bind failure, including a failed cast of item, is logged instead of rethrown.
            LogManager.error("menu onBindViewHolder error $throwable")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_CATEGORY -> {
                val binding = MenuListHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                CategoryViewHolder(binding)
            }

            ITEM_TYPE_SEARCH -> {
                val binding = SearchHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                // The lambdas read and write the adapter's searchFocusable, so every search holder
                // shares one focusable state.
                SearchViewHolder(
                    binding,
                    textChangeListener,
                    isSearchFocusable = { searchFocusable },
                    changeSearchFocusable = { searchFocusable = it },
                )
            }

            ITEM_TYPE_DELIVERY -> {
                val binding = FreeDeliveryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                // The parent's context is kept to resolve the delivery strings.
                DeliveryViewHolder(binding, parent.context)
            }

            else -> {
                val binding = ProductCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                CartItemViewHolder(
                    binding,
                    productCountListener,
                    productCounterClickListener,
                    itemClickListener,
                    mLifecycleOwner,
                )
            }
        }
    }

    class CategoryViewHolder(private val binding: MenuListHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Clears the root background and shows the category's product count next to its name.
         */
        fun bindCategory(category: MenuFragmentProductsDTO) = with(binding) {
            root.background = null
            categoryItemsCount.text = category.products.size.toString()
            categoryName.text = category.categoryName
        }

        fun bindSkeleton(skeleton: Boolean) = with(binding) {
            if (skeleton) {
                shimmer.visibility = View.VISIBLE
                categoryName.visibility = View.GONE
                categoryItemsCount.visibility = View.GONE
            } else {
                shimmer.visibility = View.GONE
                // Shimmer is stopped as well as hidden once real data is shown.
                shimmer.stopShimmer()
                categoryName.visibility = View.VISIBLE
                categoryItemsCount.visibility = View.VISIBLE
            }
        }
    }

    class DeliveryViewHolder(
        private val binding: FreeDeliveryBinding,
        private val context: Context,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindFreeDelivery(freeDeliveryFrom: String?) {
            if (!freeDeliveryFrom.isNullOrEmpty()) {
                binding.container.visibility = View.VISIBLE
                // A threshold of "0" uses the plain free-delivery string; any other value is
                // formatted into the free_delivery string.
                val isZero = freeDeliveryFrom == "0"
                val text =
                    if (isZero.not()) {
                        context.getString(R.string.free_delivery, freeDeliveryFrom)
                    } else {
                        context.getString(R.string.free_delivery_just)
                    }
                binding.deliveryText.text = text
            } else {
                binding.container.visibility = View.GONE
            }
        }
    }

    /**
     * Inner class, so it can read the adapter's unavailable flag and call updateCount on the
     * adapter.
     */
    inner class CartItemViewHolder(
        private val mBinding: ProductCardBinding,
        private val mProductCountDebouncedUpdateListener: ((CartItem, Int) -> LiveData<CartPositionRevertDTO>)?,
        private val mProductCounterClickListener: ((Boolean, Boolean) -> Unit)?,
        private val mOnItemClickListener: ((CartItem, Int, Int) -> Unit)?,
        private val mLifecycleOwner: LifecycleOwner,
    ) : RecyclerView.ViewHolder(mBinding.root) {

        /**
         * Reached from a tag tap. Products with quantityLimit 0 are ignored, while a null limit
         * passes. The counter value falls back to 0 if reading it throws.
         */
        private fun notifyItemClick(productInfo: ProductModel, holder: CartItemViewHolder, cartItem: CartItem) {
            if (productInfo.quantityLimit != 0) {
                val value = try {
                    holder.mBinding.counter.value
                } catch (ignored: Exception) {
                    0
                }
                holder.mOnItemClickListener?.invoke(
                    cartItem,
                    holder.bindingAdapterPosition,
                    value,
                )
            }
        }

        /**
         * One handler per card, so removing callbacks in scheduleCountUpdate cancels only this
         * card's pending update.
         */
        private val handler = Handler(Looper.getMainLooper())
        fun bind(cartItem: CartItem, isButtonActive: Boolean) {
            mBinding.root.foreground = null

            val productInfo = cartItem.product
            // Serving size defaults to 0 when missing; the characteristics text stays null when
            // there is no unit.
            val measureAmount = productInfo.servingSize?.value ?: 0

            // A quantityLimit of 0 marks the product unavailable; null or any other value means
            // available.
            bindAvailability(
                productInfo.quantityLimit == null || productInfo.quantityLimit != 0,
                cartItem,
            )

            loadImage(productInfo)

            with(mBinding) {
                productName.text = productInfo.name
                productCharacteristics.text = productInfo.servingSize?.unit?.getResultString(
                    measureAmount,
                )
            }

            val tagsList = productInfo.tags ?: emptyList()
            bindTags(
                tagsList,
                mBinding.root.context,
                productInfo.quantityLimit == null || productInfo.quantityLimit != 0,
            ) {
                notifyItemClick(productInfo, this, cartItem)
            }

            bindCounter(cartItem, isButtonActive)
        }

        private fun loadImage(productInfo: ProductModel) {
            if (productInfo.imageUrl != null) {
                // Disk caching is off, and the placeholder shows until the image arrives.
                Glide.with(mBinding.root.context)
                    .applyDefaultRequestOptions(
                        RequestOptions().diskCacheStrategy(
                            com.bumptech.glide.load.engine.DiskCacheStrategy.NONE,
                        ).placeholder(R.drawable.product_placeholder)
                            .format(DecodeFormat.PREFER_ARGB_8888),
                    )
                    .asDrawable()
                    .load(productInfo.imageUrl)
                    .into(mBinding.productImage)
            } else {
                // Without a URL, any earlier request on this recycled image view is cleared.
                Glide.with(mBinding.productImage.context).clear(mBinding.productImage)
            }
        }

        private fun bindCounter(cartItem: CartItem, isButtonActive: Boolean) {
            val productInfo = cartItem.product
            with(mBinding.counter) {
                setPrefixText(context.getString(R.string.from))
                isSized = productInfo.hasCommonSize()
                // The counter is active only if the menu is available and buttons are enabled.
                val countActive = !unavailable && isButtonActive
                // A missing limit becomes 0, which means no cap here, so plus stays active.
                // Example: limit 3 with totalQuantity 3 disables plus; limit 3 with 2 keeps it
                // active.
                maxQuantity = productInfo.quantityLimit ?: 0
                val plusActive =
                    maxQuantity == 0 ||
                            cartItem.totalQuantity != maxQuantity
                currencyCode = cartItem.currency
                price = productInfo.price.toInt()
                currencyModeThreshold = 0
                setCounterValue(cartItem.totalQuantity)
                isActive = countActive
                // Plus state is set only while the counter is active.
                if (countActive) setPlusActive(plusActive)
                updateCounterAvailability(
                    productInfo.quantityLimit == null || productInfo.quantityLimit != 0,
                )
                onValueButtonClickListener = object : CounterView.OnValueButtonClickListener {
                    override fun canIncrement(): Boolean {
                        // Products needing modifiers or having sizes are opened through the item
                        // click listener with the current counter value, instead of being counted
                        // here.
                        return if (productInfo.requiredModifiers == true || cartItem.hasSizes) {
                            mOnItemClickListener?.invoke(
                                cartItem,
                                bindingAdapterPosition,
                                value,
                            )
                            true
                        } else {
                            // The second argument tells whether the incremented value equals the
                            // stored totalQuantity; for example, counter 2 and stored 3 give true.
                            mProductCounterClickListener?.invoke(
                                true,
                                value + 1 == cartItem.totalQuantity,
                            )
                            false
                        }
                    }

                    override fun canDecrement(): Boolean {
                        // Decrement always reports the tap and returns false, the same result the
                        // plain increment branch gives.
                        mProductCounterClickListener?.invoke(
                            false,
                            value - 1 == cartItem.totalQuantity,
                        )
                        return false
                    }
                }
                // Every value change goes through the debounce rather than straight to the count
                // listener.
                onValueChangeListener =
                    CounterView.OnValueChangeListener { newValue: Int, _: Boolean, _: Boolean ->
                        onCounterValueChanged(this@CartItemViewHolder, cartItem, newValue)
                    }
            }
        }

        private fun onCounterValueChanged(
            holder: CartItemViewHolder,
            cartItem: CartItem,
            value: Int,
        ) {
            holder.scheduleCountUpdate(cartItem, value)
        }

        private fun scheduleCountUpdate(cartItem: CartItem, value: Int) {
            // Dropping any pending callback first collapses rapid taps within 600 ms into one
            // update with the last value. Example: stored 2, taps to 3, 4 and 5 send a single
            // difference of 3.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                applyCountUpdate(value, cartItem, this)
            }, 600L)
        }

        private fun applyCountUpdate(
            value: Int,
            cartItem: CartItem,
            holder: CartItemViewHolder,
        ) {
            // The listener gets the change relative to the stored quantity, which itself is
            // updated only after a successful result.
            val difference = value - cartItem.totalQuantity
            holder.observeCountResult(
                cartItem,
                holder.mProductCountDebouncedUpdateListener?.invoke(cartItem, difference),
                difference,
            )
        }

        private fun observeCountResult(
            cartItem: CartItem,
            deferredResultFromFragment: LiveData<CartPositionRevertDTO>?,
            realValue: Int,
        ) {
            // With no count listener, the result is null, nothing is observed, and the counter
            // keeps the user's value.
            deferredResultFromFragment?.observe(mLifecycleOwner) {
                handleCountResult(this, cartItem, this@ProductMenuAdapter, realValue, it)
            }
        }

        private fun handleCountResult(
            holder: CartItemViewHolder,
            cartItem: CartItem,
            adapter: ProductMenuAdapter,
            realValue: Int,
            result: CartPositionRevertDTO,
        ) {
            // On failure, the counter is reset to the count the result reports, or else to the
            // stored quantity. Example: stored 2, user picked 5, failure with itemCount 4 shows 4.
            if (!result.isSuccess) {
                LogManager.error("observeResult is not success! code $result")
                if (result.itemCount != null) {
                    holder.setCounterValue(result.itemCount!!)
                } else {
                    holder.setCounterValue(cartItem.totalQuantity)
                }
            } else {
                // On success, the difference is added to the stored quantity without notifying, so
                // later differences are measured from the new total.
                adapter.updateCount(
                    cartItem.product.id,
                    realValue,
                )
            }
        }

        private fun setCounterValue(quantity: Int) = with(mBinding.counter) {
            applyValue(quantity, false)
        }

        private fun updateCounterAvailability(isAvailable: Boolean) = with(mBinding.counter) {
            if (!isAvailable) showUnavailable()
        }

        private fun bindAvailability(available: Boolean, cartItem: CartItem) {
            updateTitleColor(available)
            updateImageTint(available)

            // Card taps reach the item click listener only for available products, with the
            // counter value, or 0 if reading it throws.
            mBinding.card.setOnClickListener { view ->
                onAddClick(available, this, cartItem, view)
            }
        }

        private fun updateTitleColor(isAvailable: Boolean) = with(mBinding.productName) {
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isAvailable) R.color.colorPrimaryV2 else R.color.gray92,
                ),
            )
        }

        private fun updateImageTint(available: Boolean) {
            with(mBinding.productImage) {
                if (!available) {
                    setColorFilter(
                        ContextCompat.getColor(context, R.color.product_image_tint),
                    )
                } else if (colorFilter != null) {
                    clearColorFilter()
                }
            }
        }

        private fun onAddClick(
            available: Boolean,
            holder: CartItemViewHolder,
            cartItem: CartItem,
            view: View,
        ) {
            if (available) {
                val value = try {
                    holder.mBinding.counter.value
                } catch (ignored: Exception) {
                    0
                }
                holder.mOnItemClickListener?.invoke(
                    cartItem,
                    holder.bindingAdapterPosition,
                    value,
                )
            }
        }

        fun setSkeletonVisible(skeleton: Boolean) = with(mBinding) {
            if (skeleton) {
                shimmer.visibility = View.VISIBLE
                content.visibility = View.GONE
            } else {
                shimmer.visibility = View.GONE
                shimmer.stopShimmer()
                content.visibility = View.VISIBLE
            }
        }

        private fun bindTags(
            tags: List<ProductTag>,
            context: Context,
            isAvailable: Boolean,
            onClick: () -> Unit,
        ) = with(mBinding.tagItems) {
            if (tags.isNotEmpty()) {
                visibility = View.VISIBLE
                // The decoration and item touch listener are added only on the first bind that has
                // tags, so a recycled card does not stack them; the layout manager and adapter are
                // replaced on every bind.
                val firstBind = itemDecorationCount == 0
                if (firstBind) addItemDecoration(
                    VerticalSpacingDecoration(
                        context,
                        2,
                        4,
                    ),
                )
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                this.adapter = TagAdapter(tags = tags, true, isAvailable)

                if (firstBind) addOnItemTouchListener(
                    object : RecyclerView.OnItemTouchListener {
                        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

                        // Intercepting every event keeps touches away from the individual tag
                        // rows.
                        override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent) =
                            true

                        override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) = Unit
                    },
                )

                // The tag list consumes all its touches and treats ACTION_UP as a tap, calling
                // onClick, which runs notifyItemClick.
                setOnTouchListener(
                    View.OnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_UP) {
                            performClick()
                            onClick()
                        }
                        true
                    },
                )
            } else {
                visibility = View.GONE
            }
        }
    }

    class SearchViewHolder(
        private val binding: SearchHeaderBinding,
        private val mTextChangeListener: ((String) -> Unit)?,
        private val isSearchFocusable: () -> Boolean,
        private val changeSearchFocusable: (Boolean) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        private fun onSearchClose(holder: SearchViewHolder, view: SearchView): Boolean {
            // Reports the close as handled after dropping focusability and focus.
            holder.changeSearchFocusable(false)
            view.clearFocus()
            return true
        }

        fun bind() = with(binding.searchView) {
            // Restores focusability from the shared state on each bind.
            isFocusable = isSearchFocusable()

            setOnCloseListener {
                onSearchClose(this@SearchViewHolder, this)
            }

            setOnQueryTextListener(
                object : SearchView.OnQueryTextListener {
                    override fun onQueryTextChange(newText: String): Boolean {
                        // The view stays focusable only while there is text; clearing the text
                        // also runs the submit path, which drops focus before the empty query is
                        // forwarded.
                        changeSearchFocusable(newText.isNotEmpty())
                        if (newText.isEmpty()) {
                            onQueryTextSubmit(newText)
                        }
                        // Every change, including the empty one, reaches the text change listener.
                        mTextChangeListener?.invoke(newText)
                        return true
                    }

                    override fun onQueryTextSubmit(query: String): Boolean {
                        changeSearchFocusable(false)
                        this@with.clearFocus()
                        return true
                    }
                },
            )
        }
    }
}
