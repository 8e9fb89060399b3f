// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class LoyaltyCard.
package io.realm;

public interface menu_mmmlunch_eatwell_LoyaltyCardRealmProxyInterface {
    void realmSet$loyaltyCard(int loyaltyCard);
    int realmGet$loyaltyCard();
    void realmSet$loyaltyRedeem(int loyaltyRedeem);
    int realmGet$loyaltyRedeem();
}
