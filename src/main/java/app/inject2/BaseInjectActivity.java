/*
 * Application base class that owns the component manager and injects the App once in onCreate,
 * before the superclass onCreate runs.
 */
package app.inject2;

import app.base.BaseApplication;
import app.di.components.Casts;
import app.di.components.ComponentOwner;
import app.di.context.ContextModule;
import app.di.managers.AppComponentManager;
import app.di.managers.ComponentSupplier;

import com.it.swip.App;

public abstract class BaseInjectActivity extends BaseApplication implements ComponentOwner {

    private final AppComponentManager componentHolder = new AppComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // Each call of this supplier builds a new ApplicationComponent. The context module is
            // only null-checked by the builder and is not kept.
            return AppComponentFactory.createComponent()
                    .contextModule(new ContextModule(BaseInjectActivity.this))
                    .build();
        }
    });
    private boolean injectionDone = false;

    public final AppComponentManager getComponentHolder() {
        return this.componentHolder;
    }

    protected void initializeInjection() {
        // The flag makes repeated calls do nothing, so injectApp runs at most once per instance.
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((AppInitializer) component()).injectApp((App) Casts.cast(this));
        }
    }

    @Override
    public final Object component() {
        return getComponentHolder().component();
    }

    @Override
    public void onCreate() {
        initializeInjection();
        super.onCreate();
    }
}
