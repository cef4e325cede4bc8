package app.di.viewmodel;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di.components.ComponentOwner;

public final class ViewModelFactories {

    /**
     * Implemented by the activity component.
     */
    public interface ActivityEntryPoint {
        FactoryProvider factoryProvider();
    }

    /**
     * Wraps an activity's default ViewModel factory.
     */
    public interface FactoryProvider {
        ViewModelProvider.Factory wrap(ViewModelProvider.Factory delegate);
    }

    /**
     * The activity's default factory, with the ViewModels of the graph created from the graph.
     * The activity must hold its component.
     */
    public static ViewModelProvider.Factory wrap(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        Object component = ((ComponentOwner) activity).component();
        return ((ActivityEntryPoint) component).factoryProvider().wrap(delegate);
    }

    private ViewModelFactories() {
    }
}
