// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class MenuItem3.
package io.realm;

public interface af {
    void a(RealmList allergens);
    void a(String id);
    String b();
    void b(RealmList flags);
    void b(String name);
    String c();
    void c(String desc);
    String d();
    void d(String imgId);
    String e();
    RealmList f();
    RealmList h();
}
