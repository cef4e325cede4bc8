/*
 * Activity-scope component type that joins both activity injector interfaces, ActivityScope, the
 * view-model factory entry point and InjectorComponent. AppComponentFactory.ActivityComponentImpl
 * implements it.
 */
package app.inject2;

import app.di.components.InjectorComponent;
import app.di.scopes.ActivityScope;
import app.di.viewmodel.ViewModelFactories;

import com.it.swip.ui.activity.main_activity.MoneyActivityInjector;
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivityInjector;

public abstract class ActivityComponent
        implements MoneyActivityInjector,
        MerchantMenuActivityInjector,
        ActivityScope,
        ViewModelFactories.ActivityEntryPoint,
        InjectorComponent {
}
