// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class OrderResponse.
package io.realm;

public interface t {
    void a(int expiry);
    void a(String orderId);
    String b();
    void b(int cost);
    void b(String status);
    String c();
    void c(String reasonCode);
    int d();
    void d(String message);
    int e();
    String f();
    String h();
}
