package app.di.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import app.di.inject.InstanceSource;

public final class ViewModelMaps {

    /**
     * Implemented by the ViewModel component: the provider of each ViewModel class it creates.
     */
    public interface EntryPoint {
        Map<Class<?>, InstanceSource<ViewModel>> viewModelProviders();

        Map<Class<?>, Object> assistedFactories();
    }

    private ViewModelMaps() {
    }
}
