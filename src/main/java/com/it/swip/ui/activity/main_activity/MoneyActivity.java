/*
 * The activity inflates its binding and then hands itself to extension functions. They reach the
 * binding, the three lazily built view models, the refresh lock and the location fields through
 * the public getters. A location arrives through updateLocation, which stores it in the main view
 * model and runs the one action, if any, that onLocationReady left waiting. The scanner, feedback,
 * referrer dashboard and card activation screens answer through launchers that are registered as
 * fields when the activity is constructed, since the result API needs them registered before the
 * activity starts. onResume selects the home tab again and refreshes, onPause restores the auth
 * state, and onDestroy stops the location controller.
 */
package com.it.swip.ui.activity.main_activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import com.it.swip.model.SmartBanner;

import app.binding.MoneyActivityBinding;
import app.config2.DebugViewModel;
import app.config2.MoneyActivityViewModel;
import app.config2.OrderManageViewModel;
import app.ui.sheets.RateOrderBottomSheet;
import app.welnolor.ErrorSheetsKt;
import app.welnolor.FeedbackSuccessKt;
import app.welnolor.MerchantResultKt;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.JvmClassMappingKt;
import location2.LocationController;
import money.observers.MoneyViewModelObserverKt;
import money.ui.DrawerBarExtKt;
import money.ui.MainActivityRefreshKt;
import money.ui.MerchantDialogExtKt;
import money.ui.MoneyActivityObserversKt;
import money.ui.MoneySkeletonBinderKt;
import money.ui.OrdersListKt;
import money.ui.PromoBannerAnimationKt;
import money.ui.RefreshExtKt;
import money.ui.SmartBannersKt;
import storefinder.NearestStoreLauncher;

/**
 * The home screen the app lands on after sign-in. Its parts live in the extension files of
 * money.ui, money.observers and app.welnolor, which take this activity as receiver; this class
 * holds the views, view models and result launchers they read and starts them in order.
 */
public class MoneyActivity extends InjectableMainActivity {

    /** Set by MoneyActivityMembersInjector when the component injects this activity. */
    NearestStoreLauncher nearestStoreLauncher;

    /**
     * Set in onCreate; getBinding returns null before that.
     */
    private MoneyActivityBinding binding;

    /**
     * Built on the first getViewModel call and cached by the lazy; the three providers give it its
     * store, factory and creation extras.
     */
    private final Lazy<MoneyActivityViewModel> viewModel = new ViewModelLazy<>(
            JvmClassMappingKt.getKotlinClass(MoneyActivityViewModel.class),
            new StoreProvider(this), new FactoryProvider(this), new ExtrasProvider(null, this));

    /**
     * Same pattern with its own providers; built on the first getOrderManageViewModel call.
     */
    private final Lazy<OrderManageViewModel> orderManageViewModel = new ViewModelLazy<>(
            JvmClassMappingKt.getKotlinClass(OrderManageViewModel.class),
            new StoreProvider2(this), new FactoryProvider2(this), new ExtrasProvider2(null, this));

    /**
     * Built on the first getDialogViewModel call.
     */
    private final Lazy<DebugViewModel> dialogViewModel = new ViewModelLazy<>(
            JvmClassMappingKt.getKotlinClass(DebugViewModel.class),
            new StoreProvider3(this), new FactoryProvider3(this), new ExtrasProvider3(null, this));

    /**
     * This class only hands the lock out through getRefreshLock and never locks on it itself.
     */
    private final Object refreshLock = new Object();

    /**
     * Null until setLocationController is called, which is why onDestroy checks it.
     */
    private LocationController locationController;

    /** Run once, when the first location reaches updateLocation. */
    private Function0<Unit> locationReadyAction;

    /** The rate sheet on screen, kept so a successful rating can dismiss it. */
    public RateOrderBottomSheet rateSheet;

    /** Scanner started from the bottom bar: its result tells how a self-service entry went. */
    private final ActivityResultLauncher<Intent> scannerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onScannerResult);

    /** Feedback written after a rating: a sent feedback shows the thanks sheet. */
    public final ActivityResultLauncher<Intent> feedbackLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // A cancelled feedback screen shows nothing.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    FeedbackSuccessKt.showFeedbackSuccess(this);
                }
            });

    /** The referrer dashboard and the card activation screen may change the cards shown here. */
    public final ActivityResultLauncher<Intent> referrerDashboardLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onCardsChanged);

    /**
     * Handled like the referrer dashboard: an OK result reloads the screen's data.
     */
    public final ActivityResultLauncher<Intent> welvoLinLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onCardsChanged);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MoneyActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Needs nearestStoreLauncher injected before this point; a null field throws here.
        nearestStoreLauncher.attach(getLifecycle());

        // The bottom bar gets the scanner launcher, so a scan started from it reports to
        // onScannerResult.
        setUpBottomMenu(binding.bottom, scannerLauncher);
        selectHomeTab();
        DrawerBarExtKt.setupDrawer(this);
        DrawerBarExtKt.updateNewsVisibility(this);
        DrawerBarExtKt.updateDrawerMenuItems(this);
        binding.profileBtn.getRoot().setOnClickListener(v -> DrawerBarExtKt.openDrawer(this));
        binding.swipeLayout.setOnRefreshListener(() -> RefreshExtKt.onPullToRefresh(this));

        OrdersListKt.setOrderClickListener(this);
        MoneyActivityObserversKt.observe(this);
        MoneySkeletonBinderKt.observeSkeleton(this);
        getOrderManageViewModel().refreshOrders();
        // The listener is a Kotlin function type, so the Java lambda has to return Unit.INSTANCE.
        binding.loyaltyCardsView.setOnClickListener(() -> {
            MerchantDialogExtKt.showMerchantDialog(this);
            return Unit.INSTANCE;
        });
        MoneyViewModelObserverKt.bindViewModel(this);
        PromoBannerAnimationKt.setupBannerClick(this);

        // The location observer is attached before permission is asked, so a location from the
        // updates started below is not missed.
        SmartBannersKt.observeLocation(this, getViewModel().getLocationLiveData());
        SmartBannersKt.requestLocationPermission(this);
        // Allowed already (at the launcher): banners load as after a permission granted here.
        if (!SmartBannersKt.lacksLocationPermission(this)) {
            SmartBannersKt.startLocationUpdates(this);
        }

        getViewModel().refreshDelayed(0, false);
        getViewModel().refreshPromoBanners();
        getViewModel().observePinChanges();
        // A kept referral link asks for its relation; the answer shows the invitation sheet.
        getViewModel().tryCreateRelation(0, (merchantId, referrerId, result) -> {
            // The sheet is posted to the UI thread, whatever thread the callback runs on.
            runOnUiThread(() -> MerchantResultKt.showMerchantResult(this, merchantId, referrerId, result));
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        selectHomeTab();
        // Runs on every return to the screen, including the first start after onCreate.
        getViewModel().refreshAll(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getViewModel().restoreAuthState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no controller was ever set.
        if (locationController != null) {
            locationController.stop();
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back closes it, and only a second press leaves the screen.
        if (DrawerBarExtKt.isDrawerOpen(this)) {
            DrawerBarExtKt.closeDrawer(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers go to the smart banner code with their request code.
        SmartBannersKt.handleLocationPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is passed, so every activity result, whatever its request code,
        // reaches the banner location handler.
        SmartBannersKt.onActivityResultLocation(this, resultCode);
    }

    /**
     * "success" shows the entered sheet; an error without a server code (-1) may be retried from
     * the scanner, one with a code is final.
     */
    private void onScannerResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled scanner, or one that returns no intent, shows nothing.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        // Calling equals on the literal also covers a missing extra. A missing error_code reads as
        // -1 and gives the retry sheet, while a code such as 403 gives the hard error sheet.
        if ("success".equals(data.getStringExtra("result_key"))) {
            ErrorSheetsKt.showSuccessSheet(this);
        } else if (data.getIntExtra("error_code", -1) == -1) {
            ErrorSheetsKt.showErrorSheet(this, () -> {
                // The retry uses the same launcher, so its result comes back here as well.
                openScanner(scannerLauncher);
                return Unit.INSTANCE;
            });
        } else {
            ErrorSheetsKt.showHardErrorSheet(this);
        }
    }

    private void onCardsChanged(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // An OK result takes the same path as a pull-to-refresh.
            RefreshExtKt.onPullToRefresh(this);
        }
    }

    public MoneyActivityBinding getBinding() {
        return binding;
    }

    public MoneyActivityViewModel getViewModel() {
        return viewModel.getValue();
    }

    public OrderManageViewModel getOrderManageViewModel() {
        return orderManageViewModel.getValue();
    }

    public DebugViewModel getDialogViewModel() {
        return dialogViewModel.getValue();
    }

    public Object getRefreshLock() {
        return refreshLock;
    }

    public LocationController getLocationController() {
        return locationController;
    }

    public void setLocationController(LocationController locationController) {
        this.locationController = locationController;
    }

    /** Runs action now when a location is known, else once the first one arrives. */
    public void onLocationReady(Function0<Unit> action) {
        // With no location yet, the action is stored and replaces any action stored earlier, so
        // only the latest one waits.
        if (getViewModel().getLocation() != null) {
            action.invoke();
        } else {
            locationReadyAction = action;
        }
    }

    public void updateLocation(Location location) {
        getViewModel().setLocation(location);
        // The field is cleared before the call, so the action runs once and later updates don't
        // run it again.
        Function0<Unit> action = locationReadyAction;
        locationReadyAction = null;
        if (action != null) {
            action.invoke();
        }
    }

    public void onSmartBannerClick(SmartBanner banner) {
        nearestStoreLauncher.openBanner(this, banner);
    }

    public void onMainDataLoaded() {
        removeProgress();
    }

    public void updateViews() {
        MainActivityRefreshKt.refreshMainScreen(this);
    }

    public void updateUnviewedPrograms() {
        refreshNewPromosBadge();
    }

    public void reloadMerchants() {
        getViewModel().loadLoyaltyCards();
    }

    public void showAlert(Fragment fragment) {
        // The fragment's simple class name is its tag, so fragments of the same class share it.
        showFragment(fragment, fragment.getClass().getSimpleName());
    }

    public void showMessage(String message) {
        showToast(message);
    }

    /** Shows the full-screen error; its action runs then. */
    public void showErrorDialog(Throwable throwable, Function0<Unit> action) {
        // The method reference turns the Kotlin function into the callback type that the confirm
        // dialog takes.
        showSomethingWentWrongWithConfirm(throwable, action::invoke);
    }

    public void handleError(Throwable throwable, Function0<Unit> retry) {
        // Works like showErrorDialog; confirming runs the retry.
        showSomethingWentWrongWithConfirm(throwable, retry::invoke);
    }

    public void goBack() {
        // Only removes the error fragment; the activity stays open.
        dismissErrorFragment();
    }

    public void closeAllSheets() {
        // Dismisses every dialog fragment, sheets included. Allowing state loss keeps the dismiss
        // from throwing once the state is saved.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /** The referral use case reports from a background thread; the progress dialog needs this one. */
    public void showReferral() {
        runOnUiThread(this::showProgressDefault);
    }

    public void hideReferral() {
        // Removes the progress shown by showReferral.
        removeProgress();
    }

    public void openSupportChat() {
        // Opens the same support screen as FreshChatHelper.openChat.
        navigateToSupport();
    }
}
