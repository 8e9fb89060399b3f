// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class OrderAward.
package io.realm;

public interface cg {
    void a(int loyaltyAward);
    void a(String orderId);
    String b();
    void b(String status);
    String c();
    int d();
}
