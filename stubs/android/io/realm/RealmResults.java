// Stand-in for Realm (its native library is built for Android devices only and cannot load on a
// desktop JVM): an in-memory object store with the calls the app makes.
// Results are the stored objects that matched a query when it ran, in insertion order.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public E first(E defaultValue) {
        return items.isEmpty() ? defaultValue : items.get(0);
    }

    public boolean isValid() {
        return true;
    }
}
