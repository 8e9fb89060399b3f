// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class Account.
package io.realm;

public interface ce {
    void a(int wallet);
    void a(RealmList orders);
    void a(String status);
    RealmList b();
    void b(int loyalty);
    String c();
    int d();
    int e();
}
