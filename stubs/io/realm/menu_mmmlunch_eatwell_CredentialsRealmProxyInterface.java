// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class Credentials.
package io.realm;

public interface menu_mmmlunch_eatwell_CredentialsRealmProxyInterface {
    void realmSet$email(String email);
    String realmGet$email();
    void realmSet$password(String password);
    String realmGet$password();
}
