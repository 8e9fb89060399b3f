// Stand-in for Realm (in-memory, written from the app's calls): the classes of a stored schema.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    public RealmSchema() {
    }

    /** Adds a class with no fields; a class of that name must not exist yet. */
    public RealmObjectSchema create(String className) {
        checkName(className);
        if (classes.containsKey(className)) throw new IllegalArgumentException("Class already exists: " + className);
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }

    /** The class of that name, or null when the schema has none. */
    public RealmObjectSchema get(String className) {
        checkName(className);
        return classes.get(className);
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    private static void checkName(String className) {
        if (className == null || className.isEmpty()) throw new IllegalArgumentException("Null or empty class names are not allowed");
        if (className.length() > 57) throw new IllegalArgumentException("Class name is too long. Limit is 57 characters: " + className);
    }
}
