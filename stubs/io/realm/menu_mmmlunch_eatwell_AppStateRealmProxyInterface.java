// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class AppState.
package io.realm;

import menu.mmmlunch.eatwell.DeliveryRoute;
import menu.mmmlunch.eatwell.MenuResponse;
import menu.mmmlunch.eatwell.MenuSection;
import menu.mmmlunch.eatwell.PendingOrder;
import menu.mmmlunch.eatwell.Receipt;
import menu.mmmlunch.eatwell.User;

public interface menu_mmmlunch_eatwell_AppStateRealmProxyInterface {
    void realmSet$state(int state);
    /**
     * The lists here are raw RealmList, so their element type goes unchecked, unlike Realm's
     * generated interfaces, which give each list its element class.
     */
    void realmSet$basket(RealmList basket);
    void realmSet$token(String token);
    void realmSet$selectedRoute(Receipt selectedRoute);
    void realmSet$routes(DeliveryRoute routes);
    void realmSet$user(User user);
    void realmSet$settings(PendingOrder settings);
    void realmSet$menuSection(MenuSection menuSection);
    void realmSet$locationData(MenuResponse locationData);
    void realmSet$loaded(boolean loaded);
    int realmGet$state();
    void realmSet$tokenExpiry(int tokenExpiry);
    void realmSet$orders(RealmList orders);
    DeliveryRoute realmGet$routes();
    void realmSet$messages(RealmList messages);
    User realmGet$user();
    void realmSet$news(RealmList news);
    RealmList realmGet$basket();
    void realmSet$routeList(RealmList routeList);
    String realmGet$token();
    int realmGet$tokenExpiry();
    RealmList realmGet$orders();
    RealmList realmGet$messages();
    RealmList realmGet$news();
    MenuResponse realmGet$locationData();
    MenuSection realmGet$menuSection();
    Receipt realmGet$selectedRoute();
    RealmList realmGet$routeList();
    PendingOrder realmGet$settings();
    boolean realmGet$loaded();
}
