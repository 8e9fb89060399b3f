// Stand-in for Realm (in-memory, written from the app's calls): the object store, its transactions and copies.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One in-memory store per default configuration. Managed objects are the stored instances themselves,
 * kept per class in insertion order; writes need a write transaction, and cancelling one restores the
 * stored objects, their fields and their lists as they were when it began.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static Realm defaultRealm;
    /** The store each managed object belongs to (RealmObject has no fields, Gson serialises its subclasses). */
    private static final Map<RealmObject, Realm> OWNERS = Collections.synchronizedMap(new IdentityHashMap<>());

    private final RealmConfiguration configuration;
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private final Set<RealmObject> live = Collections.newSetFromMap(new IdentityHashMap<>());
    private int openCount;
    private boolean discarded;
    private Snapshot transaction; // non-null while a write transaction is open

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    // ---- instances ----

    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        if (applicationContext != null) return;
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
        if (defaultConfiguration == null) setDefaultConfiguration(new RealmConfiguration.Builder().build());
    }

    static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    /** Makes this the default configuration and gives it a fresh, empty store; the previous store is closed. */
    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        // A new default discards the current store and all its data, so instances already handed
        // out stop working and every object stored in it becomes invalid. Realm keeps data on disk
        // and leaves instances opened with the old configuration open.
        if (defaultRealm != null) defaultRealm.discarded = true;
        defaultRealm = null;
        defaultConfiguration = configuration;
    }

    /** The configuration getDefaultInstance() opens; null before init. */
    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        // A new store starts empty in memory, so nothing survives the process. Realm instead opens
        // a file on disk that holds the data written before.
        if (defaultRealm == null) defaultRealm = new Realm(defaultConfiguration);
        defaultRealm.openCount++;
        return defaultRealm;
    }

    /** Each getDefaultInstance() is matched by one close(); the last close ends an open transaction. */
    public void close() {
        synchronized (Realm.class) {
            checkOpen();
            if (--openCount == 0 && transaction != null) {
                transaction.restore();
                transaction = null;
            }
        }
    }

    // ---- transactions ----

    public void beginTransaction() {
        checkOpen();
        if (transaction != null) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.getRealmFileName());
        }
        transaction = new Snapshot();
    }

    public void commitTransaction() {
        checkOpen();
        if (transaction == null) throw new IllegalStateException("Can't commit a non-existing write transaction");
        for (RealmObject o : live) {
            transaction.keepLists(o);
            fillLists(o); // a managed object's list is never null
        }
        transaction = null;
    }

    public void cancelTransaction() {
        checkOpen();
        if (transaction == null) throw new IllegalStateException("Can't cancel a non-existing write transaction");
        transaction.restore();
        transaction = null;
    }

    public void executeTransaction(Transaction body) {
        if (body == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            body.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (transaction != null) cancelTransaction();
            throw e;
        }
    }

    // ---- writing ----

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkWritable();
        if (Models.primaryKey(clazz) != null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        E object = Models.newInstance(clazz);
        fillLists(object);
        store(object);
        return object;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkWritable();
        Field key = Models.primaryKey(clazz);
        if (key == null) throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has no primary key defined");
        if (find(clazz, key, primaryKeyValue) != null) throw duplicateKey(clazz, primaryKeyValue);
        E object = Models.newInstance(clazz);
        Models.setKey(key, object, primaryKeyValue);
        fillLists(object);
        store(object);
        return object;
    }

    /** Stores a managed deep copy (or returns the object itself when it is already managed here). */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkWritable();
        return new Copier(false).top(object);
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        return copyAll(objects, false);
    }

    /** Updates the stored object with the same primary key in place, or stores a new managed copy. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkWritable();
        if (object != null && Models.primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return new Copier(true).top(object);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        return copyAll(objects, true);
    }

    private <E extends RealmObject> List<E> copyAll(Iterable<E> objects, boolean update) {
        checkWritable();
        List<E> copies = new ArrayList<>();
        if (objects == null) return copies;
        Copier copier = new Copier(update);
        for (E object : objects) copies.add(copier.top(object));
        return copies;
    }

    /** An unmanaged deep copy of a managed object and everything it links to. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        checkOpen();
        if (object == null || !holds(object)) throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        @SuppressWarnings("unchecked")
        E copy = (E) copyOut(object, new IdentityHashMap<>());
        return copy;
    }

    // ---- reading ----

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** The stored objects of exactly this class, in the order they were stored. */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> objects(Class<E> clazz) {
        checkOpen();
        return new ArrayList<>((List<E>) (List<?>) tables.getOrDefault(clazz, Collections.emptyList()));
    }

    // ---- managed state, used by RealmObject ----

    static Realm ownerOf(RealmObject object) {
        return OWNERS.get(object);
    }

    boolean holds(RealmObject object) {
        return !discarded && live.contains(object);
    }

    /** Removes the object and every link to it: object fields pointing at it become null, lists drop it. */
    void delete(RealmObject object) {
        checkWritable();
        tables.get(object.getClass()).removeIf(o -> o == object);
        live.remove(object);
        for (RealmObject other : live) {
            for (Field f : Models.fields(other.getClass())) {
                Object value = Models.get(f, other);
                if (value == object) Models.set(f, other, null);
                else if (value instanceof RealmList) ((RealmList<?>) value).removeIf(e -> e == object);
            }
        }
    }

    // ---- internals ----

    private void checkOpen() {
        // This stub has no thread check: one default instance and its open count are shared by
        // every thread. Realm ties each instance to the thread that opened it and throws when it
        // is used from another.
        if (discarded || openCount <= 0) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    private void checkWritable() {
        checkOpen();
        if (transaction == null) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
    }

    /**
     * The given instance itself becomes the managed object, so nothing stops its fields from being
     * written outside a write transaction. Realm hands out proxy objects that throw
     * IllegalStateException when they are changed outside one.
     */
    private void store(RealmObject object) {
        tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
        live.add(object);
        OWNERS.put(object, this);
    }

    private RealmObject find(Class<?> clazz, Field key, Object value) {
        for (RealmObject o : tables.getOrDefault(clazz, Collections.emptyList())) {
            if (Models.sameKey(Models.get(key, o), value)) return o;
        }
        return null;
    }

    /**
     * A duplicate key raises IllegalArgumentException in this stub, whereas Realm throws its own
     * RealmPrimaryKeyConstraintException.
     */
    private static IllegalArgumentException duplicateKey(Class<?> clazz, Object value) {
        return new IllegalArgumentException("Primary key value already exists: " + value + " (" + clazz.getSimpleName() + ")");
    }

    private static void fillLists(RealmObject object) {
        for (Field f : Models.fields(object.getClass())) {
            if (RealmList.class.isAssignableFrom(f.getType()) && Models.get(f, object) == null) {
                Models.set(f, object, new RealmList<>());
            }
        }
    }

    private Object copyOut(Object value, Map<Object, Object> done) {
        if (value instanceof RealmObject) {
            Object copy = done.get(value);
            if (copy != null) return copy;
            copy = Models.newInstance(value.getClass());
            done.put(value, copy);
            for (Field f : Models.fields(value.getClass())) Models.set(f, copy, copyOut(Models.get(f, value), done));
            return copy;
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object e : (RealmList<?>) value) list.add(copyOut(e, done));
            return list;
        }
        return Models.copyValue(value);
    }

    /** One copy into the store: an object reached twice gets one stored copy. */
    private final class Copier {
        private final boolean update;
        private final Map<RealmObject, RealmObject> done = new IdentityHashMap<>();

        Copier(boolean update) {
            this.update = update;
        }

        <E extends RealmObject> E top(E object) {
            if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
            return copy(object, true);
        }

        @SuppressWarnings("unchecked")
        private <E extends RealmObject> E copy(E source, boolean top) {
            if (holds(source)) return source;
            if (ownerOf(source) != null) {
                throw new IllegalArgumentException("Only valid objects can be copied into Realm: this one was deleted or its Realm is closed.");
            }
            RealmObject target = done.get(source);
            if (target != null) return (E) target;
            Class<? extends RealmObject> clazz = source.getClass();
            Field key = Models.primaryKey(clazz);
            if (key != null) {
                Object value = Models.get(key, source);
                target = find(clazz, key, value);
                // copyToRealm refuses a taken key, as Realm does; objects nested in it update the stored one
                if (target != null && top && !update) throw duplicateKey(clazz, value);
            }
            if (target == null) {
                target = Models.newInstance(clazz);
                if (key != null) Models.set(key, target, Models.get(key, source));
                store(target);
            }
            done.put(source, target);
            for (Field f : Models.fields(clazz)) {
                Object value = Models.get(f, source);
                if (value == null && RealmList.class.isAssignableFrom(f.getType())) value = new RealmList<>();
                Models.set(f, target, stored(value));
            }
            return (E) target;
        }

        private Object stored(Object value) {
            if (value instanceof RealmObject) return copy((RealmObject) value, false);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object e : (RealmList<?>) value) list.add(stored(e));
                return list;
            }
            return Models.copyValue(value);
        }
    }

    /** The store as it was when a write transaction began. */
    private final class Snapshot {
        private final Map<Class<?>, List<RealmObject>> savedTables = new LinkedHashMap<>();
        private final Map<Object, Object[]> saved = new IdentityHashMap<>(); // object -> field values, list -> elements

        Snapshot() {
            tables.forEach((c, objects) -> savedTables.put(c, new ArrayList<>(objects)));
            for (RealmObject o : live) {
                List<Field> fields = Models.fields(o.getClass());
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = Models.get(fields.get(i), o);
                    if (values[i] instanceof RealmList) saved.putIfAbsent(values[i], ((RealmList<?>) values[i]).toArray());
                }
                saved.put(o, values);
            }
        }

        /** A managed object keeps its lists, as in Realm: a list set in the place of one fills that one. */
        @SuppressWarnings("unchecked")
        void keepLists(RealmObject o) {
            Object[] before = saved.get(o);
            if (before == null) return;
            List<Field> fields = Models.fields(o.getClass());
            for (int i = 0; i < before.length; i++) {
                Object now = Models.get(fields.get(i), o);
                if (before[i] instanceof RealmList && now != before[i]) {
                    List<Object> elements = now == null ? new ArrayList<>() : new ArrayList<>((RealmList<Object>) now);
                    RealmList<Object> list = (RealmList<Object>) before[i];
                    list.clear();
                    list.addAll(elements);
                    Models.set(fields.get(i), o, list);
                }
            }
        }

        @SuppressWarnings("unchecked")
        void restore() {
            tables.clear();
            live.clear();
            savedTables.forEach((c, objects) -> {
                tables.put(c, objects);
                live.addAll(objects);
            });
            saved.forEach((holder, values) -> {
                if (holder instanceof RealmList) {
                    RealmList<Object> list = (RealmList<Object>) holder;
                    list.clear();
                    Collections.addAll(list, values);
                } else {
                    List<Field> fields = Models.fields(holder.getClass());
                    for (int i = 0; i < values.length; i++) Models.set(fields.get(i), holder, values[i]);
                }
            });
        }
    }
}
