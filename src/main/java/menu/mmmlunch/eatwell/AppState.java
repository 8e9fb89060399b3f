package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Top-level app state, read from JSON and stored by Realm. The letter-named methods each touch a
 * different field, so check the field before calling one.
 */
public class AppState extends RealmObject implements io.realm.an {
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

    public Receipt selectedRoute;
    public RealmList<Receipt> routeList;
    public PendingOrder settings;
    public boolean loaded;

    /**
     * A new AppState starts with state 1 and an empty routeList. basket, orders, messages and news
     * stay null until they are set or filled from JSON.
     */
    public AppState() {
        a(1);
        e(new RealmList<Receipt>());
    }

    public int getState() {return b();}

    public DeliveryRoute getRouteData() {return c();}
    public void setRouteData(DeliveryRoute routes) {a(routes);}
    public User getUserData() {return d();}
    public void setUser(User user) {a(user);}
    public RealmList<Order> getBasketItems() {return e();}
    public void setBasket(RealmList<Order> basket) {a(basket);}

    public String getToken() {return f();}
    public void setToken(String token) {a(token);}

    public int getTokenExpiry() {return h();}
    public void setTokenExpiry(int tokenExpiry) {b(tokenExpiry);}

    public RealmList<Order> getOrders() {return i();}
    public void setOrders(RealmList<Order> orders) {b(orders);}

    public RealmList<Message> getMessages() {return j();}
    public void setMessages(RealmList<Message> messages) {c(messages);}

    public RealmList<NewsItem> getNews() {return k();}
    public void setNews(RealmList<NewsItem> news) {d(news);}

    public MenuResponse getLocationData() {return l();}
    public void setLocationData(MenuResponse locationData) {a(locationData);}

    public MenuSection findMenuSection() {
        // Prefers the MenuSection whose id equals the user's default choice id, looked up in the
        // default Realm. The stored menuSection is used only when there is no user or no default
        // choice.
        if(d() != null && d().getDefaultChoice() != null) return Realm.getDefaultInstance().where(MenuSection.class).equalTo("id", d().getDefaultChoice().getRouteLocation()).findFirst();
        return m();
    }
    public void setMenuSection(MenuSection menuSection) {a(menuSection);}

    public Receipt getReceipt() {return n();}
    public void setReceipt(Receipt receipt) {a(receipt);}
    public RealmList<Receipt> getBasket() {return o();}
    public PendingOrder getBasketToken() {return p();}
    public void setBasketToken(PendingOrder basketToken) {a(basketToken);}
    public boolean isRefreshPending() {return q();}
    public void setRefreshPending(boolean pending) {a(pending);}

    /**
     * Both assume route data is set. If getRouteData() is null, they throw NullPointerException.
     */
    public Outlet getRouteSettings() {return getRouteData().getRoute();}
    public Vendor getRouteDetails() {return getRouteData().getVendor();}

    /**
     * a is overloaded for ten parameter types, each storing a different field. A bare null
     * argument is ambiguous and will not compile, so cast it.
     */
    @Override
    public void a(int state) {
        this.state = state;
    }

    @Override
    public void a(RealmList basket) {
        this.basket = basket;
    }

    @Override
    public void a(String token) {
        this.token = token;
    }

    @Override
    public void a(Receipt selectedRoute) {
        this.selectedRoute = selectedRoute;
    }

    @Override
    public void a(DeliveryRoute routes) {
        this.routes = routes;
    }

    @Override
    public void a(User user) {
        this.user = user;
    }

    @Override
    public void a(PendingOrder settings) {
        this.settings = settings;
    }

    @Override
    public void a(MenuSection menuSection) {
        this.menuSection = menuSection;
    }

    @Override
    public void a(MenuResponse locationData) {
        this.locationData = locationData;
    }

    @Override
    public void a(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public int b() {
        return state;
    }

    @Override
    public void b(int tokenExpiry) {
        this.tokenExpiry = tokenExpiry;
    }

    /**
     * b(RealmList) stores orders and a(RealmList) stores basket. The raw parameter types let
     * either list reach the wrong field unchecked.
     */
    @Override
    public void b(RealmList orders) {
        this.orders = orders;
    }

    @Override
    public DeliveryRoute c() {
        return routes;
    }

    @Override
    public void c(RealmList messages) {
        this.messages = messages;
    }

    @Override
    public User d() {
        return user;
    }

    @Override
    public void d(RealmList news) {
        this.news = news;
    }

    @Override
    public RealmList e() {
        return basket;
    }

    @Override
    public void e(RealmList routeList) {this.routeList = routeList;}

    @Override
    public String f() {
        return token;
    }

    @Override
    public int h() {
        return tokenExpiry;
    }

    @Override
    public RealmList i() {
        return orders;
    }

    @Override
    public RealmList j() {
        return messages;
    }

    @Override
    public RealmList k() {
        return news;
    }

    @Override
    public MenuResponse l() {
        return locationData;
    }

    @Override
    public MenuSection m() {
        return menuSection;
    }

    @Override
    public Receipt n() {
        return selectedRoute;
    }

    @Override
    public RealmList o() {
        return routeList;
    }

    @Override
    public PendingOrder p() {
        return settings;
    }

    @Override
    public boolean q() {
        return loaded;
    }
}
