// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class Ingredient.
package io.realm;

public interface menu_mmmlunch_eatwell_IngredientRealmProxyInterface {
    void realmSet$allergens(RealmList allergens);
    void realmSet$id(String id);
    String realmGet$id();
    void realmSet$flags(RealmList flags);
    void realmSet$name(String name);
    String realmGet$name();
    void realmSet$desc(String desc);
    String realmGet$desc();
    void realmSet$imgId(String imgId);
    String realmGet$imgId();
    RealmList realmGet$allergens();
    RealmList realmGet$flags();
}
