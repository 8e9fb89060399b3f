// Stand-in for Realm (in-memory, written from the app's calls): the interface of generated proxies; none exist here.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
