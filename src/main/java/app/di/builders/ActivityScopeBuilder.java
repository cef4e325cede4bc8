/*
 * ActivityComponents sets the activity on this builder and then calls build to get the activity's
 * component.
 */
package app.di.builders;

import android.app.Activity;

import app.di.components.InjectorComponent;

public interface ActivityScopeBuilder {
    ActivityScopeBuilder activity(Activity activity);

    InjectorComponent build();
}
