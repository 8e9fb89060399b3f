// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class AppTheme.
package io.realm;

public interface menu_mmmlunch_eatwell_AppThemeRealmProxyInterface {
    void realmSet$primary(String primary);
    String realmGet$primary();
    void realmSet$secondary(String secondary);
    String realmGet$secondary();
    void realmSet$menuBg(String menuBg);
    String realmGet$menuBg();
    void realmSet$menuHeaderBg(String menuHeaderBg);
    String realmGet$menuHeaderBg();
    void realmSet$menuHeaderText(String menuHeaderText);
    String realmGet$menuHeaderText();
    void realmSet$menuItemPriceText(String menuItemPriceText);
    void realmSet$menuItemItemText(String menuItemItemText);
    String realmGet$menuItemPriceText();
    void realmSet$menuItemPriceShadow(String menuItemPriceShadow);
    String realmGet$menuItemItemText();
    void realmSet$menuItemItemShadow(String menuItemItemShadow);
    String realmGet$menuItemPriceShadow();
    void realmSet$menuItemBorder(String menuItemBorder);
    String realmGet$menuItemItemShadow();
    void realmSet$menuItemStyle(String menuItemStyle);
    String realmGet$menuItemBorder();
    void realmSet$calBg(String calBg);
    String realmGet$menuItemStyle();
    void realmSet$calHeaderBg(String calHeaderBg);
    String realmGet$calBg();
    void realmSet$calDayText(String calDayText);
    String realmGet$calHeaderBg();
    void realmSet$calDateText(String calDateText);
    String realmGet$calDayText();
    void realmSet$calMonthText(String calMonthText);
    String realmGet$calDateText();
    void realmSet$mainBgImg(String mainBgImg);
    String realmGet$calMonthText();
    void realmSet$logoPath(String logoPath);
    String realmGet$mainBgImg();
    void realmSet$logoBanner(String logoBanner);
    String realmGet$logoPath();
    void realmSet$logoSquare(String logoSquare);
    String realmGet$logoBanner();
    String realmGet$logoSquare();
}
