// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class MealDeal.
package io.realm;

public interface by {
    void a(String drink);
    String b();
    void b(String snack);
    String c();
}
