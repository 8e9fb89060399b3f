// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class Account.
package io.realm;

public interface menu_mmmlunch_eatwell_AccountRealmProxyInterface {
    void realmSet$wallet(int wallet);
    void realmSet$orders(RealmList orders);
    void realmSet$status(String status);
    RealmList realmGet$orders();
    void realmSet$loyalty(int loyalty);
    String realmGet$status();
    int realmGet$wallet();
    int realmGet$loyalty();
}
