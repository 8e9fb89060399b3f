// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class OrderAward.
package io.realm;

public interface menu_mmmlunch_eatwell_OrderAwardRealmProxyInterface {
    void realmSet$loyaltyAward(int loyaltyAward);
    void realmSet$orderId(String orderId);
    String realmGet$orderId();
    void realmSet$status(String status);
    String realmGet$status();
    int realmGet$loyaltyAward();
}
