/*
 * Wires MoneyActivity to its dependency component. The constructor registers a context-available
 * listener, and ComponentActivity dispatches it during super.onCreate, so inject() has already
 * filled the fields when onCreate continues. onCreate then gives the component's SavedStateHolder
 * the default view-model creation extras if it asks for them, and onDestroy clears that holder.
 * The component manager is built lazily, once, and shared by component() and both lifecycle steps.
 */
package com.it.swip.ui.activity.main_activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.NavBaseActivity;
import app.di.components.Casts;
import app.di.components.ComponentOwner;
import app.di.viewmodel.ViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;
import app.di.managers.ActivityComponents;
import app.di.managers.SavedStateHolder;

/**
 * Base for MoneyActivity that injects its fields once, when the activity's context becomes
 * available, and passes view-model creation extras to the component's SavedStateHolder.
 */
public abstract class InjectableMainActivity extends NavBaseActivity implements ComponentOwner {
    /**
     * Volatile so that the unlocked first check in getComponentManager sees a fully built
     * instance.
     */
    private volatile ActivityComponents componentManager;
    private final Object lock = new Object();

    /**
     * Stops a repeated context-available dispatch from injecting the fields a second time.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it. Registering here makes the
     * listener exist before onCreate dispatches the context.
     */
    InjectableMainActivity() {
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

    @Override
    public final Object component() {
        return getComponentManager().getComponent();
    }

    /**
     * Stays null until onCreate reaches injectIfNeeded, which is why onDestroy checks it.
     */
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
        if (viewModelHelper != null) {
            viewModelHelper.clear();
        }
    }

    protected ActivityComponents createComponentManager() {
        return new ActivityComponents(this);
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
     * The component must implement MoneyActivityInjector and this instance must be a
     * MoneyActivity, or the casts throw ClassCastException.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((MoneyActivityInjector) component())
                    .inject((MoneyActivity) Casts.cast(this));
        }
    }
}
