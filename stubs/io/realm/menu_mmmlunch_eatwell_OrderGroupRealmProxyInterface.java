// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class OrderGroup.
package io.realm;

public interface menu_mmmlunch_eatwell_OrderGroupRealmProxyInterface {
    void realmSet$orders(RealmList orders);
    void realmSet$orderId(String orderId);
    String realmGet$orderId();
    RealmList realmGet$orders();
}
