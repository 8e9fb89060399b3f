// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class UserProfile.
package io.realm;

public interface menu_mmmlunch_eatwell_UserProfileRealmProxyInterface {
    void realmSet$firstname(String firstname);
    String realmGet$firstname();
    void realmSet$lastname(String lastname);
    String realmGet$lastname();
    void realmSet$email(String email);
    String realmGet$email();
    void realmSet$password(String password);
    String realmGet$password();
    void realmSet$route(String route);
    String realmGet$route();
    void realmSet$location(String location);
    String realmGet$location();
}
