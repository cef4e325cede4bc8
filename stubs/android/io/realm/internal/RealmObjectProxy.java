// Stand-in for Realm (its native library is built for Android devices only and cannot load on a
// desktop JVM): an in-memory object store with the calls the app makes.
// No class here implements it: every stored object is the app's own model class.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
