// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class ApiResponse.
package io.realm;

public interface menu_mmmlunch_eatwell_ApiResponseRealmProxyInterface {
    void realmSet$status(String status);
    String realmGet$status();
    void realmSet$message(String message);
    String realmGet$message();
    void realmSet$id(String id);
    String realmGet$id();
}
