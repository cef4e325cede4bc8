// Stand-in for Realm (its native library is built for Android devices only and cannot load on a
// desktop JVM): an in-memory object store with the calls the app makes.
// Objects copied in are copies kept in a store shared by every instance opened with the same
// configuration (its file in the files dir of the context given to init, as a device keeps it); objects read back through copyFromRealm are detached copies. Writes happen in
// executeTransaction, which restores the stored object sets if the transaction throws.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every instance opened for one configuration path shares a single Store, held in a static map for
 * the life of the process, so objects written through one instance are seen by the others; close
 * only marks the one instance.
 */
public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    static File defaultDirectory;

    final Store store;
    private boolean closed;
    private boolean inTransaction;

    private Realm(Store store) {
        this.store = store;
    }

    // A host that creates the application again in one process (tests) gets the new one's files.
    public static synchronized void init(Context context) {
        defaultDirectory = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before calling this method.");
        }
        return getInstance(configuration);
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.getPath());
        if (store == null) {
            store = new Store();
            STORES.put(configuration.getPath(), store);
        }
        return new Realm(store);
    }

    /**
     * Drops the path's store even while instances are open, where Realm throws
     * IllegalStateException; instances already open keep using the old store.
     */
    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        return STORES.remove(configuration.getPath()) != null;
    }

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (store) {
            Map<Class<?>, List<Object>> before = store.snapshot();
            inTransaction = true;
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                store.restore(before);
                throw e;
            } finally {
                inTransaction = false;
            }
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        for (Object item : store.all(clazz)) {
            store.remove(item);
        }
    }

    /**
     * Stores and returns a detached copy with no primary-key check, so copying an object whose key
     * is already stored adds a second one, unlike Realm, which throws.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        return store.add(detach(object, new IdentityHashMap<>()));
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    /**
     * Compares by identity, not primary key: a new object with a stored key is added again rather
     * than updating the stored one as Realm does, and passing an already stored object changes
     * nothing.
     */
    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        if (!store.contains(object)) {
            copyToRealm(object);
        }
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        checkOpen();
        return detach(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** A copy of a model object that no store holds; model objects inside it are copied too. */
    @SuppressWarnings("unchecked")
    static <E> E detach(E object, Map<Object, Object> copies) {
        if (object == null || !(object instanceof RealmModel)) {
            return object;
        }
        Object done = copies.get(object);
        if (done != null) {
            return (E) done;
        }
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            copies.put(object, copy);
            for (Field field : fields(object.getClass())) {
                field.set(copy, copyValue(field.get(object), copies));
            }
            return (E) copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " needs a no-argument constructor", e);
        }
    }

    private static Object copyValue(Object value, Map<Object, Object> copies) {
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (Collection<?>) value) {
                list.add(detach(item, copies));
            }
            return list;
        }
        return detach(value, copies);
    }

    /** The model's own persisted fields: those declared below RealmObject, not static or transient. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    /** The objects of one configuration, by class, in insertion order. */
    static final class Store {
        private final Map<Class<?>, List<Object>> objects = new LinkedHashMap<>();

        synchronized <E> E add(E object) {
            objects.computeIfAbsent(object.getClass(), k -> new ArrayList<>()).add(object);
            if (object instanceof RealmObject) {
                ((RealmObject) object).store = this;
            }
            return object;
        }

        @SuppressWarnings("unchecked")
        synchronized <E> List<E> all(Class<E> clazz) {
            List<E> result = new ArrayList<>();
            for (Map.Entry<Class<?>, List<Object>> entry : objects.entrySet()) {
                if (clazz.isAssignableFrom(entry.getKey())) {
                    result.addAll((List<E>) entry.getValue());
                }
            }
            return result;
        }

        synchronized boolean contains(Object object) {
            List<Object> list = objects.get(object.getClass());
            if (list == null) {
                return false;
            }
            for (Object item : list) {
                if (item == object) {
                    return true;
                }
            }
            return false;
        }

        synchronized void remove(Object object) {
            List<Object> list = objects.get(object.getClass());
            if (list != null) {
                list.removeIf(item -> item == object);
            }
            if (object instanceof RealmObject) {
                ((RealmObject) object).store = null;
            }
        }

        synchronized Map<Class<?>, List<Object>> snapshot() {
            Map<Class<?>, List<Object>> copy = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<Object>> entry : objects.entrySet()) {
                copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            return copy;
        }

        synchronized void restore(Map<Class<?>, List<Object>> before) {
            objects.clear();
            objects.putAll(before);
        }
    }
}
