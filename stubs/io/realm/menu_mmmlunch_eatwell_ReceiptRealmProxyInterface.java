// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class Receipt.
package io.realm;

import menu.mmmlunch.eatwell.MealDeal;

public interface menu_mmmlunch_eatwell_ReceiptRealmProxyInterface {
    void realmSet$status(int status);
    /**
     * Raw RealmList here, as for extras; Realm's generated interfaces declare RealmList<E>.
     */
    void realmSet$edits(RealmList edits);
    void realmSet$route(String route);
    void realmSet$mealDeal(MealDeal mealDeal);
    int realmGet$status();
    void realmSet$collection(int collection);
    void realmSet$extras(RealmList extras);
    void realmSet$location(String location);
    int realmGet$collection();
    void realmSet$collectionTime(int collectionTime);
    void realmSet$menuId(String menuId);
    int realmGet$collectionTime();
    void realmSet$expiry(int expiry);
    void realmSet$orderId(String orderId);
    String realmGet$route();
    void realmSet$cost(int cost);
    String realmGet$location();
    int realmGet$expiry();
    String realmGet$menuId();
    int realmGet$cost();
    String realmGet$orderId();
    MealDeal realmGet$mealDeal();
    RealmList realmGet$edits();
    RealmList realmGet$extras();
}
