// Stand-in for Realm (in-memory, written from the app's calls): attributes of a schema field.
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
