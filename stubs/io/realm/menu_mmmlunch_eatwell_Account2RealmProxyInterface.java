// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class Account2.
package io.realm;

public interface menu_mmmlunch_eatwell_Account2RealmProxyInterface {
    void realmSet$version(int version);
    int realmGet$version();
    void realmSet$loyalty(int loyalty);
    int realmGet$loyalty();
    void realmSet$walletBalance(int walletBalance);
    int realmGet$walletBalance();
}
