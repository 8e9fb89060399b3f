/*
 * Holds twenty string values for the app theme, read from JSON and stored by Realm. Gson fills the
 * fields through their @SerializedName keys, most of them hyphenated, and Realm reads and writes
 * them through the realmGet$ and realmSet$ pairs. The values are kept as raw strings with no
 * parsing or checks, so whatever format the JSON uses reaches the caller unchanged. The background
 * image and the three logo values are the only ones with plain getters.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class AppTheme extends RealmObject implements io.realm.menu_mmmlunch_eatwell_AppThemeRealmProxyInterface {
    @SerializedName("primary")
    private String primary;

    @SerializedName("secondary")
    private String secondary;

    /**
     * The menu-* keys contain hyphens, which Java names cannot, so each maps to a camel-case
     * field, for example menu-bg to menuBg.
     */
    @SerializedName("menu-bg")
    private String menuBg;

    @SerializedName("menu-header-bg")
    private String menuHeaderBg;

    @SerializedName("menu-header-text")
    private String menuHeaderText;

    @SerializedName("menu-item-price-text")
    private String menuItemPriceText;

    /**
     * The key has item twice, menu-item-item-text, and the field name follows it; the annotation
     * string must match the JSON key exactly or the value stays null.
     */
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

    /**
     * The cal-* keys map the same way, for example cal-day-text to calDayText.
     */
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

    /**
     * These three keys use logopath and underscores rather than hyphens; getLogo, getBannerLogo
     * and getSquareLogo read them back.
     */
    @SerializedName("logopath")
    private String logoPath;

    @SerializedName("logo_banner")
    private String logoBanner;

    @SerializedName("logo_square")
    private String logoSquare;

    /**
     * Realm requires a public no-argument constructor; this one sets nothing, so every field
     * starts null.
     */
    public AppTheme() {}

    /**
     * Only these four values have public getters. The rest are read only through the Realm
     * accessors, for example realmGet$primary().
     */
    public String getMainBgImage() {return realmGet$mainBgImg();}
    public String getLogo() {return realmGet$logoPath();}
    public String getBannerLogo() {return realmGet$logoBanner();}
    public String getSquareLogo() {return realmGet$logoSquare();}

    /**
     * The Realm accessors below each read or write the field that they name.
     */
    @Override
    public void realmSet$primary(String primary) {
        // Each setter stores the string as given, with no check of its content or format.
        this.primary = primary;
    }

    @Override
    public String realmGet$primary() {
        return primary;
    }

    @Override
    public void realmSet$secondary(String secondary) {
        this.secondary = secondary;
    }

    @Override
    public String realmGet$secondary() {
        return secondary;
    }

    @Override
    public void realmSet$menuBg(String menuBg) {
        this.menuBg = menuBg;
    }

    @Override
    public String realmGet$menuBg() {
        return menuBg;
    }

    @Override
    public void realmSet$menuHeaderBg(String menuHeaderBg) {
        this.menuHeaderBg = menuHeaderBg;
    }

    @Override
    public String realmGet$menuHeaderBg() {
        return menuHeaderBg;
    }

    @Override
    public void realmSet$menuHeaderText(String menuHeaderText) {
        this.menuHeaderText = menuHeaderText;
    }

    @Override
    public String realmGet$menuHeaderText() {
        return menuHeaderText;
    }

    @Override
    public void realmSet$menuItemPriceText(String menuItemPriceText) {
        this.menuItemPriceText = menuItemPriceText;
    }

    /**
     * There is no named getter: menuItemItemText is read back through realmGet$menuItemItemText().
     */
    @Override
    public void realmSet$menuItemItemText(String menuItemItemText) {
        this.menuItemItemText = menuItemItemText;
    }

    /**
     * From here on each setter sits beside the getter of a different field, so match the pairs by
     * name rather than by position when editing.
     */
    @Override
    public String realmGet$menuItemPriceText() {
        return menuItemPriceText;
    }

    @Override
    public void realmSet$menuItemPriceShadow(String menuItemPriceShadow) {
        this.menuItemPriceShadow = menuItemPriceShadow;
    }

    @Override
    public String realmGet$menuItemItemText() {
        return menuItemItemText;
    }

    @Override
    public void realmSet$menuItemItemShadow(String menuItemItemShadow) {
        this.menuItemItemShadow = menuItemItemShadow;
    }

    @Override
    public String realmGet$menuItemPriceShadow() {
        return menuItemPriceShadow;
    }

    @Override
    public void realmSet$menuItemBorder(String menuItemBorder) {
        this.menuItemBorder = menuItemBorder;
    }

    @Override
    public String realmGet$menuItemItemShadow() {
        return menuItemItemShadow;
    }

    @Override
    public void realmSet$menuItemStyle(String menuItemStyle) {
        this.menuItemStyle = menuItemStyle;
    }

    @Override
    public String realmGet$menuItemBorder() {
        return menuItemBorder;
    }

    @Override
    public void realmSet$calBg(String calBg) {
        this.calBg = calBg;
    }

    @Override
    public String realmGet$menuItemStyle() {
        return menuItemStyle;
    }

    @Override
    public void realmSet$calHeaderBg(String calHeaderBg) {
        this.calHeaderBg = calHeaderBg;
    }

    @Override
    public String realmGet$calBg() {
        return calBg;
    }

    @Override
    public void realmSet$calDayText(String calDayText) {
        this.calDayText = calDayText;
    }

    @Override
    public String realmGet$calHeaderBg() {
        return calHeaderBg;
    }

    @Override
    public void realmSet$calDateText(String calDateText) {
        this.calDateText = calDateText;
    }

    @Override
    public String realmGet$calDayText() {
        return calDayText;
    }

    @Override
    public void realmSet$calMonthText(String calMonthText) {
        this.calMonthText = calMonthText;
    }

    @Override
    public String realmGet$calDateText() {
        return calDateText;
    }

    /**
     * getMainBgImage reads this value back through realmGet$mainBgImg.
     */
    @Override
    public void realmSet$mainBgImg(String mainBgImg) {
        this.mainBgImg = mainBgImg;
    }

    @Override
    public String realmGet$calMonthText() {
        return calMonthText;
    }

    @Override
    public void realmSet$logoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    @Override
    public String realmGet$mainBgImg() {
        return mainBgImg;
    }

    @Override
    public void realmSet$logoBanner(String logoBanner) {
        this.logoBanner = logoBanner;
    }

    @Override
    public String realmGet$logoPath() {
        return logoPath;
    }

    @Override
    public void realmSet$logoSquare(String logoSquare) {
        this.logoSquare = logoSquare;
    }

    @Override
    public String realmGet$logoBanner() {
        return logoBanner;
    }

    /**
     * There is no named setter: logoSquare is written by realmSet$logoSquare(String).
     */
    @Override
    public String realmGet$logoSquare() {
        return logoSquare;
    }
}
