// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class MealDeal.
package io.realm;

public interface menu_mmmlunch_eatwell_MealDealRealmProxyInterface {
    void realmSet$drink(String drink);
    String realmGet$drink();
    void realmSet$snack(String snack);
    String realmGet$snack();
}
