// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class UserProfile.
package io.realm;

public interface da {
    void a(String firstname);
    String b();
    void b(String lastname);
    String c();
    void c(String email);
    String d();
    void d(String password);
    String e();
    void e(String route);
    String f();
    void f(String location);
    String h();
}
