// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class DeliveryRoute.
package io.realm;

import menu.mmmlunch.eatwell.Outlet;
import menu.mmmlunch.eatwell.Vendor;

public interface menu_mmmlunch_eatwell_DeliveryRouteRealmProxyInterface {
    void realmSet$version(int version);
    void realmSet$locations(RealmList locations);
    void realmSet$route(Outlet route);
    void realmSet$vendor(Vendor vendor);
    int realmGet$version();
    Outlet realmGet$route();
    Vendor realmGet$vendor();
    RealmList realmGet$locations();
}
