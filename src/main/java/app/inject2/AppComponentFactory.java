/*
 * Wires the app's object graph across four nested scopes. createComponent().build() yields an
 * ApplicationComponentImpl. Its retainedComponentBuilder returns a ServiceBuilder that needs a
 * SavedStateHolder, and ServiceComponentImpl's activityComponentBuilder returns an ActivityBuilder
 * that needs an Activity. Each ActivityComponentImpl's factoryProvider hands a fresh
 * ActivityRetainedBuilder, which needs a SavedStateHandle and a lifecycle, to FactoryProviders.
 * Within each scope, a SwitchingProvider's int id picks the case in get() that builds an object,
 * reading sibling providers on its component at call time; an id with no case throws
 * AssertionError.
 */
package app.inject2;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.auth2.AuthTokenManage;
import app.cart4.CartRemoteDataSource;
import app.cart4.InMemoryCartStore;
import app.config.ApiConfig;
import app.di.builders.ActivityScopeBuilder;
import app.di.builders.RetainedScopeBuilder;
import app.di.builders.ViewModelScopeBuilder;
import app.di.context.ContextModule;
import app.di.inject.InstanceSource;
import dagger.internal.Preconditions;
import app.di.internal.ClassKeyMaps;
import app.di.internal.InstanceProvider;
import app.di.internal.MemoizedProvider;
import app.di.lifecycle.RetainedScopeLifecycle;
import app.di.lifecycle.ViewModelScopeLifecycle;
import app.di.managers.RetainedLifecycles;
import app.di.managers.SavedStateHolder;
import app.di.viewmodel.FactoryProviders;
import app.di.viewmodel.ViewModelFactories;
import storefinder.NearestStoreLauncher;
import app.cartmenu.CartUseCaseImpl;
import app.cartmenu.ClearCartUseCaseImpl;
import app.cartmenu.DeleteStoreUseCaseImpl;
import app.cartmenu.FetchMenuWithCartUseCase;
import app.cartmenu.HeaderMenuUseCaseImpl;
import app.cartmenu.LocalCartMenuStoreImpl;
import app.cartmenu.OrderUseCaseImpl;
import app.cartmenu.PickupInfoUseCaseImpl;
import app.cartmenu.ProductInfoUseCaseImpl;
import app.cartmenu.SearchMenuUseCaseImpl;
import app.cartmenu.StoreStatusImpl;
import preorder.merchant.MerchantRepo;
import notification.view.NotificationView;
import payment.UserLocalPaymentCardsRepoImpl;
import app.preorder.PreOrderApiImpl;
import app.di.CoreModule;
import app.di.TimeoutModule;
import presenters.OrdersView;
import presenters.PromoView;
import presenters.StatusSource;
import app.db.RealmController;
import app.update.StoreUpdater;
import app.device.Ticker;
import usecases.AuthManagementUseCase;
import usecases.DebugManagementUseCase;
import usecases.EventManagementUseCase;
import usecases.LoyaltyManagementUseCase;
import usecases.NotifyUseCaseImpl;
import usecases.OrderManagementUseCase;
import usecases.PaymentManagementUseCase;
import usecases.PinUseCase;
import usecases.ProfileUseCase;
import usecases.PromotionUseCase;
import usecases.ReferralUseCaseImpl;
import usecases.StatisticsUseCaseImpl;
import usecases.StocksUseCaseImpl;
import app.config2.DebugViewModel;
import app.viewmodels.DebugViewModelFeatureFlags;
import app.config2.FeatureToggleA;
import app.config2.FeatureToggleB;
import app.config2.MoneyActivityViewModel;
import app.config2.OrderManageViewModel;
import app.config2.SchemeHolderA;
import app.config2.SchemeHolderB;
import app.config2.SchemeHolderC;
import app.config2.SchemeHolderD;
import app.config2.SchemeHolderE;
import app.config2.SchemeHolderF;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.it.swip.App;
import com.it.swip.api.IPreOrderEndpoint;
import com.it.swip.ui.activity.main_activity.MoneyActivity;
import com.it.swip.ui.activity.main_activity.MoneyActivityMembersInjector;
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity;
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuFeatureFlags;
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuTargetNameHolder;
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuTargetNameHolderAlt;
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuViewModel;

import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppComponentFactory {

    public static Builder createComponent() {
        return new Builder();
    }

    public static final class Builder {
        @Deprecated
        public Builder contextModule(ContextModule contextModule) {
            Preconditions.checkNotNull(contextModule);
            return this;
        }

        /**
         * Each call returns a separate ApplicationComponentImpl with its own providers, so two
         * built components share no provider objects.
         */
        public ApplicationComponent build() {
            return new ApplicationComponentImpl();
        }

        private Builder() {
        }
    }

    /**
     * Builder for the view-model retained scope. Both setters must run, in any order, before
     * build.
     */
    private static final class ActivityRetainedBuilder implements ViewModelScopeBuilder {
        private SavedStateHandle owner;
        private ViewModelScopeLifecycle module;
        private final ApplicationComponentImpl applicationComponentImpl;
        private final ServiceComponentImpl serviceComponentImpl;

        @Override
        public ActivityRetainedComponent build() {
            // Dagger's checkBuilderRequirement throws IllegalStateException when the value was
            // never set, so build fails at once instead of passing null into the component.
            Preconditions.checkBuilderRequirement(this.owner, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(this.module, ViewModelScopeLifecycle.class);
            return new ActivityRetainedComponentImpl(this.applicationComponentImpl, this.serviceComponentImpl, this.owner, this.module);
        }

        @Override
        public ActivityRetainedBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
            // checkNotNull rejects a null handle at set time with NullPointerException, not later
            // at build.
            this.owner = Preconditions.checkNotNull(savedStateHandle);
            return this;
        }

        @Override
        public ActivityRetainedBuilder lifecycle(ViewModelScopeLifecycle lifecycle) {
            this.module = Preconditions.checkNotNull(lifecycle);
            return this;
        }

        private ActivityRetainedBuilder(ApplicationComponentImpl applicationComponentImpl, ServiceComponentImpl serviceComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.serviceComponentImpl = serviceComponentImpl;
        }
    }

    /**
     * Builder for one activity's component; the activity must be set before build. In this file it
     * is created only by ServiceComponentImpl.activityComponentBuilder.
     */
    private static final class ActivityBuilder implements ActivityScopeBuilder {
        private Activity activity;
        private final ApplicationComponentImpl applicationComponentImpl;
        private final ServiceComponentImpl serviceComponentImpl;

        @Override
        public ActivityBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            return new ActivityComponentImpl(this.applicationComponentImpl, this.serviceComponentImpl, this.activity);
        }

        private ActivityBuilder(ApplicationComponentImpl applicationComponentImpl, ServiceComponentImpl serviceComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.serviceComponentImpl = serviceComponentImpl;
        }
    }

    /**
     * Builder for the retained-scope ServiceComponentImpl. It is created by
     * ApplicationComponentImpl.retainedComponentBuilder, and build throws unless a
     * SavedStateHolder was set.
     */
    private static final class ServiceBuilder implements RetainedScopeBuilder {
        private SavedStateHolder module;
        private final ApplicationComponentImpl applicationComponentImpl;

        @Override
        public ServiceComponent build() {
            Preconditions.checkBuilderRequirement(this.module, SavedStateHolder.class);
            return new ServiceComponentImpl(this.applicationComponentImpl, this.module);
        }

        @Override
        public ServiceBuilder savedStateHolder(SavedStateHolder savedStateHolder) {
            this.module = Preconditions.checkNotNull(savedStateHolder);
            return this;
        }

        private ServiceBuilder(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }
    }

    /**
     * Retained scope: holds one lifecycle provider and creates activity builders bound to itself
     * and to the application component.
     */
    private static final class ServiceComponentImpl extends ServiceComponent {
        /**
         * Provider passed through MemoizedProvider.wrap; retainedLifecycle reads the lifecycle
         * through it on each call.
         */
        InstanceProvider<RetainedScopeLifecycle> sharedProvider;
        private final ApplicationComponentImpl applicationComponentImpl;
        private final ServiceComponentImpl serviceComponentImpl;

        @Override
        public ActivityScopeBuilder activityComponentBuilder() {
            return new ActivityBuilder(this.applicationComponentImpl, this.serviceComponentImpl);
        }

        @Override
        public RetainedScopeLifecycle retainedLifecycle() {
            return this.sharedProvider.get();
        }

        ServiceComponentImpl(ApplicationComponentImpl applicationComponentImpl, SavedStateHolder m) {
            this.serviceComponentImpl = this;
            this.applicationComponentImpl = applicationComponentImpl;
            // initialize runs after both fields are assigned because the SwitchingProvider it
            // creates captures them.
            this.initialize(m);
        }

        private void initialize(final SavedStateHolder m) {
            // Id 0 is the only binding in this scope; it calls RetainedLifecycles.create, behind
            // the MemoizedProvider wrapper.
            this.sharedProvider = MemoizedProvider.wrap(new SwitchingProvider<>(this.applicationComponentImpl, this.serviceComponentImpl, 0));
        }

        private static final class SwitchingProvider<T> implements InstanceProvider<T> {
            private final ApplicationComponentImpl applicationComponentImpl;
            private final ServiceComponentImpl serviceComponentImpl;
            private final int id;

            @Override
            public T get() {
                if (this.id == 0) {
                    return (T) RetainedLifecycles.create();
                }
                throw new AssertionError(this.id);
            }

            SwitchingProvider(ApplicationComponentImpl applicationComponentImpl, ServiceComponentImpl serviceComponentImpl, int i) {
                this.applicationComponentImpl = applicationComponentImpl;
                this.serviceComponentImpl = serviceComponentImpl;
                this.id = i;
            }
        }
    }

    /**
     * View-model scope. It holds four unwrapped SwitchingProviders with ids 0 to 3, so each get
     * builds a new view model, and exposes them as a class-keyed map.
     */
    private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
        InstanceProvider<DebugViewModel> debugViewModelProvider;
        InstanceProvider<MerchantMenuViewModel> merchantMenuViewModelProvider;
        InstanceProvider<MoneyActivityViewModel> moneyActivityViewModelProvider;
        InstanceProvider<OrderManageViewModel> orderManageViewModelProvider;
        private final ApplicationComponentImpl applicationComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ServiceComponentImpl serviceComponentImpl;

        @Override
        public Map<Class<?>, InstanceSource<ViewModel>> viewModelProviders() {
            // The map is rebuilt on every call. Guava's ImmutableMap.of throws
            // IllegalArgumentException if two of the holder keys are equal.
            return ClassKeyMaps.of(ImmutableMap.of(SchemeHolderA.scheme, this.debugViewModelProvider, MerchantMenuTargetNameHolder.className, this.merchantMenuViewModelProvider, SchemeHolderC.scheme, this.moneyActivityViewModelProvider, SchemeHolderE.scheme, this.orderManageViewModelProvider));
        }

        @Override
        public Map<Class<?>, Object> assistedFactories() {
            return ImmutableMap.of();
        }

        private static final class SwitchingProvider<T> implements InstanceProvider<T> {
            private final ApplicationComponentImpl applicationComponentImpl;
            private final ServiceComponentImpl serviceComponentImpl;
            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
            private final int id;

            @Override
            public T get() {
                int i = this.id;
                // default is listed first but still matches only ids other than 0 to 3. Each case
                // pulls application-scope providers and helper methods at the moment get runs.
                switch (i) {
                    default:
                        throw new AssertionError(this.id);
                    case 0:
                        // DebugViewModel receives the statusSourceProvider value, which is the id
                        // 0 DebugManagementUseCase passed through MemoizedProvider.wrap.
                        return (T) new DebugViewModel(this.applicationComponentImpl.statusSourceProvider.get());
                    case 1:
                        // Every helper call here builds new objects. cartRemoteDataSource runs
                        // five times: fetchMenu, headerMenu, cart, clearCart, and again inside
                        // storeStatus through cartUseCase. merchantRepo runs three times:
                        // fetchMenu, pickupInfo and productInfo. All of them wrap the same
                        // preOrderEndpointProvider value, and cartStoreProvider is read five
                        // times.
                        return (T) new MerchantMenuViewModel(this.applicationComponentImpl.cartStoreProvider.get(), this.applicationComponentImpl.preOrderApi(), this.applicationComponentImpl.fetchMenuWithCartUseCase(), this.applicationComponentImpl.headerMenuUseCase(), this.applicationComponentImpl.searchMenuUseCase(), this.applicationComponentImpl.cartUseCase(), this.applicationComponentImpl.clearCartUseCase(), this.applicationComponentImpl.orderUseCase(), this.applicationComponentImpl.pickupInfoUseCase(), this.applicationComponentImpl.productInfoUseCase(), this.applicationComponentImpl.localCartMenuStore(), this.applicationComponentImpl.storeStatus(), this.applicationComponentImpl.deleteStoreUseCase());
                    case 2:
                        // PinUseCase, ProfileUseCase and StocksUseCase are built inline with
                        // no dependencies, and new ones are made on every get.
                        return (T) new MoneyActivityViewModel(this.applicationComponentImpl.ordersViewProvider.get(), this.applicationComponentImpl.statusSourceProvider.get(), this.applicationComponentImpl.promoViewProvider.get(), this.applicationComponentImpl.statisticsUseCase(), this.applicationComponentImpl.promotionUseCase(), this.applicationComponentImpl.eventManagementUseCase(), this.applicationComponentImpl.referralUseCase(), this.applicationComponentImpl.authManagementUseCase(), this.applicationComponentImpl.paymentManagementUseCase(), this.applicationComponentImpl.notifyUseCase(), new PinUseCase(), new ProfileUseCase(), new StocksUseCaseImpl());
                    case 3:
                        // Reads the same ordersViewProvider that case 2 uses for
                        // MoneyActivityViewModel.
                        return (T) new OrderManageViewModel(this.applicationComponentImpl.ordersViewProvider.get());
                }
            }

            SwitchingProvider(ApplicationComponentImpl applicationComponentImpl, ServiceComponentImpl serviceComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, int i) {
                this.applicationComponentImpl = applicationComponentImpl;
                this.serviceComponentImpl = serviceComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.id = i;
            }
        }

        ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponentImpl, ServiceComponentImpl serviceComponentImpl, SavedStateHandle savedStateHandle, ViewModelScopeLifecycle lifecycle) {
            this.activityRetainedComponentImpl = this;
            this.applicationComponentImpl = applicationComponentImpl;
            this.serviceComponentImpl = serviceComponentImpl;
            this.initialize(savedStateHandle, lifecycle);
        }

        private void initialize(SavedStateHandle savedStateHandle, final ViewModelScopeLifecycle lifecycle) {
            // Each id must match a case in SwitchingProvider.get; for example, id 2 builds
            // MoneyActivityViewModel, and a wrong id would only fail when get runs.
            this.debugViewModelProvider = new SwitchingProvider<>(this.applicationComponentImpl, this.serviceComponentImpl, this.activityRetainedComponentImpl, 0);
            this.merchantMenuViewModelProvider = new SwitchingProvider<>(this.applicationComponentImpl, this.serviceComponentImpl, this.activityRetainedComponentImpl, 1);
            this.moneyActivityViewModelProvider = new SwitchingProvider<>(this.applicationComponentImpl, this.serviceComponentImpl, this.activityRetainedComponentImpl, 2);
            this.orderManageViewModelProvider = new SwitchingProvider<>(this.applicationComponentImpl, this.serviceComponentImpl, this.activityRetainedComponentImpl, 3);
        }
    }

    /**
     * Activity scope: supplies the NearestStoreLauncher for MoneyActivity and builds the
     * view-model factory from the feature-toggle map and a fresh retained builder.
     */
    private static final class ActivityComponentImpl extends ActivityComponent {
        InstanceProvider<NearestStoreLauncher> nearestStoreLauncherProvider;
        private final ApplicationComponentImpl applicationComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;
        private final ServiceComponentImpl serviceComponentImpl;

        @Override
        public void inject(MoneyActivity mainActivity) {
            this.injectMoneyActivity(mainActivity);
        }

        @Override
        public void inject(MerchantMenuActivity merchantMenuActivity) {
        }

        @Override
        public ViewModelFactories.FactoryProvider factoryProvider() {
            // Passes a new ActivityRetainedBuilder on each call, and featureToggles is evaluated
            // again each time, so every isEnabled method runs once per call.
            return FactoryProviders.create(this.featureToggles(), new ActivityRetainedBuilder(this.applicationComponentImpl, this.serviceComponentImpl));
        }

        public Map<Class<?>, Boolean> featureToggles() {
            // The keys come from SchemeHolderB, D, F and the Alt name holder, not the holders
            // viewModelProviders uses. ImmutableMap.of throws NullPointerException if any
            // isEnabled returns null.
            return ClassKeyMaps.of(ImmutableMap.of(SchemeHolderB.scheme, DebugViewModelFeatureFlags.isEnabled(), MerchantMenuTargetNameHolderAlt.className, MerchantMenuFeatureFlags.isEnabled(), SchemeHolderD.scheme, FeatureToggleA.isEnabled(), SchemeHolderF.scheme, FeatureToggleB.isEnabled()));
        }

        ActivityComponentImpl(ApplicationComponentImpl ApplicationComponentImpl, ServiceComponentImpl ServiceComponentImpl, Activity activity) {
            this.activityComponentImpl = this;
            this.applicationComponentImpl = ApplicationComponentImpl;
            this.serviceComponentImpl = ServiceComponentImpl;
            this.initialize(activity);
        }

        private void initialize(Activity activity) {
            // The only binding in this scope, id 0, constructs NearestStoreLauncher with no
            // arguments behind MemoizedProvider.wrap.
            this.nearestStoreLauncherProvider = MemoizedProvider.wrap(new SwitchingProvider<>(this.applicationComponentImpl, this.serviceComponentImpl, this.activityComponentImpl, 0));
        }

        private MoneyActivity injectMoneyActivity(MoneyActivity mainActivity) {
            // Sets the launcher on the activity through MoneyActivityMembersInjector and returns
            // the same activity.
            MoneyActivityMembersInjector.injectNearestStoreLauncher(mainActivity, this.nearestStoreLauncherProvider.get());
            return mainActivity;
        }

        private static final class SwitchingProvider<T> implements InstanceProvider<T> {
            private final ApplicationComponentImpl applicationComponentImpl;
            private final ServiceComponentImpl serviceComponentImpl;
            private final ActivityComponentImpl activityComponentImpl;
            private final int id;

            @Override
            public T get() {
                if (this.id == 0) {
                    return (T) new NearestStoreLauncher();
                }
                throw new AssertionError(this.id);
            }

            SwitchingProvider(ApplicationComponentImpl applicationComponentImpl, ServiceComponentImpl serviceComponentImpl, ActivityComponentImpl activityComponentImpl, int i) {
                this.applicationComponentImpl = applicationComponentImpl;
                this.serviceComponentImpl = serviceComponentImpl;
                this.activityComponentImpl = activityComponentImpl;
                this.id = i;
            }
        }
    }

    /**
     * Application scope with fifteen provider fields and a set of factory methods. Providers built
     * from SwitchingProvider ids 0 to 11 call each other's get lazily. The factory methods build a
     * new object on every call and take shared pieces from those providers.
     */
    private static final class ApplicationComponentImpl extends ApplicationComponent {
        InstanceProvider<InMemoryCartStore> cartStoreProvider;
        InstanceProvider<OkHttpClient> okHttpClientProvider;
        InstanceProvider<ApiConfig> apiConfigProvider;
        InstanceProvider<Ticker> tickerProvider;
        InstanceProvider<String> baseUrlProvider;
        InstanceProvider<DebugManagementUseCase> debugManagementUseCaseProvider;
        InstanceProvider<Retrofit> retrofitProvider;
        InstanceProvider<StatusSource> statusSourceProvider;
        InstanceProvider<OrderManagementUseCase> orderManagementUseCaseProvider;
        InstanceProvider<RealmController> realmControllerProvider;
        InstanceProvider<IPreOrderEndpoint> preOrderEndpointProvider;
        InstanceProvider<Gson> gsonProvider;
        InstanceProvider<OrdersView> ordersViewProvider;
        InstanceProvider<LoyaltyManagementUseCase> loyaltyManagementUseCaseProvider;
        InstanceProvider<PromoView> promoViewProvider;
        /**
         * Always this object; it is what every SwitchingProvider and ServiceBuilder here receives.
         */
        private final ApplicationComponentImpl applicationComponentImpl;

        @Override
        public void injectApp(App app) {
        }

        @Override
        public RetainedScopeBuilder retainedComponentBuilder() {
            // Each call starts a new retained-scope builder tied to this component; the caller
            // must set a SavedStateHolder before build.
            return new ServiceBuilder(this.applicationComponentImpl);
        }

        ApplicationComponentImpl() {
            this.applicationComponentImpl = this;
            this.initialize();
        }

        private void initialize() {
            // The order of these assignments does not affect resolution, because SwitchingProvider
            // reads the fields only inside get. Every field must still be set before the first
            // get, which is why this runs from the constructor.
            this.apiConfigProvider = MemoizedProvider.wrap(new SwitchingProvider<>(this.applicationComponentImpl, 1));
            this.debugManagementUseCaseProvider = new SwitchingProvider<>(this.applicationComponentImpl, 0);
            // statusSourceProvider wraps the raw id 0 provider, so StatusSource is served by a
            // DebugManagementUseCase. Called directly, the raw debugManagementUseCaseProvider
            // builds a new one on each get.
            this.statusSourceProvider = MemoizedProvider.wrap(this.debugManagementUseCaseProvider);
            this.cartStoreProvider = MemoizedProvider.wrap(new SwitchingProvider<>(this.applicationComponentImpl, 2));
            this.baseUrlProvider = MemoizedProvider.wrap(new SwitchingProvider<>(this.applicationComponentImpl, 5));
            this.okHttpClientProvider = MemoizedProvider.wrap(new SwitchingProvider<>(this.applicationComponentImpl, 6));
            this.gsonProvider = MemoizedProvider.wrap(new SwitchingProvider<>(this.applicationComponentImpl, 7));
            // Worked chain: preOrderEndpointProvider (id 3) needs retrofitProvider (id 4). That
            // needs baseUrlProvider (id 5, itself reading apiConfigProvider id 1),
            // okHttpClientProvider (id 6) and gsonProvider (id 7).
            this.retrofitProvider = MemoizedProvider.wrap(new SwitchingProvider<>(this.applicationComponentImpl, 4));
            this.preOrderEndpointProvider = MemoizedProvider.wrap(new SwitchingProvider<>(this.applicationComponentImpl, 3));
            // Like id 0, ids 8 and 9 stay raw and are used through wrappers: ordersViewProvider
            // serves the id 8 OrderManagementUseCase and promoViewProvider the id 9
            // LoyaltyManagementUseCase.
            this.orderManagementUseCaseProvider = new SwitchingProvider<>(this.applicationComponentImpl, 8);
            this.ordersViewProvider = MemoizedProvider.wrap(this.orderManagementUseCaseProvider);
            this.loyaltyManagementUseCaseProvider = new SwitchingProvider<>(this.applicationComponentImpl, 9);
            this.promoViewProvider = MemoizedProvider.wrap(this.loyaltyManagementUseCaseProvider);
            this.tickerProvider = MemoizedProvider.wrap(new SwitchingProvider<>(this.applicationComponentImpl, 10));
            this.realmControllerProvider = MemoizedProvider.wrap(new SwitchingProvider<>(this.applicationComponentImpl, 11));
        }

        AuthManagementUseCase authManagementUseCase() {
            // Builds a new AuthTokenManage and a new PreOrderApiImpl on each call; only the
            // endpoint and the ticker come from shared providers.
            return new AuthManagementUseCase(new AuthTokenManage(), this.preOrderApi(), this.tickerProvider.get());
        }

        CartRemoteDataSource cartRemoteDataSource() {
            // A new instance on each call, so every use case below that needs one gets its own,
            // all over the shared id 3 endpoint.
            return new CartRemoteDataSource(this.preOrderEndpointProvider.get());
        }

        LocalCartMenuStoreImpl localCartMenuStore() {
            return new LocalCartMenuStoreImpl(this.cartStoreProvider.get());
        }

        ClearCartUseCaseImpl clearCartUseCase() {
            return new ClearCartUseCaseImpl(this.cartRemoteDataSource());
        }

        DeleteStoreUseCaseImpl deleteStoreUseCase() {
            return new DeleteStoreUseCaseImpl(this.preOrderEndpointProvider.get());
        }

        EventManagementUseCase eventManagementUseCase() {
            // Uses the promoViewProvider value, the wrapped id 9 LoyaltyManagementUseCase,
            // alongside its own new AuthTokenManage.
            return new EventManagementUseCase(new AuthTokenManage(), this.promoViewProvider.get());
        }

        FetchMenuWithCartUseCase fetchMenuWithCartUseCase() {
            return new FetchMenuWithCartUseCase(this.merchantRepo(), this.cartRemoteDataSource());
        }

        PickupInfoUseCaseImpl pickupInfoUseCase() {
            return new PickupInfoUseCaseImpl(this.merchantRepo());
        }

        ProductInfoUseCaseImpl productInfoUseCase() {
            return new ProductInfoUseCaseImpl(this.merchantRepo());
        }

        OrderUseCaseImpl orderUseCase() {
            return new OrderUseCaseImpl(this.preOrderApi());
        }

        MerchantRepo merchantRepo() {
            return new MerchantRepo(this.preOrderEndpointProvider.get());
        }

        NotifyUseCaseImpl notifyUseCase() {
            // Builds its StoreUpdater and NotificationView directly, with no shared provider
            // involved.
            return new NotifyUseCaseImpl(new StoreUpdater(), new NotificationView());
        }

        PreOrderApiImpl preOrderApi() {
            // PreOrderApiImpl is rebuilt on every call; the endpoint it wraps comes from the
            // wrapped id 3 provider.
            return new PreOrderApiImpl(this.preOrderEndpointProvider.get());
        }

        PaymentManagementUseCase paymentManagementUseCase() {
            return new PaymentManagementUseCase(this.userLocalPaymentCardsRepo());
        }

        PromotionUseCase promotionUseCase() {
            return new PromotionUseCase(new AuthTokenManage());
        }

        ReferralUseCaseImpl referralUseCase() {
            return new ReferralUseCaseImpl(new AuthTokenManage());
        }

        SearchMenuUseCaseImpl searchMenuUseCase() {
            return new SearchMenuUseCaseImpl(this.cartStoreProvider.get());
        }

        StatisticsUseCaseImpl statisticsUseCase() {
            return new StatisticsUseCaseImpl(new AuthTokenManage());
        }

        CartUseCaseImpl cartUseCase() {
            return new CartUseCaseImpl(this.cartRemoteDataSource(), this.cartStoreProvider.get());
        }

        HeaderMenuUseCaseImpl headerMenuUseCase() {
            return new HeaderMenuUseCaseImpl(this.cartRemoteDataSource());
        }

        UserLocalPaymentCardsRepoImpl userLocalPaymentCardsRepo() {
            // Reads realmControllerProvider, the wrapped id 11 provider.
            return new UserLocalPaymentCardsRepoImpl(this.realmControllerProvider.get());
        }

        StoreStatusImpl storeStatus() {
            // storeStatus builds its own cartUseCase, which builds yet another
            // CartRemoteDataSource and reads cartStoreProvider again.
            return new StoreStatusImpl(this.cartUseCase());
        }

        private static final class SwitchingProvider<T> implements InstanceProvider<T> {
            private final ApplicationComponentImpl applicationComponentImpl;
            private final int id;

            @Override
            public T get() {
                int i = this.id;
                // Ids 1 and 3 to 7 call static methods in the app.network package, and ids 10 and
                // 11 call methods on the INSTANCE objects of TimeoutModule and CoreModule. Any id
                // outside 0 to 11 throws AssertionError.
                switch (i) {
                    case 0:
                        return (T) new DebugManagementUseCase(this.applicationComponentImpl.apiConfigProvider.get());
                    case 1:
                        return (T) app.network.ConfigProvider.provideConfig();
                    case 2:
                        return (T) new InMemoryCartStore();
                    case 3:
                        return (T) app.network.PreOrderEndpointProvider.providePreOrderEndpoint(this.applicationComponentImpl.retrofitProvider.get());
                    case 4:
                        return (T) app.network.RetrofitProvider.provideRetrofit(this.applicationComponentImpl.baseUrlProvider.get(), this.applicationComponentImpl.okHttpClientProvider.get(), this.applicationComponentImpl.gsonProvider.get());
                    case 5:
                        return (T) app.network.StringProvider.provideString(this.applicationComponentImpl.apiConfigProvider.get());
                    case 6:
                        return (T) app.network.HttpClientProvider.provideHttpClient();
                    case 7:
                        return (T) app.network.GsonProvider.provideGson();
                    case 8:
                        // Case 8 depends on preOrderApi, so its first get also resolves the
                        // endpoint chain that starts at id 3.
                        return (T) new OrderManagementUseCase(this.applicationComponentImpl.preOrderApi());
                    case 9:
                        return (T) new LoyaltyManagementUseCase(new AuthTokenManage());
                    case 10:
                        return (T) TimeoutModule.INSTANCE.createTimeoutPolicy();
                    case 11:
                        return (T) CoreModule.INSTANCE.createHttpClientBuilder();
                    default:
                        throw new AssertionError(this.id);
                }
            }

            SwitchingProvider(ApplicationComponentImpl applicationComponentImpl, int i) {
                this.applicationComponentImpl = applicationComponentImpl;
                this.id = i;
            }
        }
    }
}
