package app.di.internal;

import java.util.Map;

import dagger.internal.LazyClassKeyMap;

public final class ClassKeyMaps {

    /**
     * A map keyed by class, over a map keyed by class name (Dagger's LazyClassKeyMap): get and
     * containsKey look the class up by its name, so no class is loaded to build it.
     */
    @SuppressWarnings("unchecked")
    public static <V> Map<Class<?>, V> of(Map<String, ?> byClassName) {
        return LazyClassKeyMap.of((Map<String, V>) byClassName);
    }

    private ClassKeyMaps() {
    }
}
