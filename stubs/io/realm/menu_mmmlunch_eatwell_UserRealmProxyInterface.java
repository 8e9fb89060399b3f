// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class User.
package io.realm;

import menu.mmmlunch.eatwell.LoyaltyAccount;
import menu.mmmlunch.eatwell.RouteLocation;

public interface menu_mmmlunch_eatwell_UserRealmProxyInterface {
    /**
     * Raw RealmList in this stub; Realm generates RealmList<E>.
     */
    void realmSet$favourites(RealmList favourites);
    void realmSet$id(String id);
    void realmSet$account(LoyaltyAccount account);
    void realmSet$defaultChoice(RouteLocation defaultChoice);
    String realmGet$id();
    void realmSet$role(String role);
    String realmGet$role();
    void realmSet$firstname(String firstname);
    String realmGet$firstname();
    void realmSet$lastname(String lastname);
    String realmGet$lastname();
    void realmSet$email(String email);
    String realmGet$email();
    RouteLocation realmGet$defaultChoice();
    RealmList realmGet$favourites();
    LoyaltyAccount realmGet$account();
}
