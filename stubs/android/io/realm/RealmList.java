// Stand-in for Realm (its native library is built for Android devices only and cannot load on a
// desktop JVM): an in-memory object store with the calls the app makes.
// A RealmList is a plain list of values or model objects.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(java.util.Arrays.asList(objects));
    }

    RealmList(Collection<? extends E> items) {
        super(items);
    }

    public boolean isManaged() {
        return false;
    }
}
