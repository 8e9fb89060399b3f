// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class AppTheme.
package io.realm;

public interface o {
    void a(String primary);
    String b();
    void b(String secondary);
    String c();
    void c(String menuBg);
    String d();
    void d(String menuHeaderBg);
    String e();
    void e(String menuHeaderText);
    String f();
    void f(String menuItemPriceText);
    void g(String menuItemItemText);
    String h();
    void h(String menuItemPriceShadow);
    String i();
    void i(String menuItemItemShadow);
    String j();
    void j(String menuItemBorder);
    String k();
    void k(String menuItemStyle);
    String l();
    void l(String calBg);
    String m();
    void m(String calHeaderBg);
    String n();
    void n(String calDayText);
    String o();
    void o(String calDateText);
    String p();
    void p(String calMonthText);
    String q();
    void q(String mainBgImg);
    String r();
    void r(String logoPath);
    String s();
    void s(String logoBanner);
    String t();
    void t(String logoSquare);
    String u();
    String v();
}
