// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class PendingOrder.
package io.realm;

public interface menu_mmmlunch_eatwell_PendingOrderRealmProxyInterface {
    void realmSet$cost(int cost);
    void realmSet$orders(RealmList orders);
    void realmSet$token(String token);
    String realmGet$token();
    RealmList realmGet$orders();
    int realmGet$cost();
}
