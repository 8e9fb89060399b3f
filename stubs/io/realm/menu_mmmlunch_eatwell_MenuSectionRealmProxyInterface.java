// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class MenuSection.
package io.realm;

import menu.mmmlunch.eatwell.Location;

public interface menu_mmmlunch_eatwell_MenuSectionRealmProxyInterface {
    void realmSet$order(int order);
    void realmSet$id(String id);
    void realmSet$location(Location location);
    String realmGet$id();
    void realmSet$name(String name);
    String realmGet$name();
    void realmSet$desc(String desc);
    String realmGet$desc();
    Location realmGet$location();
    int realmGet$order();
}
