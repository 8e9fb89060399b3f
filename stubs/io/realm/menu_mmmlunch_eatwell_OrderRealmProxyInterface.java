// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class Order.
package io.realm;

import menu.mmmlunch.eatwell.MenuSection;

public interface menu_mmmlunch_eatwell_OrderRealmProxyInterface {
    void realmSet$status(int status);
    /**
     * In this stub extras and edits are raw RealmList, while the proxy interfaces that Realm
     * generates declare the element type, as RealmList<E>.
     */
    void realmSet$extras(RealmList extras);
    void realmSet$id(String id);
    void realmSet$location(MenuSection location);
    void realmSet$mealDeal(boolean mealDeal);
    String realmGet$id();
    void realmSet$collection(int collection);
    void realmSet$edits(RealmList edits);
    void realmSet$orderRef(String orderRef);
    int realmGet$status();
    void realmSet$collectionTime(int collectionTime);
    void realmSet$user(String user);
    int realmGet$collection();
    void realmSet$expiry(int expiry);
    void realmSet$orderId(String orderId);
    int realmGet$collectionTime();
    void realmSet$cost(int cost);
    void realmSet$mealDealDrink(String mealDealDrink);
    String realmGet$orderRef();
    void realmSet$mealDealSnack(String mealDealSnack);
    void realmSet$category(String category);
    MenuSection realmGet$location();
    void realmSet$name(String name);
    int realmGet$expiry();
    void realmSet$desc(String desc);
    String realmGet$user();
    void realmSet$img(String img);
    int realmGet$cost();
    String realmGet$orderId();
    boolean realmGet$mealDeal();
    String realmGet$mealDealDrink();
    String realmGet$mealDealSnack();
    String realmGet$category();
    String realmGet$name();
    String realmGet$desc();
    String realmGet$img();
    RealmList realmGet$extras();
    RealmList realmGet$edits();
}
