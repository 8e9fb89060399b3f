// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class Outlet.
package io.realm;

import menu.mmmlunch.eatwell.LoyaltyCard;
import menu.mmmlunch.eatwell.Vendor;

public interface dc {
    void a(int type);
    void a(RealmList schedule);
    void a(String id);
    void a(Vendor vendor);
    void a(LoyaltyCard loyaltyParams);
    void a(boolean beacon);
    String b();
    void b(int cutoff);
    void b(RealmList open);
    void b(String name);
    String c();
    void c(int max);
    void c(RealmList noService);
    void c(String loyaltyType);
    RealmList d();
    void d(int interval);
    void d(RealmList locations);
    void d(String phone);
    int e();
    void e(int minOrder);
    String f();
    LoyaltyCard h();
    int i();
    int j();
    RealmList k();
    int l();
    boolean m();
    RealmList n();
    int o();
    String p();
    RealmList q();
    Vendor r();
}
