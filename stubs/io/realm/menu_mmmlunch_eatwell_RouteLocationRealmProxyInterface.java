// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class RouteLocation.
package io.realm;

public interface menu_mmmlunch_eatwell_RouteLocationRealmProxyInterface {
    void realmSet$route(String route);
    String realmGet$route();
    void realmSet$location(String location);
    String realmGet$location();
}
