// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class Credentials.
package io.realm;

public interface dl {
    void a(String email);
    String b();
    void b(String password);
    String c();
}
