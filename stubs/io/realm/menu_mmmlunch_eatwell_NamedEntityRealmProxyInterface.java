// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class NamedEntity.
package io.realm;

public interface menu_mmmlunch_eatwell_NamedEntityRealmProxyInterface {
    void realmSet$id(int id);
    void realmSet$name(String name);
    int realmGet$id();
    String realmGet$name();
}
