/*
 * Keeps the app's top-level state in one Realm class keyed by state, which the constructor sets to
 * 1. Gson fills the route data, user, basket, token and its expiry, orders, messages and news from
 * their JSON keys; the rest have no @SerializedName and are mostly set in code. Every public
 * getter and setter goes through a realmGet$ or realmSet$ accessor. findMenuSection is the one
 * method with logic and runs a Realm query driven by the user's default choice, while getRoute and
 * getVendor reach through the route data, so that data must be set before they are called.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Top-level app state, read from JSON and stored by Realm.
 */
public class AppState extends RealmObject implements io.realm.menu_mmmlunch_eatwell_AppStateRealmProxyInterface {
    /**
     * Primary key with no public setter; every instance made by the constructor starts at 1, so
     * they all share one key value.
     */
    @PrimaryKey
    private int state;

    @SerializedName("routes")
    private DeliveryRoute routes;

    @SerializedName("user")
    private User user;

    @SerializedName("basket")
    private RealmList<Order> basket;

    @SerializedName("token")
    private String token;

    @SerializedName("token_expiry")
    private int tokenExpiry;

    @SerializedName("orders")
    private RealmList<Order> orders;

    @SerializedName("msgs")
    private RealmList<Message> messages;

    @SerializedName("news")
    private RealmList<NewsItem> news;

    private MenuResponse locationData;
    private MenuSection menuSection;

    /**
     * Public fields whose accessors use other names: selectedRoute is read by getReceipt,
     * routeList by getBasket, settings by getBasketToken and loaded by isRefreshPending.
     */
    public Receipt selectedRoute;
    public RealmList<Receipt> routeList;
    public PendingOrder settings;
    public boolean loaded;

    /**
     * routeList starts as an empty list, so getBasket returns a list on a new instance until
     * realmSet$routeList replaces it; the JSON-mapped lists stay null until set.
     */
    public AppState() {
        realmSet$state(1);
        realmSet$routeList(new RealmList<Receipt>());
    }

    public int getState() {return realmGet$state();}

    public DeliveryRoute getRouteData() {return realmGet$routes();}
    public void setRouteData(DeliveryRoute routes) {realmSet$routes(routes);}
    public User getUser() {return realmGet$user();}
    public void setUser(User user) {realmSet$user(user);}
    /**
     * Returns the list from the basket JSON key under the name previous orders; getBasket returns
     * the separate routeList of Receipt objects.
     */
    public RealmList<Order> getPreviousOrders() {return realmGet$basket();}
    public void setPreviousOrders(RealmList<Order> basket) {realmSet$basket(basket);}

    public String getToken() {return realmGet$token();}
    public void setToken(String token) {realmSet$token(token);}

    public int getTokenExpiry() {return realmGet$tokenExpiry();}
    public void setTokenExpiry(int tokenExpiry) {realmSet$tokenExpiry(tokenExpiry);}

    public RealmList<Order> getOrders() {return realmGet$orders();}
    public void setOrders(RealmList<Order> orders) {realmSet$orders(orders);}

    public RealmList<Message> getMessages() {return realmGet$messages();}
    public void setMessages(RealmList<Message> messages) {realmSet$messages(messages);}

    public RealmList<NewsItem> getNews() {return realmGet$news();}
    public void setNews(RealmList<NewsItem> news) {realmSet$news(news);}

    public MenuResponse getMenu() {return realmGet$locationData();}
    public void setMenu(MenuResponse locationData) {realmSet$locationData(locationData);}

    /**
     * If a user with a default choice is set, this queries Realm.getDefaultInstance() for the
     * first MenuSection whose id equals that choice's getRouteLocation(), returning null when none
     * matches, and the stored menuSection is ignored. For example, a route location of "12" yields
     * the section with id "12". With no user or no default choice it returns the stored
     * menuSection.
     */
    public MenuSection findMenuSection() {
        if(realmGet$user() != null && realmGet$user().getDefaultChoice() != null) return Realm.getDefaultInstance().where(MenuSection.class).equalTo("id", realmGet$user().getDefaultChoice().getRouteLocation()).findFirst();
        return realmGet$menuSection();
    }
    /**
     * The section stored here is returned by findMenuSection only when there is no user or no
     * default choice.
     */
    public void setMenuSection(MenuSection menuSection) {realmSet$menuSection(menuSection);}

    public Receipt getReceipt() {return realmGet$selectedRoute();}
    public void setReceipt(Receipt receipt) {realmSet$selectedRoute(receipt);}
    public RealmList<Receipt> getBasket() {return realmGet$routeList();}
    public PendingOrder getBasketToken() {return realmGet$settings();}
    public void setBasketToken(PendingOrder basketToken) {realmSet$settings(basketToken);}
    public boolean isRefreshPending() {return realmGet$loaded();}
    public void setRefreshPending(boolean pending) {realmSet$loaded(pending);}

    /**
     * Both call getRouteData() with no null check, so with no routes value set they throw a
     * NullPointerException.
     */
    public Outlet getRoute() {return getRouteData().getRoute();}
    public Vendor getVendor() {return getRouteData().getVendor();}

    /**
     * The Realm accessors below each read or write the field that they name.
     */
    @Override
    public void realmSet$state(int state) {
        this.state = state;
    }

    @Override
    public void realmSet$basket(RealmList basket) {
        this.basket = basket;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    @Override
    public void realmSet$selectedRoute(Receipt selectedRoute) {
        this.selectedRoute = selectedRoute;
    }

    @Override
    public void realmSet$routes(DeliveryRoute routes) {
        this.routes = routes;
    }

    @Override
    public void realmSet$user(User user) {
        this.user = user;
    }

    @Override
    public void realmSet$settings(PendingOrder settings) {
        this.settings = settings;
    }

    @Override
    public void realmSet$menuSection(MenuSection menuSection) {
        this.menuSection = menuSection;
    }

    @Override
    public void realmSet$locationData(MenuResponse locationData) {
        this.locationData = locationData;
    }

    @Override
    public void realmSet$loaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public int realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$tokenExpiry(int tokenExpiry) {
        this.tokenExpiry = tokenExpiry;
    }

    /**
     * The RealmList parameters are raw, so the compiler does not check which list reaches which field.
     */
    @Override
    public void realmSet$orders(RealmList orders) {
        this.orders = orders;
    }

    @Override
    public DeliveryRoute realmGet$routes() {
        return routes;
    }

    @Override
    public void realmSet$messages(RealmList messages) {
        this.messages = messages;
    }

    @Override
    public User realmGet$user() {
        return user;
    }

    @Override
    public void realmSet$news(RealmList news) {
        this.news = news;
    }

    @Override
    public RealmList realmGet$basket() {
        return basket;
    }

    @Override
    public void realmSet$routeList(RealmList routeList) {this.routeList = routeList;}

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public int realmGet$tokenExpiry() {
        return tokenExpiry;
    }

    @Override
    public RealmList realmGet$orders() {
        return orders;
    }

    @Override
    public RealmList realmGet$messages() {
        return messages;
    }

    @Override
    public RealmList realmGet$news() {
        return news;
    }

    @Override
    public MenuResponse realmGet$locationData() {
        return locationData;
    }

    @Override
    public MenuSection realmGet$menuSection() {
        return menuSection;
    }

    @Override
    public Receipt realmGet$selectedRoute() {
        return selectedRoute;
    }

    @Override
    public RealmList realmGet$routeList() {
        return routeList;
    }

    @Override
    public PendingOrder realmGet$settings() {
        return settings;
    }

    @Override
    public boolean realmGet$loaded() {
        return loaded;
    }
}
