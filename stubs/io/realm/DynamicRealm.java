// Stand-in for Realm (in-memory, written from the app's calls): the schema-level view a migration works on.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    /** A dynamic Realm over the given schema, e.g. a schema as it stood at an older version. */
    public DynamicRealm(RealmSchema schema) {
        if (schema == null) throw new IllegalArgumentException("Non-null schema required.");
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
