// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class Allergen.
package io.realm;

public interface menu_mmmlunch_eatwell_AllergenRealmProxyInterface {
    void realmSet$allergenId(int allergenId);
    void realmSet$ingredient(String ingredient);
    int realmGet$allergenId();
    String realmGet$ingredient();
}
