package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class AppTheme extends RealmObject implements io.realm.o {
    @SerializedName("primary")
    private String primary;

    @SerializedName("secondary")
    private String secondary;

    /**
     * Keys mix hyphens, underscores and run-together words. Each must match the JSON exactly, or
     * its field stays null.
     */
    @SerializedName("menu-bg")
    private String menuBg;

    @SerializedName("menu-header-bg")
    private String menuHeaderBg;

    @SerializedName("menu-header-text")
    private String menuHeaderText;

    @SerializedName("menu-item-price-text")
    private String menuItemPriceText;

    @SerializedName("menu-item-item-text")
    private String menuItemItemText;

    @SerializedName("menu-item-price-shadow")
    private String menuItemPriceShadow;

    @SerializedName("menu-item-item-shadow")
    private String menuItemItemShadow;

    @SerializedName("menu-item-border")
    private String menuItemBorder;

    @SerializedName("menu-item-style")
    private String menuItemStyle;

    @SerializedName("cal-bg")
    private String calBg;

    @SerializedName("cal-header-bg")
    private String calHeaderBg;

    @SerializedName("cal-day-text")
    private String calDayText;

    @SerializedName("cal-date-text")
    private String calDateText;

    @SerializedName("cal-month-text")
    private String calMonthText;

    @SerializedName("main-bg-img")
    private String mainBgImg;

    @SerializedName("logopath")
    private String logoPath;

    @SerializedName("logo_banner")
    private String logoBanner;

    @SerializedName("logo_square")
    private String logoSquare;

    public AppTheme() {}

    /**
     * Only these four values have public getters. The rest are read only through the letter-named
     * methods, for example b() for primary.
     */
    public String getMainBgImage() {return s();}
    public String getLogo() {return t();}
    public String getBannerLogo() {return u();}
    public String getSquareLogo() {return v();}

    /**
     * A getter's letter does not match its setter's: a(String) stores primary and b() returns it.
     * From menuItemPriceText on the gap is two: f(String) stores it and h() returns it. Pair
     * methods by field, not by letter.
     */
    @Override
    public void a(String primary) {
        this.primary = primary;
    }

    @Override
    public String b() {
        return primary;
    }

    @Override
    public void b(String secondary) {
        this.secondary = secondary;
    }

    @Override
    public String c() {
        return secondary;
    }

    @Override
    public void c(String menuBg) {
        this.menuBg = menuBg;
    }

    @Override
    public String d() {
        return menuBg;
    }

    @Override
    public void d(String menuHeaderBg) {
        this.menuHeaderBg = menuHeaderBg;
    }

    @Override
    public String e() {
        return menuHeaderBg;
    }

    @Override
    public void e(String menuHeaderText) {
        this.menuHeaderText = menuHeaderText;
    }

    @Override
    public String f() {
        return menuHeaderText;
    }

    @Override
    public void f(String menuItemPriceText) {
        this.menuItemPriceText = menuItemPriceText;
    }

    /**
     * There is no g() getter. menuItemItemText is read back through i().
     */
    @Override
    public void g(String menuItemItemText) {
        this.menuItemItemText = menuItemItemText;
    }

    @Override
    public String h() {
        return menuItemPriceText;
    }

    @Override
    public void h(String menuItemPriceShadow) {
        this.menuItemPriceShadow = menuItemPriceShadow;
    }

    @Override
    public String i() {
        return menuItemItemText;
    }

    @Override
    public void i(String menuItemItemShadow) {
        this.menuItemItemShadow = menuItemItemShadow;
    }

    @Override
    public String j() {
        return menuItemPriceShadow;
    }

    @Override
    public void j(String menuItemBorder) {
        this.menuItemBorder = menuItemBorder;
    }

    @Override
    public String k() {
        return menuItemItemShadow;
    }

    @Override
    public void k(String menuItemStyle) {
        this.menuItemStyle = menuItemStyle;
    }

    @Override
    public String l() {
        return menuItemBorder;
    }

    @Override
    public void l(String calBg) {
        this.calBg = calBg;
    }

    @Override
    public String m() {
        return menuItemStyle;
    }

    @Override
    public void m(String calHeaderBg) {
        this.calHeaderBg = calHeaderBg;
    }

    @Override
    public String n() {
        return calBg;
    }

    @Override
    public void n(String calDayText) {
        this.calDayText = calDayText;
    }

    @Override
    public String o() {
        return calHeaderBg;
    }

    @Override
    public void o(String calDateText) {
        this.calDateText = calDateText;
    }

    @Override
    public String p() {
        return calDayText;
    }

    @Override
    public void p(String calMonthText) {
        this.calMonthText = calMonthText;
    }

    @Override
    public String q() {
        return calDateText;
    }

    @Override
    public void q(String mainBgImg) {
        this.mainBgImg = mainBgImg;
    }

    @Override
    public String r() {
        return calMonthText;
    }

    @Override
    public void r(String logoPath) {
        this.logoPath = logoPath;
    }

    @Override
    public String s() {
        return mainBgImg;
    }

    @Override
    public void s(String logoBanner) {
        this.logoBanner = logoBanner;
    }

    @Override
    public String t() {
        return logoPath;
    }

    @Override
    public void t(String logoSquare) {
        this.logoSquare = logoSquare;
    }

    @Override
    public String u() {
        return logoBanner;
    }

    /**
     * v() has no setter of the same letter. logoSquare is written by t(String).
     */
    @Override
    public String v() {
        return logoSquare;
    }
}
