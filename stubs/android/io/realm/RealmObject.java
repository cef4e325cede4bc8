// Stand-in for Realm (its native library is built for Android devices only and cannot load on a
// desktop JVM): an in-memory object store with the calls the app makes.
// A RealmObject is managed while it is the copy held in a Realm's store.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm.Store store;

    public boolean isManaged() {
        return store != null;
    }

    public boolean isValid() {
        return store == null || store.contains(this);
    }

    public void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        }
        store.remove(this);
        store = null;
    }
}
