// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class LoyaltyAccount.
package io.realm;

public interface menu_mmmlunch_eatwell_LoyaltyAccountRealmProxyInterface {
    void realmSet$version(int version);
    int realmGet$version();
    void realmSet$loyalty(int loyalty);
    int realmGet$loyalty();
    void realmSet$walletBalance(int walletBalance);
    int realmGet$walletBalance();
}
