// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class LoyaltyCard.
package io.realm;

public interface ak {
    void a(int loyaltyCard);
    int b();
    void b(int loyaltyRedeem);
    int c();
}
