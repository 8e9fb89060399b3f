// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class OrderGroup.
package io.realm;

public interface bw {
    void a(RealmList orders);
    void a(String orderId);
    String b();
    RealmList c();
}
