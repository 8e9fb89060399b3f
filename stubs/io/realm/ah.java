// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class MenuSection.
package io.realm;

import menu.mmmlunch.eatwell.Location;

public interface ah {
    void a(int order);
    void a(String id);
    void a(Location location);
    String b();
    void b(String name);
    String c();
    void c(String desc);
    String d();
    Location e();
    int f();
}
