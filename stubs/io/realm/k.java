// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class PendingOrder.
package io.realm;

public interface k {
    void a(int cost);
    void a(RealmList orders);
    void a(String token);
    String b();
    RealmList c();
    int d();
}
