/*
 * Runs the discounts screen inside a DiscountContainerActivity: a list of store categories, a
 * nearest-stores block, a row of smart banners and a store search panel. create2 stores two
 * LiveData sources. onCreate hands them to the view model and inflates the binding with its
 * listeners, and each onCreateView subscribes to the view model's streams again. The first
 * categories list fills the main adapter and may build the nearest list, while a location value
 * leads through observeLocation to prepareNearest and showBanners. Layout is switched by two
 * helpers: setSectionVisibility for the top-level blocks and setStateVisibility for the search
 * panel's progress, list and error views. The current ScreenState is stored in the view model, and
 * onBackPressed reads it.
 */
package app.discount

import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.LoyaltyAdapter
import app.binding.ActivityDiscountsBinding
import app.db.RealmController
import app.display.PaymentFlagHolder
import app.display.hideKeyboard
import app.display.showKeyboard
import app.inject2.ShopCache
import app.sheet.ItemPickerSheet
import app.store.adapters.LimitedStoreList
import app.store.adapters.StoreCategoryAdapter
import app.store.adapters.StoreListAdapter
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.model.NamedOption
import com.it.swip.model.SmartBanner
import com.it.swip.model.StoreCategory
import com.it.swip.ui.activity.SmartBannersListActivity
import com.it.swip.ui.activity.StoresListActivity
import com.it.swip.ui.activity.discount_container.DiscountContainerActivity
import com.it.swip.ui.activity.map_store.MapStoreActivity
import com.it.swip.ui.activity.merchant_activity.MerchantActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import location2.LocationController
import recycler.decoration.VerticalSpacingDecoration
import storefinder.NearestStoreLauncher
import ui.fragment.base.RequestResultFragment
import ui.span.VerticalSpaceDecoration

/**
 * Discounts screen: store categories, nearest stores, smart banners and store search.
 */
class DiscountFragment : RequestResultFragment() {
    /**
     * Holds the categories source from setLiveData until onCreate passes it to the view model;
     * nothing else in the fragment reads it.
     */
    private var merchantsLiveData: MutableLiveData<List<StoreCategory>>? = null
    /**
     * Holds the location source from setLiveData until onCreate passes it to the view model; the
     * fragment later reaches location only through viewModel.getLocationLiveData().
     */
    private var locationLiveData: MutableLiveData<Location>? = null
    /**
     * Null between onDestroyView and the next inflateBinding, which is why every view helper
     * checks it first and does nothing when it is missing.
     */
    private var binding: ActivityDiscountsBinding? = null
    /**
     * Replaced by a new instance on each prepareNearest run that finds stores, and cleared
     * together with the view.
     */
    private var nearestAdapter: LimitedStoreList? = null
    /**
     * Built on the first loadStoreItems for a view and then reused. showCategoryDialog reads its
     * categories to match a picked name back to a StoreCategory.
     */
    private var storesAdapter: StoreCategoryAdapter? = null
    /**
     * Created once per fragment instance in onCreateView and attached to the fragment lifecycle,
     * not the view lifecycle, so it outlives view recreation until onDestroy detaches it; banner
     * clicks go through it.
     */
    private var lifecycleObserver: NearestStoreLauncher? = null
    /**
     * Always empty, so requestKeys returns an empty list.
     */
    private val filterKeys: List<String> = emptyList()
    /**
     * Scoped to this fragment, so it and its stored ScreenState survive destruction and recreation
     * of the view.
     */
    private val viewModel: DiscountViewModel by viewModels()
    /**
     * Created in setupSearch with the location flag read at that time, and filled from the
     * nearby-stores LiveData.
     */
    private var searchAdapter: StoreListAdapter? = null

    /**
     * Search panel shows only its error wrapper. The empty-result observer picks this state when a
     * non-blank query produced nothing.
     */
    private fun showErrorState() {
        setStateVisibility(View.GONE, View.GONE, View.VISIBLE)
    }

    /**
     * Search panel shows only the results list, after every nearby-stores emission or after a
     * non-empty result.
     */
    private fun showListState() {
        setStateVisibility(View.GONE, View.VISIBLE, View.GONE)
    }

    /**
     * Search panel shows only its progress bar; afterTextChanged switches to this before each
     * search starts.
     */
    private fun showProgressState() {
        setStateVisibility(View.VISIBLE, View.GONE, View.GONE)
    }

    /**
     * Поиск торговых точек
     */

    private fun openSearchBar() {
        // Recording SEARCH_BAR is what makes onBackPressed close the search panel instead of
        // leaving the screen.
        viewModel.setState(
            DiscountViewModel.ScreenState.SEARCH_BAR)
        (requireActivity() as DiscountContainerActivity)
            .setLoadingVisibility(View.GONE)
        showKeyboard()
        // Arguments run scroll, categories button, search button, search view, error, skeleton, so
        // only the search container stays visible.
        setSectionVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE)
    }

    /**
     * Снять состояние обновления с SwipeRefreshLayout.
     */

    private fun stopRefreshing() {
        // The spinner is switched off only if it is currently showing, and nothing happens once
        // the view is gone.
        binding?.swipeRefresh?.let { swipe ->
            if (swipe.isRefreshing) {
                swipe.isRefreshing = false
            }
        }
    }

    /**
     * Called from every onCreateView. All subscriptions use viewLifecycleOwner, so they drop with
     * the view and are added again for the next one without piling up.
     */
    private fun observeViewModel() {
        // Each emission forces the list state and re-reads whether location is enabled, so the
        // adapter gets the flag current at that moment rather than the one from setupSearch.
        viewModel.getNearbyStoresLiveData().observe(viewLifecycleOwner) { stores ->
            showListState()
            searchAdapter?.updateStores(
                stores,
                LocationController.isLocationEnabled2(requireContext())
            )
        }

        // The empty flag counts only while the field holds non-blank text. For example, a query of
        // three spaces is blank, so all states are hidden whether the flag is true or false.
        viewModel.getEmptyLiveData().observe(viewLifecycleOwner) { isEmpty ->
            val query: Editable? = binding?.searchView?.searchView?.text
            if (query !== null && !query.isBlank()) {
                if (isEmpty) {
                    showErrorState()
                } else {
                    showListState()
                }
            } else {
                hideAllStates()
            }
        }

        val merchants: LiveData<List<StoreCategory>>? = viewModel.getCategoriesData()
        merchants?.observe(viewLifecycleOwner) { categoriesList ->
            merchants.removeObservers(viewLifecycleOwner)
            // A null or empty list leads to the no-content layout instead of the adapter.
            if (!categoriesList.isNullOrEmpty()) {
                loadStoreItems(categoriesList)
                showContent()
            } else {
                showNoContentError()
            }
        }

        // When the view model has no location source, nothing is subscribed. A non-null value
        // passes prepareNearest as one callback, and showBanners receives the list that
        // observeLocation delivers.
        viewModel.getLocationLiveData()?.observe(viewLifecycleOwner) { location ->
            if (location != null) {
                viewModel.observeLocation(location, viewLifecycleOwner, { prepareNearest() }) { stores ->
                    showBanners(stores)
                }
            }
        }

        // Any emission, whatever its value, ends the swipe-refresh spinner. This is the only place
        // that stops it after bindRefresh started a reload.
        PaymentFlagHolder.flag.observe(viewLifecycleOwner) { refresh ->
            stopRefreshing()
        }
    }

    /**
     * Анимация перехода между скелетоном и основным экраном.
     */

    private fun animateFadeTransition() {
        // The skeleton fades from opaque to transparent over 200 ms. fillAfter keeps it
        // transparent afterwards even though its visibility is unchanged, so showContent can leave
        // the skeleton container VISIBLE.
        val fadeOut = AlphaAnimation(1F, 0F)
        fadeOut.duration = 200
        fadeOut.fillAfter = true
        binding?.skeleton?.root?.startAnimation(fadeOut)

        // The main block fades in over the same 200 ms. Without fillAfter it simply ends at its
        // normal opacity.
        val fadeIn = AlphaAnimation(0F, 1F)
        fadeIn.duration = 200
        binding?.main?.startAnimation(fadeIn)

        binding?.categoriesBtn?.visibility = View.VISIBLE
    }

    /**
     * Показать или скрыть основыные блоки
     *
     * @param scrollViewVisibility состояние скрола для ближайших магазинов
     * @param categoriesBtnVisibility состояние кнопки всех точек
     * @param searchBtnVisibility состояние кнопки поиске
     * @param searchViewVisibility состояние блока поиска
     * @param notStoresErrorVisibility состояние блока с сообщением об отсутствии точек
     * @param skeletonVisibility состояние блока скелетон
     */

    private fun setSectionVisibility(
        scrollViewVisibility: Int,
        categoriesBtnVisibility: Int,
        searchBtnVisibility: Int,
        searchViewVisibility: Int,
        notStoresErrorVisibility: Int,
        skeletonVisibility: Int
    ) {
        // recentlyVisited and nearContainer share scrollViewVisibility, so the nearest block and
        // the recent block always appear or hide together.
        if (binding == null) return
        binding!!.recentlyVisited.visibility = scrollViewVisibility
        binding!!.nearContainer.visibility = scrollViewVisibility
        binding!!.searchView.container.visibility = searchViewVisibility
        binding!!.notStoresError.contentRoot.visibility = notStoresErrorVisibility
        binding!!.categoriesBtn.visibility = categoriesBtnVisibility
        binding!!.searchBtn.visibility = searchBtnVisibility
        binding!!.skeleton.container.visibility = skeletonVisibility
    }

    /**
     * Показать или скрыть поиск
     *
     * @param progressBarVisibility состояние загрузки
     * @param listItemsVisibility состояние списка точек
     * @param errorVisibility состояние ошибки
     */

    private fun setStateVisibility(
        progressBarVisibility: Int,
        listItemsVisibility: Int,
        errorVisibility: Int
    ) {
        if (binding == null) return
        // The three views are set as a group; each state helper passes exactly one VISIBLE among
        // them, and hideAllStates passes none.
        binding!!.searchView.progressBar.visibility = progressBarVisibility
        binding!!.searchView.storesRecyclerView.visibility = listItemsVisibility
        binding!!.searchView.errorWrapper.visibility = errorVisibility
    }

    /**
     * Отобразить смарт-баннеры
     */

    private fun showBanners(bannersList: List<SmartBanner>) {
        if (binding != null) {
            // An empty list hides the banner row, its title and the show-all link, then returns
            // before any adapter is built. Without a binding the method skips this block and still
            // builds an adapter that the let block below never attaches.
            if (bannersList.isEmpty()) {
                binding!!.smartBannerRecyclerView.visibility = View.GONE
                binding!!.categoryNameTv.visibility = View.GONE
                binding!!.showAllPurchased.visibility = View.GONE
                return
            } else {
                binding!!.smartBannerRecyclerView.visibility = View.VISIBLE
                binding!!.categoryNameTv.visibility = View.VISIBLE
                binding!!.showAllPurchased.visibility = View.VISIBLE
            }
        }

        // A fresh adapter is built on every call and replaces the previous one on the recycler.
        val adapter = LoyaltyAdapter(bannersList)
        adapter.setListener { banner: SmartBanner? ->
            if (banner != null) {
                // If lifecycleObserver is still null, a banner click does nothing.
                lifecycleObserver?.openBanner(requireActivity(), banner)
            }
        }
        binding?.let { currentBinding ->
            currentBinding.recentlyVisited.visibility = View.VISIBLE
            currentBinding.smartBannerRecyclerView.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
            currentBinding.smartBannerRecyclerView.adapter = adapter
            currentBinding.showAllPurchased.setOnClickListener { v: View? ->
                val intent = Intent(requireActivity(), SmartBannersListActivity::class.java)
                intent.putExtra("category_name", "Вы покупали")
                ShopCache.getInstance().setStations(bannersList)
                // Started from the activity, so the result with request code 401 goes to the host
                // activity, not to this fragment.
                requireActivity().startActivityForResult(intent, 401)
            }
        }
    }

    /**
     * Скрыть клавиатуру
     */

    private fun hideKeyboard() {
        // Does nothing when the view or its search field is missing.
        val searchView = binding?.searchView?.searchView ?: return
        searchView.hideKeyboard(requireActivity())
    }

    /**
     * Скрыть все состояния
     */

    private fun hideAllStates() {
        setStateVisibility(View.GONE, View.GONE, View.GONE)
    }

    /**
     * Отобразить карточку заведения
     *
     * @param merchantId id заведения
     * @param storeId    id торговой точки
     */

    private fun openMerchant(merchantId: String?, storeId: String?) {
        // Either id may be null and is then put into the extras as null. The result with request
        // code 100 goes to the host activity.
        val intent = Intent(requireActivity(), MerchantActivity::class.java)
        intent.putExtra("id", merchantId)
        intent.putExtra("storeId", storeId)
        (requireActivity() as DiscountContainerActivity).startActivityForResult(
            intent,
            100
        )
    }

    /**
     * Отобразить диалоговое окно выбора списка торговых заведений
     */

    private fun showCategoryDialog() {
        val allCategories: String = getString(R.string.all_categories)
        // The list starts with the all-categories entry, created with true as its flag, followed
        // by one option for each name in viewModel.categoryNames, in order.
        val names: MutableList<NamedOption?> = ArrayList()
        names.add(NamedOption(allCategories, true))
        val categories = viewModel.categoryNames
        for (s in categories) {
            names.add(NamedOption(s))
        }
        val dialog = ItemPickerSheet(
            hostActivity, names
        ) { item: NamedOption ->
            if (allCategories == item.name) {
                val sortedStores = viewModel.getSortedStores()
                if (!sortedStores.isEmpty()) {
                    val intent = Intent(requireActivity(), StoresListActivity::class.java)
                    intent.putExtra("category_name", allCategories)
                    val cache: ShopCache = ShopCache.getInstance()
                    cache.setVehicles(sortedStores)
                    // The location source reaches the next screen through ShopCache together with
                    // the store list, not through the intent.
                    cache.setLocationSource(viewModel.getLocationLiveData())
                    requireActivity().startActivityForResult(intent, 401)
                }
            } else {
                // Any other name is looked up in the adapter's categories. With no adapter the
                // list is empty and nothing opens; if two categories share the name, each match
                // starts an activity, and ShopCache keeps the stores of the last one.
                val storeCategories: List<StoreCategory> =
                    storesAdapter?.categories.orEmpty()
                for (category in storeCategories) {
                    if (category.categoryName == item.name) {
                        val intent = Intent(requireActivity(), StoresListActivity::class.java)
                        intent.putExtra("category_id", category.id)
                        intent.putExtra("category_name", category.categoryName)
                        ShopCache.getInstance().setVehicles(category.stores)
                        ShopCache.getInstance().setLocationSource(viewModel.getLocationLiveData())
                        requireActivity().startActivityForResult(intent, 401)
                    }
                }
            }
        }
        dialog.show()
    }

    /**
     * Отобразить экран списока всех ТТ
     */
    @SuppressLint("CommitTransaction")
    private fun openMap() {
        // Plain launch of MapStoreActivity with no extras and no result expected.
        val intent: Intent = Intent(requireActivity(), MapStoreActivity::class.java)
        startActivity(intent)
    }

    /**
     * Подготовить и отобразить список ближайших заведений.
     */
    private fun prepareNearest() {
        // Runs in the fragment's lifecycleScope, not the view's, so the view can be destroyed
        // while this coroutine waits; the binding is therefore read again after the await.
        lifecycleScope.launch {
            val stations = viewModel.getNearbyStores()
            // With no nearby stores, the recycler keeps whatever visibility and adapter it already
            // had.
            if (stations.isEmpty()) {
                return@launch
            }

            binding?.nearRecycler?.visibility = View.VISIBLE
            nearestAdapter = LimitedStoreList(3, viewModel.getLocationLiveData())
            // async followed at once by await just suspends this coroutine until the unviewed
            // programs arrive; nothing else runs alongside it here.
            val merchants = async {
                RealmController.getInstance().getUnViewedProgramsRealmAsync()
            }.await()
            val nearRecycler = binding?.nearRecycler ?: return@launch
            nearRecycler.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            nearRecycler.adapter = nearestAdapter
            // Converts 5 dp to pixels despite the name. For example, at density 2.625 this gives
            // 13.125, which toInt truncates to 13.
            val spacingDp: Int = (5
                    * nearRecycler.getResources().displayMetrics.density).toInt()
            // The spacing is added only once, so repeated prepareNearest calls on the same
            // recycler do not stack extra gaps.
            if (nearRecycler.itemDecorationCount == 0) {
                nearRecycler.addItemDecoration(VerticalSpaceDecoration(spacingDp))
            }
            // The data is handed over only after the adapter is attached and the layout manager is
            // set.
            nearestAdapter?.setData(merchants, stations)
        }
    }

    /**
     * Подготовить и отобразить данные о заведениях.
     *
     * @param stores    список категорий заведений для отображения.
     */
    private fun loadStoreItems(stores: List<StoreCategory>) {
        // animateFadeTransition is the first step of the coroutine, before any suspension;
        // showContent is called right after this launch.
        lifecycleScope.launch {
            animateFadeTransition()
            viewModel.setupCategories(stores)
            // A reused adapter only gets the new categories. Because onDestroyView nulls the
            // adapter, each new view loads unviewed programs once and builds its own adapter.
            if (storesAdapter != null) {
                storesAdapter?.setCategories(stores)
            } else {
                val merchants = async {
                    RealmController.getInstance(requireActivity()).getUnViewedProgramsRealmAsync()
                }.await()
                storesAdapter = StoreCategoryAdapter(
                    requireActivity(),
                    stores,
                    merchants,
                    viewModel.getLocationLiveData()
                )
            }
            // Assigned on both paths, so a new recycler after view recreation still gets the
            // adapter.
            binding?.mainRecycle?.adapter = storesAdapter
            // Nearest stores are prepared here only if a location value already exists; otherwise
            // the location observer triggers prepareNearest later.
            if (viewModel.getLocationLiveData()?.value != null) {
                prepareNearest()
            }
        }
    }

    /**
     * Bind common listeners for header buttons and the map card.
     */
    private fun bindClickListeners() {
        if (binding == null) return
        binding!!.categoriesBtn.setOnClickListener { v: View? ->
            showCategoryDialog()
        }
        // Makes the categories button visible again right after inflateBinding hid it.
        binding!!.categoriesBtn.visibility = View.VISIBLE
        binding!!.mapCard.setOnClickListener { v: View? ->
            viewModel.loadAllAndNavigateToMap(onStart = {
                this.reloadScreen()
            }) { locationEnabled: Boolean ->
                closeScreen()
                if (locationEnabled)
                    openMap()
            }
        }
        binding!!.searchBtn.setOnClickListener { v: View? ->
            openSearchBar()
        }
    }

    /**
     * Bind listeners for the "Not stores error" state.
     */
    private fun bindNearestButton() {
        if (binding == null) return
        val button = binding!!.notStoresError.findButton
        // The find button of the no-stores layout opens the same search panel as the header search
        // button.
        button.setOnClickListener { v: View? -> openSearchBar() }
    }

    /**
     * Bind the swipe-to-refresh gesture so the activity reloads the discounts list.
     */
    private fun bindRefresh() {
        if (binding == null) return
        // The host reloads the stores with true. The spinner keeps showing until
        // PaymentFlagHolder.flag emits and stopRefreshing runs.
        binding!!.swipeRefresh.setOnRefreshListener {
            (requireActivity() as DiscountContainerActivity).loadStores(true)
        }
    }

    /**
     * Инициализация отображения и логики поиска.
     */
    private fun setupSearch() {
        // Read once here for the initial adapter; later emissions in observeViewModel pass a fresh
        // value.
        val hasLocation: Boolean = LocationController.isLocationEnabled2(requireContext())
        searchAdapter = StoreListAdapter(
            { merchantId, storeId -> this.openMerchant(merchantId, storeId) },
            isLocationEnabled = hasLocation
        )
        // Runs before the binding check, so the panel starts hidden whenever a binding exists.
        hideAllStates()
        if (binding == null) return
        val searchBinding = binding!!.searchView
        searchBinding.closeSearchIcon.setOnClickListener { v: View? ->
            hideKeyboard()
            hideAllStates()
            searchBinding.searchView.setText("")
            val discountContainer: DiscountContainerActivity =
                requireActivity() as DiscountContainerActivity
            discountContainer.openDiscountContainer(false)
        }
        val recyclerView: RecyclerView = searchBinding.storesRecyclerView
        recyclerView.setAdapter(searchAdapter)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // setupSearch runs once per newly inflated binding, so each recycler gets this decoration
        // only once.
        recyclerView.addItemDecoration(VerticalSpacingDecoration(requireContext(), paddingBottom = 10))
        searchBinding.searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every change, including text set from code, shows progress and starts a search with
            // the full current text. The close button is visible only while the text is non-empty.
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    showProgressState()
                    viewModel.startSearch(editable.toString())
                }
                searchBinding.closeSearch.visibility =
                    if (editable == null || editable.isEmpty()) View.GONE else View.VISIBLE
            }
        })
        // Set once up front because the watcher fires only on changes, not for text already
        // present.
        searchBinding.closeSearch.visibility =
            if (searchBinding.searchView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Unlike closeSearchIcon, this clears the query but keeps the panel open and the keyboard
        // up.
        searchBinding.closeSearch.setOnClickListener { v: View? ->
            hideAllStates()
            searchBinding.searchView.setText("")
        }
    }

    /**
     * Показать основной контент - список категорий заведений и ближайшие заведения.
     */
    private fun showContent() {
        // Records CONTENT and turns on every block except the search container and the error; the
        // skeleton container is VISIBLE, but its fade-out leaves it transparent.
        viewModel.setState(DiscountViewModel.ScreenState.CONTENT)
        (requireActivity() as DiscountContainerActivity).setLoadingVisibility(View.VISIBLE)
        setSectionVisibility(
            View.VISIBLE,
            View.VISIBLE,
            View.VISIBLE,
            View.GONE,
            View.GONE,
            View.VISIBLE
        )
    }

    /**
     * Показать клавиатуру.
     */

    private fun showKeyboard() {
        val searchView = binding?.searchView?.searchView ?: return
        searchView.showKeyboard(
            requireActivity()
        )
    }

    /**
     * Показать состояние "нет контента".
     */
    private fun showNoContentError() {
        // Records NO_CONTENT_ERROR, so back navigation does not treat the screen as the search
        // panel.
        viewModel.setState(
            DiscountViewModel.ScreenState.NO_CONTENT_ERROR)
        (requireActivity() as DiscountContainerActivity).setLoadingVisibility(View.VISIBLE)
        // Only the search button and the no-stores error stay visible, so the user can still
        // search.
        setSectionVisibility(
            View.GONE,
            View.GONE,
            View.VISIBLE,
            View.GONE,
            View.VISIBLE,
            View.GONE
        )
    }

    /**
     * Both values are only stored here, so they reach the view model only if this runs before
     * onCreate; either may be null.
     */
    fun setLiveData(
        liveData: MutableLiveData<List<StoreCategory>>?,
        locationLiveData: MutableLiveData<Location>?
    ) {
        this.locationLiveData = locationLiveData
        merchantsLiveData = liveData
    }

    override val requestKeys: List<String> get() {
        return filterKeys
    }

    /**
     * Does nothing with any result.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
    }

    override fun onBackPressed() {
        // Any exception is logged and swallowed, so a failed back press leaves the screen as it
        // is.
        try {
            hideKeyboard()
            // Identity comparison is valid here because enum constants are singletons.
            if (viewModel.getState() ===
                DiscountViewModel.ScreenState.SEARCH_BAR
            ) {
                hideAllStates()
                binding?.searchView?.searchView?.setText("")
                val discountContainer: DiscountContainerActivity =
                    requireActivity() as DiscountContainerActivity
                discountContainer.openDiscountContainer(false)
                return
            }

            // With a fragment tagged "map", a removal transaction is built, the back stack is
            // popped at once, the removal is committed, and the stack is popped again.
            val manager: FragmentManager = requireActivity().supportFragmentManager
            val mapFragment: Fragment? = manager.findFragmentByTag("map")
            if (mapFragment != null) {
                val transaction: FragmentTransaction = manager.beginTransaction()
                transaction.remove(mapFragment)
                manager.popBackStackImmediate()
                transaction.commit()
                manager.popBackStackImmediate()
                return
            }

            (requireActivity() as DiscountContainerActivity).openMoneyActivity()
            requireActivity().finish()
        } catch (exception: Exception) {
            LogManager.log("onBackPressed error " + exception)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setLiveData must run before this point, because both live data are handed to the view
        // model only here; create2 guarantees that order.
        viewModel.bindLiveData(merchantsLiveData, locationLiveData)
        inflateBinding()
    }

    /**
     * The binding is inflated in onCreate and again in onCreateView after the view was destroyed,
     * so listeners are bound once per view.
     */
    private fun inflateBinding() {
        // Inflated with the fragment's own layoutInflater and no parent. The order is: layout
        // manager, hide categories button, bind listeners, set up search, bind refresh.
        binding = ActivityDiscountsBinding.inflate(layoutInflater)
        binding!!.mainRecycle.layoutManager = LinearLayoutManager(requireActivity())
        binding!!.categoriesBtn.visibility = View.GONE
        bindClickListeners()
        bindNearestButton()
        setupSearch()
        bindRefresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The first view reuses the binding made in onCreate; after onDestroyView cleared it, a
        // new one is inflated with fresh listeners.
        if (binding == null) {
            inflateBinding()
        }
        // Only the first view creates and attaches the launcher; later views reuse it.
        if (lifecycleObserver == null) {
            lifecycleObserver = NearestStoreLauncher()
            lifecycleObserver!!.attach(lifecycle)
        }
        // Subscriptions are renewed for each new view because the old ones ended with the previous
        // viewLifecycleOwner.
        observeViewModel()
        return binding?.root
    }

    override fun onDestroy() {
        // Both run when the fragment ends, not when a view ends, so requests started by the view
        // model live across view recreation.
        lifecycleObserver?.detach(lifecycle)
        viewModel.cancelRequests()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding and adapters lets coroutines still running in lifecycleScope see a
        // null binding and skip their view work.
        binding = null
        searchAdapter = null
        storesAdapter = null
        nearestAdapter = null
    }

    companion object {
        fun create2(
            merchants: MutableLiveData<List<StoreCategory>>?,
            locationLiveData: MutableLiveData<Location>?
        ): DiscountFragment {
            // Built with the no-argument constructor; the two sources are stored in fields rather
            // than in the arguments Bundle.
            val discountFragment = DiscountFragment()
            discountFragment.setLiveData(merchants, locationLiveData)
            return discountFragment
        }
    }
}
