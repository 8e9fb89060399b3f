// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class Receipt.
package io.realm;

import menu.mmmlunch.eatwell.MealDeal;

public interface ca {
    void a(int status);
    void a(RealmList edits);
    void a(String route);
    void a(MealDeal mealDeal);
    int b();
    void b(int collection);
    void b(RealmList extras);
    void b(String location);
    int c();
    void c(int collectionTime);
    void c(String menuId);
    int d();
    void d(int expiry);
    void d(String orderId);
    String e();
    void e(int cost);
    String f();
    int h();
    String i();
    int j();
    String k();
    MealDeal l();
    RealmList m();
    RealmList n();
}
