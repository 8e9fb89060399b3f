package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * getRouteLocation() returns only the location, through c(). The route is read by b() and has no
 * public getter.
 */
public class RouteLocation extends RealmObject implements io.realm.r {
    @SerializedName("route")
    private String route;

    @SerializedName("location")
    private String location;

    public RouteLocation() {
    }

    public String getRouteLocation() {
        return c();
    }

    @Override
    public void a(String route) {
        this.route = route;
    }

    @Override
    public String b() {
        return route;
    }

    @Override
    public void b(String location) {
        this.location = location;
    }

    @Override
    public String c() {
        return location;
    }
}
