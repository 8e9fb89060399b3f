// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class Account2.
package io.realm;

public interface d {
    void a(int version);
    int b();
    void b(int loyalty);
    int c();
    void c(int walletBalance);
    int d();
}
