// Stand-in for Realm (in-memory, written from the app's calls): reflection over model classes.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/** The stored fields of a model class and its primary key, found by reflection and cached. */
final class Models {
    static final List<Class<?>> INTEGRAL = Arrays.asList(
            int.class, long.class, short.class, byte.class, Integer.class, Long.class, Short.class, Byte.class);

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Optional<Field>> KEYS = new ConcurrentHashMap<>();

    private Models() {
    }

    /** Non-static, non-transient fields of the class and its superclasses up to RealmObject. */
    static List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, Models::scan);
    }

    private static List<Field> scan(Class<?> type) {
        List<Field> found = new ArrayList<>();
        for (Class<?> k = type; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                f.setAccessible(true);
                found.add(f);
            }
        }
        return Collections.unmodifiableList(found);
    }

    /** The stored field of that name (the most derived one when names repeat), or null. */
    static Field field(Class<?> type, String name) {
        for (Field f : fields(type)) {
            if (f.getName().equals(name)) return f;
        }
        return null;
    }

    /** The field marked @PrimaryKey, or null when the class has none. */
    static Field primaryKey(Class<?> type) {
        return KEYS.computeIfAbsent(type, t -> {
            Field key = null;
            for (Field f : fields(t)) {
                if (!f.isAnnotationPresent(PrimaryKey.class)) continue;
                if (key != null) throw new IllegalStateException(t.getSimpleName() + " has more than one @PrimaryKey field");
                key = f;
            }
            return Optional.ofNullable(key);
        }).orElse(null);
    }

    static Object get(Field f, Object owner) {
        try {
            return f.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object owner, Object value) {
        try {
            f.set(owner, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a primary key field, converting between integer types; a value of another type is refused. */
    static void setKey(Field f, Object owner, Object value) {
        Class<?> t = f.getType();
        if (value instanceof Number && INTEGRAL.contains(t)) {
            long n = ((Number) value).longValue();
            if (t == int.class || t == Integer.class) value = (int) n;
            else if (t == long.class || t == Long.class) value = n;
            else if (t == short.class || t == Short.class) value = (short) n;
            else value = (byte) n;
        }
        try {
            set(f, owner, value);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Primary key value " + value + " does not fit field '"
                    + f.getName() + "' of type " + t.getSimpleName(), e);
        }
    }

    /** Two primary key values are the same key: integers compare by value whatever their boxed type. */
    static boolean sameKey(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return ((Number) a).longValue() == ((Number) b).longValue();
        return a == null ? b == null : a.equals(b);
    }

    static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + type.getName() + ": a model class needs a no-argument constructor", e);
        }
    }

    /** A stored copy of a plain value: dates and byte arrays are copied, the rest are immutable. */
    static Object copyValue(Object value) {
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (value instanceof byte[]) return ((byte[]) value).clone();
        return value;
    }
}
