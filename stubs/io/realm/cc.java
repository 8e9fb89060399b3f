// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class Order.
package io.realm;

import menu.mmmlunch.eatwell.MenuSection;

public interface cc {
    void a(int status);
    void a(RealmList extras);
    void a(String id);
    void a(MenuSection location);
    void a(boolean mealDeal);
    String b();
    void b(int collection);
    void b(RealmList edits);
    void b(String orderRef);
    int c();
    void c(int collectionTime);
    void c(String user);
    int d();
    void d(int expiry);
    void d(String orderId);
    int e();
    void e(int cost);
    void e(String mealDealDrink);
    String f();
    void f(String mealDealSnack);
    void g(String category);
    MenuSection h();
    void h(String name);
    int i();
    void i(String desc);
    String j();
    void j(String img);
    int k();
    String l();
    boolean m();
    String n();
    String o();
    String p();
    String q();
    String r();
    String s();
    RealmList t();
    RealmList u();
}
