// Stand-in for Realm (in-memory, written from the app's calls): sort order of a query.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
