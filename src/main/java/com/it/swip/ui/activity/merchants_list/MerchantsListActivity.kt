/*
 * Shows a searchable list of merchant stores for either pickup or delivery ordering. onCreate
 * first sets the view model's order type from the "is_pickup" intent extra, then wires the
 * toolbar, list, bottom bar and search box, asks the view model to load merchants, and observes
 * its merchants LiveData so each new list is pushed into the adapter. Search text and merchant
 * taps go back to the view model, while bottom bar taps call navigation helpers of the base
 * activity. Binding and adapter are cleared in onDestroy, so every use goes through safe calls.
 */
package com.it.swip.ui.activity.merchants_list

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.store.adapters.MerchantListAdapter
import app.base.NavBaseActivity
import app.binding.MerchantsListBinding
import com.it.swip.R
import recycler.decoration.VerticalSpacingDecoration
import app.order2.MerchantsStoresModel as MerchantStore
import app.merchants.MerchantsViewModel
import order.OrderType

class MerchantsListActivity : NavBaseActivity() {

    private var binding: MerchantsListBinding? = null
    private var adapter: MerchantListAdapter? = null

    /**
     * Built directly instead of through a ViewModelProvider, so each new activity instance,
     * including one recreated after rotation, gets a fresh view model and loads merchants again;
     * lazy means the first touch happens in applyOrderType.
     */
    private val viewModel: MerchantsViewModel by lazy {
        createViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = MerchantsListBinding.inflateDefault(layoutInflater)
        setContentView(binding?.root)
        // Runs before setupViews so that setupToolbar reads orderTypeLabel only after the order
        // type has been set.
        applyOrderType()
        setupViews()
        // Loading starts before the observer is attached; LiveData hands the latest value to a new
        // active observer, so a result posted in between still reaches the adapter.
        viewModel.loadMerchants()
        observeMerchants()
        // enableEdgeToEdge lets content draw under the system bars, so the root gets padding equal
        // to the bar insets on all four sides.
        ViewCompat.setOnApplyWindowInsetsListener(requireViewById<View>(R.id.main)) { v, insets ->
            applyInsets(v, insets)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        adapter = null
    }

    private fun applyOrderType() {
        // A missing extra counts as false, so the screen defaults to delivery.
        val orderType = if (intent.getBooleanExtra(
                "is_pickup",
                false
            )
        ) OrderType.PICKUP else OrderType.DELIVERY
        viewModel.orderType = orderType
    }

    private fun setupViews() {
        setupToolbar()
        setupRecyclerView()
        bindHeaderActions()
        setupSearch()
    }

    private fun setupToolbar() {
        binding?.let { b ->
            b.backArrow.setOnClickListener {
                onBackClicked(it)
            }
            b.orderTypeTitle.text = getString(viewModel.orderTypeLabel)
        }
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun setupRecyclerView() {
        // Item taps reach onMerchantSelected, which hands the activity and the tapped store to the
        // view model.
        adapter = MerchantListAdapter(::onMerchantSelected)
        binding?.merchantsList?.let { list ->
            list.adapter = adapter
            list.layoutManager = LinearLayoutManager(this)
            list.addItemDecoration(
                VerticalSpacingDecoration(
                    context = this, paddingBottom = 16, paddingTop = 16
                )
            )
        }
    }

    private fun onMerchantSelected(item: MerchantStore) {
        viewModel.onMerchantClicked(this, item)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSearch() {


        binding?.searchView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No action needed
            }

            // Fires after every edit, including clearing the box, and always sends the whole
            // current text rather than the changed part.
            override fun afterTextChanged(s: Editable?) {
                val query = s.toString()
                viewModel.searchMerchants(query)
            }
        })
    }

    private fun bindHeaderActions() {
        binding?.bottomBar?.let { bar ->
            bar.item3Image.setImageResource(R.drawable.ic_offers_inactive)
            bar.item3Select.visibility = View.GONE
            bar.item1.setOnClickListener(::onOffersClick)
            bar.item2.setOnClickListener(::onSecondActionClick)
            bar.item3.setOnClickListener(::onThirdActionClick)
        }
    }

    private fun onOffersClick(@Suppress("UNUSED_PARAMETER") v: View) {
        openMoneyActivity()
    }

    private fun onSecondActionClick(@Suppress("UNUSED_PARAMETER") v: View) {
        openScanner()
    }

    private fun onThirdActionClick(@Suppress("UNUSED_PARAMETER") v: View) {
        openDiscountContainer()
    }

    private fun observeMerchants() {
        viewModel.merchants.observe(this, ::onMerchantsLoaded)
    }

    /**
     * After onDestroy the adapter is null, so a late update is dropped.
     */
    private fun onMerchantsLoaded(list: List<MerchantStore>) {
        adapter?.updateMerchants(list)
    }

    private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val dimen = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(dimen.left, dimen.top, dimen.right, dimen.bottom)
        return insets
    }

    private fun createViewModel(): MerchantsViewModel {
        return MerchantsViewModel()
    }
}
