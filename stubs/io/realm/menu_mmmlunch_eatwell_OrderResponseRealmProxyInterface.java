// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class OrderResponse.
package io.realm;

public interface menu_mmmlunch_eatwell_OrderResponseRealmProxyInterface {
    void realmSet$expiry(int expiry);
    void realmSet$orderId(String orderId);
    String realmGet$orderId();
    void realmSet$cost(int cost);
    void realmSet$status(String status);
    String realmGet$status();
    void realmSet$reasonCode(String reasonCode);
    int realmGet$expiry();
    void realmSet$message(String message);
    int realmGet$cost();
    String realmGet$reasonCode();
    String realmGet$message();
}
