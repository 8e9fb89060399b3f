// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class DeliveryRoute.
package io.realm;

import menu.mmmlunch.eatwell.Outlet;
import menu.mmmlunch.eatwell.Vendor;

public interface de {
    void a(int version);
    void a(RealmList locations);
    void a(Outlet route);
    void a(Vendor vendor);
    int b();
    Outlet c();
    Vendor d();
    RealmList e();
}
