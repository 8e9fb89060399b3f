// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class User.
package io.realm;

import menu.mmmlunch.eatwell.Account2;
import menu.mmmlunch.eatwell.RouteLocation;

public interface dn {
    void a(RealmList favourites);
    void a(String id);
    void a(Account2 account);
    void a(RouteLocation defaultChoice);
    String b();
    void b(String role);
    String c();
    void c(String firstname);
    String d();
    void d(String lastname);
    String e();
    void e(String email);
    String f();
    RouteLocation h();
    RealmList i();
    Account2 j();
}
