// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class NewsItem.
package io.realm;

public interface menu_mmmlunch_eatwell_NewsItemRealmProxyInterface {
    void realmSet$published(int published);
    void realmSet$id(String id);
    String realmGet$id();
    void realmSet$expiry(int expiry);
    void realmSet$title(String title);
    String realmGet$title();
    void realmSet$body(String body);
    String realmGet$body();
    void realmSet$img(String img);
    String realmGet$img();
    int realmGet$published();
    int realmGet$expiry();
}
