// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class AppState.
package io.realm;

import menu.mmmlunch.eatwell.DeliveryRoute;
import menu.mmmlunch.eatwell.MenuResponse;
import menu.mmmlunch.eatwell.MenuSection;
import menu.mmmlunch.eatwell.PendingOrder;
import menu.mmmlunch.eatwell.Receipt;
import menu.mmmlunch.eatwell.User;

public interface an {
    void a(int state);
    void a(RealmList basket);
    void a(String token);
    void a(Receipt selectedRoute);
    void a(DeliveryRoute routes);
    void a(User user);
    void a(PendingOrder settings);
    void a(MenuSection menuSection);
    void a(MenuResponse locationData);
    void a(boolean loaded);
    int b();
    void b(int tokenExpiry);
    void b(RealmList orders);
    DeliveryRoute c();
    void c(RealmList messages);
    User d();
    void d(RealmList news);
    RealmList e();
    void e(RealmList routeList);
    String f();
    int h();
    RealmList i();
    RealmList j();
    RealmList k();
    MenuResponse l();
    MenuSection m();
    Receipt n();
    RealmList o();
    PendingOrder p();
    boolean q();
}
