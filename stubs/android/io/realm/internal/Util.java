// Stand-in for Realm (its native library is built for Android devices only and cannot load on a
// desktop JVM): class helpers.
package io.realm.internal;

import io.realm.RealmModel;

public final class Util {
    private Util() {
    }

    /** A generated proxy class maps back to the model class it extends; a model class is itself. */
    @SuppressWarnings("unchecked")
    public static Class<? extends RealmModel> getOriginalModelClass(Class<? extends RealmModel> clazz) {
        Class<?> superclass = clazz.getSuperclass();
        if (superclass != null && RealmObjectProxy.class.isAssignableFrom(clazz) && RealmModel.class.isAssignableFrom(superclass)) {
            return (Class<? extends RealmModel>) superclass;
        }
        return clazz;
    }
}
