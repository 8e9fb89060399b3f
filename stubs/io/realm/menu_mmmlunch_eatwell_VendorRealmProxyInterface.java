// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class Vendor.
package io.realm;

import menu.mmmlunch.eatwell.AppTheme;

public interface menu_mmmlunch_eatwell_VendorRealmProxyInterface {
    void realmSet$id(String id);
    void realmSet$brand(AppTheme brand);
    String realmGet$id();
    void realmSet$name(String name);
    String realmGet$name();
    void realmSet$about(String about);
    AppTheme realmGet$brand();
    String realmGet$about();
}
