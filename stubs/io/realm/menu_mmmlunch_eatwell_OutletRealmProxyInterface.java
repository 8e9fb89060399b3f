// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class Outlet.
package io.realm;

import menu.mmmlunch.eatwell.LoyaltyCard;
import menu.mmmlunch.eatwell.Vendor;

public interface menu_mmmlunch_eatwell_OutletRealmProxyInterface {
    void realmSet$type(int type);
    /**
     * The four list fields (schedule, open, noService, locations) are raw RealmList in this stub,
     * while Realm's generated interfaces declare RealmList<E>.
     */
    void realmSet$schedule(RealmList schedule);
    void realmSet$id(String id);
    void realmSet$vendor(Vendor vendor);
    void realmSet$loyaltyParams(LoyaltyCard loyaltyParams);
    void realmSet$beacon(boolean beacon);
    String realmGet$id();
    void realmSet$cutoff(int cutoff);
    void realmSet$open(RealmList open);
    void realmSet$name(String name);
    String realmGet$name();
    void realmSet$max(int max);
    void realmSet$noService(RealmList noService);
    void realmSet$loyaltyType(String loyaltyType);
    RealmList realmGet$schedule();
    void realmSet$interval(int interval);
    void realmSet$locations(RealmList locations);
    void realmSet$phone(String phone);
    int realmGet$type();
    void realmSet$minOrder(int minOrder);
    String realmGet$loyaltyType();
    LoyaltyCard realmGet$loyaltyParams();
    int realmGet$cutoff();
    int realmGet$max();
    RealmList realmGet$open();
    int realmGet$interval();
    boolean realmGet$beacon();
    RealmList realmGet$noService();
    int realmGet$minOrder();
    String realmGet$phone();
    RealmList realmGet$locations();
    Vendor realmGet$vendor();
}
