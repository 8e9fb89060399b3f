// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class MapLocation.
package io.realm;

public interface menu_mmmlunch_eatwell_MapLocationRealmProxyInterface {
    void realmSet$lat(Double lat);
    void realmSet$id2(String id2);
    Double realmGet$lat();
    void realmSet$lng(Double lng);
    void realmSet$id1(String id1);
    Double realmGet$lng();
    void realmSet$name(String name);
    String realmGet$id2();
    void realmSet$desc(String desc);
    String realmGet$id1();
    void realmSet$logo(String logo);
    String realmGet$name();
    void realmSet$status(String status);
    void realmSet$time(String time);
    String realmGet$desc();
    void realmSet$open(String open);
    String realmGet$logo();
    String realmGet$status();
    String realmGet$time();
    String realmGet$open();
}
