// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class LocalizedText.
package io.realm;

public interface menu_mmmlunch_eatwell_LocalizedTextRealmProxyInterface {
    void realmSet$key(String key);
    String realmGet$key();
    void realmSet$text(String text);
    String realmGet$text();
}
