/*
 * Holds a route string and a location string read from JSON and stored by Realm, with no checks on
 * either value.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * getRouteLocation() returns only the location. The route is read by realmGet$route() and has no
 * public getter.
 */
public class RouteLocation extends RealmObject implements io.realm.menu_mmmlunch_eatwell_RouteLocationRealmProxyInterface {
    /**
     * A missing route or location key leaves that string null.
     */
    @SerializedName("route")
    private String route;

    @SerializedName("location")
    private String location;

    public RouteLocation() {
    }

    public String getRouteLocation() {
        return realmGet$location();
    }

    @Override
    public void realmSet$route(String route) {
        this.route = route;
    }

    @Override
    public String realmGet$route() {
        return route;
    }

    @Override
    public void realmSet$location(String location) {
        this.location = location;
    }

    @Override
    public String realmGet$location() {
        return location;
    }
}
