// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class OpeningHours.
package io.realm;

public interface menu_mmmlunch_eatwell_OpeningHoursRealmProxyInterface {
    void realmSet$day(int day);
    int realmGet$day();
    void realmSet$start(int start);
    int realmGet$start();
    void realmSet$end(int end);
    int realmGet$end();
    void realmSet$breakStart(int breakStart);
    int realmGet$breakStart();
    void realmSet$breakEnd(int breakEnd);
    int realmGet$breakEnd();
}
