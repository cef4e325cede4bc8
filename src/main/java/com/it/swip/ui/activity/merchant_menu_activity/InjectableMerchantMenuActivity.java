/*
 * Connects MerchantMenuActivity to its dependency component. A listener registered in the
 * constructor calls inject() while super.onCreate dispatches the context; inject() casts the
 * component to MerchantMenuActivityInjector and injects the activity's fields. After
 * super.onCreate returns, the manager's SavedStateHolder gets the default view-model creation
 * extras if it reports needing them, and onDestroy clears it. The manager is built lazily, once,
 * behind a double-checked lock.
 */
package com.it.swip.ui.activity.merchant_menu_activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.di.components.Casts;
import app.di.components.ComponentOwner;
import app.di.viewmodel.ViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;
import app.di.managers.ActivityComponents;
import app.di.managers.SavedStateHolder;

/**
 * Base for MerchantMenuActivity that injects its fields once, when the activity's context becomes
 * available, and passes view-model creation extras to the SavedStateHolder.
 */
public abstract class InjectableMerchantMenuActivity extends BaseActivity implements ComponentOwner {
    InjectableMerchantMenuActivity() {
        registerInjection();
    }

    private void registerInjection() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    /**
     * Volatile because getComponentManager reads it outside the lock; the second check inside the
     * lock keeps two managers from being created.
     */
    private volatile ActivityComponents componentManager;

    @Override
    public final Object component() {
        return getComponentManager().getComponent();
    }

    private final Object lock = new Object();

    /**
     * Set before the inject call, so a repeated context dispatch skips injection.
     */
    private boolean injected = false;

    private SavedStateHolder viewModelHelper;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    private void injectIfNeeded() {
        viewModelHelper = getComponentManager().getExtrasHolder();
        if (viewModelHelper.needsExtras()) {
            viewModelHelper.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // viewModelHelper is still null if onCreate never got as far as injectIfNeeded.
        if (viewModelHelper != null) {
            viewModelHelper.clear();
        }
    }

    public final ActivityComponents getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Override point for building the manager; getComponentManager calls it at most once, while
     * holding the lock.
     */
    protected ActivityComponents createComponentManager() {
        return new ActivityComponents(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((MerchantMenuActivityInjector) component())
                    .inject((MerchantMenuActivity) Casts.cast(this));
        }
    }
}
