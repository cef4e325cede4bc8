/*
 * Creates the activity component lazily. The first getComponent asks the retained component, found
 * through RetainedComponents, for its activity builder. It binds the activity and keeps the result
 * for this object's lifetime.
 */
package app.di.managers;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import app.di.builders.ActivityScopeBuilder;

/**
 * Builds an activity's component under its retained component, once per activity instance.
 */
public final class ActivityComponents {

    /**
     * Implemented by the retained component.
     */
    public interface BuilderEntryPoint {
        ActivityScopeBuilder activityComponentBuilder();
    }

    private final Activity activity;
    private final RetainedComponents retainedComponents;
    /**
     * Volatile plus the lock gives double-checked creation, so racing first calls still build the
     * component only once.
     */
    private volatile Object component;
    private final Object lock = new Object();

    public ActivityComponents(Activity activity) {
        this.activity = activity;
        // The cast runs in the constructor and throws ClassCastException unless the activity is a
        // ComponentActivity.
        this.retainedComponents = new RetainedComponents((ComponentActivity) activity);
    }

    public Object getComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = ((BuilderEntryPoint) retainedComponents.component())
                            .activityComponentBuilder()
                            .activity(activity)
                            .build();
                }
            }
        }
        return component;
    }

    /**
     * Read from the retained component's holder, so it lives as long as that component, across
     * configuration changes.
     */
    public SavedStateHolder getExtrasHolder() {
        return retainedComponents.getSavedStateHolder();
    }
}
