/*
 * Shows the user's saved payment cards, lets them make one the default or remove one after a
 * confirmation sheet, and opens the add-card screen. onCreate builds the view model from a
 * Realm-backed local repository and an API-backed remote one. It then registers the result
 * launcher, subscribes to the view model's LiveData and builds the views, in that order. Every
 * resume runs the location-based availability check, passes its outcome to the view model and then
 * asks it to fetch all cards. The observed card list is saved to CardsStorage, filtered in
 * restricted mode and handed to the adapter.
 */
package com.it.swip.ui.activity.bank_cards_activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.it.swip.log.LogManager as Logger
import com.it.swip.model.payment_cards.PaymentCard
import com.it.swip.ui.activity.add_bank_card.AddCardActivity

import adapters.PaymentCardsAdapter
import app.base.BaseActivity
import app.bankcards.BankCardsViewModel as PaymentCardsViewModel
import app.bankcards.PaymentCardsViewModelFactory
import app.inject2.AppInfo
import app.db.RealmController as CardsDatabase
import app.binding.ActivityBankCardsBinding
import payment.UserLocalPaymentCardsRepoImpl as CardsLocalDataSource
import app.network.ApiClient
import app.location.MessagingHelper as PaymentAvailability
import payments.repo.UserProfileRepoImpl as CardsRemoteDataSource
import app.ui.sheet.ConfirmationSheet as RemovePaymentCardBottomSheet
import utils.ActivityUtils
import app.display.ViewHelper
import com.it.swip.model.dto.ui_states.Resource
import com.it.swip.model.dto.ui_states.UIState
import utils.CardsStorage

class BankCardsActivity : BaseActivity() {
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    private var viewModel: PaymentCardsViewModel? = null
    private var adapter: PaymentCardsAdapter? = null
    private var _binding: ActivityBankCardsBinding? = null

    /**
     * All view access goes through this nullable getter, so a missing binding turns view calls
     * into no-ops instead of exceptions.
     */
    private val binding: ActivityBankCardsBinding? get() = _binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(com.it.swip.R.anim.fadein, com.it.swip.R.anim.fadeout)
        _binding = ActivityBankCardsBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        try {
            viewModel = createViewModel()
        } catch (e: Exception){
            Logger.error("BankCardsActivity viewModel setup error $e")
            return
        }
        // registerForActivityResult must run before the activity reaches STARTED, which
        // registering inside onCreate guarantees.
        registerResultLauncher()
        observeViewModel()
        setupViews()
        if(intent.getBooleanExtra("show_card_added", false)){
            ViewHelper.showCardSuccessToast(false, this)
        }
        ActivityUtils.setupEdgeToEdge(this)
    }

    private fun setupViews() {
        setupToolbar()
        // The adapter must exist before setupRecyclerView reads the adapter field, otherwise the
        // list would be attached to null.
        setupAdapter()
        setupRecyclerView()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding?.toolbar)
        binding?.toolbar?.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupRecyclerView() {
        binding?.apply {
            recyclerView.also {
                it.adapter = adapter
                it.layoutManager = LinearLayoutManager(this@BankCardsActivity)
                it.setHasFixedSize(false)
                it.itemAnimator = DefaultItemAnimator()
            }
            if (AppInfo.isRestrictedMode()) {
                addCard.visibility = View.GONE
            } else {
                addCard.setOnClickListener {
                    openAddCard()
                }
                addCard.visibility = View.VISIBLE
            }
        }
    }

    private fun openAddCard() {
        val intent = Intent(this, AddCardActivity::class.java)
        intent.putExtra("fromwallet", true)
        resultLauncher?.launch(intent)
    }

    // In restricted mode only the "cash", "sbp" and "ggl" entries are kept.
    private fun removeExcludedCards(list: MutableList<PaymentCard>) {
        if(AppInfo.isRestrictedMode()) {
            // Filters the passed list in place. For example, ids ["cash", "visa1", "sbp"] become
            // ["cash", "sbp"]. A card whose idText is null falls to the else branch and is
            // removed.
            list.removeAll { card ->
                when (card?.idText) {
                    "cash" -> false
                    "sbp" -> false
                    "ggl" -> false
                    else -> true
                }
            }
        }
    }

    private fun registerResultLauncher() {
        // Only RESULT_OK shows the toast. The list itself is reloaded by onResume when this screen
        // comes back to the front.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                ViewHelper.showCardSuccessToast(false, this)
            }
        }
    }

    private fun observeViewModel() {
        viewModel?.also { model ->
            model.cardsList.observe(this) { state ->
                removeProgress()
                if (state != null) {
                    onCardsLoadedState(state) { }
                    // Null data is treated as an empty list, so the adapter is cleared rather than
                    // left stale.
                    val cards: List<PaymentCard> = (state.data as List<PaymentCard>?) ?: emptyList()
                    // The unfiltered list is what gets stored. Only the copy made on the next line
                    // loses restricted-mode entries.
                    CardsStorage.saveCards(cards)
                    val mutableList = cards.toMutableList()
                    removeExcludedCards(mutableList)
                    adapter?.submitCards(mutableList)
                }
            }
            model.defaultCardResult.observe(this) { state ->
                if (state != null) onCardsLoadedState(state) { adapter?.removeCard(it) }
            }
            model.setDefaultResult.observe(this) { state ->
                if (state != null) {
                    onCardsLoadedState(state) {
                        adapter?.applyDefaultCard(it)
                    }
                }
            }
            // Default-card emissions bypass the UIState handling and update the adapter item
            // directly.
            model.defaultCard.observe(this) { card ->
                adapter?.updateCard(card)
            }
        }
    }

    // A failed state shows the base's error sheet; a successful one with data goes to onLoaded.
    private fun <T> onCardsLoadedState(state: UIState<T>, onLoaded: (T) -> Unit) {
        Resource<T?>(state.data, state.t, state.isSuccessful, statusCode = state.statusCode)
            .handleUIState { this?.let(onLoaded) }
    }

    private fun setupAdapter() {
        val cardsAdapter = PaymentCardsAdapter()
        adapter = cardsAdapter
        cardsAdapter.setListener(object : PaymentCardsAdapter.Listener {
            override fun onSelect(paymentCard: PaymentCard) {
                viewModel?.setCardAsDefault(paymentCard)
            }

            override fun onRemove(paymentCard: PaymentCard) {
                // A new sheet is created on each remove tap. Deletion happens only in onConfirm,
                // and cancelling does nothing.
                val bottomSheet = RemovePaymentCardBottomSheet()
                bottomSheet.setCallback(object : RemovePaymentCardBottomSheet.Callback {
                    override fun onConfirm() {
                        viewModel?.deletePaymentCard(paymentCard)
                    }

                    override fun onCancel() {}
                })
                bottomSheet.show(supportFragmentManager, "RemovePaymentCardBottomSheet")
            }
        })
    }

    private fun createViewModel(): PaymentCardsViewModel {
        val cardApiHelper = ApiClient.endpoint
        val cardDataSource = CardsDatabase.getInstance()
        val databaseHelper = CardsLocalDataSource(cardDataSource)
        val viewModelFactory = PaymentCardsViewModelFactory(databaseHelper, CardsRemoteDataSource(cardApiHelper))
        // ViewModelProvider returns the same instance across configuration changes, so the
        // factory's repositories are only used the first time.
        return ViewModelProvider(this, viewModelFactory)[PaymentCardsViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        // A failed task and a false result both mark payments unavailable. fetchAllCards runs in
        // either case, but only after the check completes.
        PaymentAvailability.checkLocation(PaymentAvailability.getClient(this)).addOnCompleteListener { task ->
            if (task.isSuccessful && task.result == true) {
                viewModel?.setAvailable(true)
            } else {
                viewModel?.setAvailable(false)
            }
            viewModel?.fetchAllCards()
        }
    }
}
