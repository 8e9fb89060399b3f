// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class Vendor.
package io.realm;

import menu.mmmlunch.eatwell.AppTheme;

public interface dp {
    void a(String id);
    void a(AppTheme brand);
    String b();
    void b(String name);
    String c();
    void c(String about);
    AppTheme d();
    String e();
}
