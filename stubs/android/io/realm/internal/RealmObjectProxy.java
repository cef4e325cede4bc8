// Stand-in for Realm (its native library is built for Android devices only and cannot load on a
// desktop JVM): an in-memory object store with the calls the app makes.
// No class here implements it: every stored object is the app's own model class.
package io.realm.internal;

import io.realm.RealmModel;

public interface RealmObjectProxy {
    void realm$injectObjectContext();

    /** A detached copy made at some depth of a copy from Realm. */
    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
