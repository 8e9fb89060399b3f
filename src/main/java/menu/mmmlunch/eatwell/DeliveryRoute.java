package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.de;

public class DeliveryRoute extends RealmObject implements de
{
    @PrimaryKey
    private int version;
    @SerializedName("route")
    private Outlet route;
    @SerializedName("vendor")
    private Vendor vendor; // links to the appropriate vendor
    @SerializedName("locations")
    private RealmList<MenuSection> locations;

    public DeliveryRoute()
    {
        // Every new instance starts at version 1.
        a(1);
    }

    public Outlet getRoute()
    {
        return c();
    }

    public Vendor getVendor()
    {
        return d();
    }

    public RealmList<MenuSection> getLocations()
    {
        return e();
    }

    @Override
    public void a(int version)
    {
        this.version = version;
    }

    @Override
    public void a(RealmList locations)
    {
        // The one-letter setters differ only by parameter type: a sets version, locations, route
        // or vendor.
        this.locations = locations;
    }

    @Override
    public void a(Outlet route)
    {
        this.route = route;
    }

    @Override
    public void a(Vendor vendor)
    {
        this.vendor = vendor;
    }

    @Override
    public int b()
    {
        return version;
    }

    /**
     * The JSON key "route" holds an Outlet.
     */
    @Override
    public Outlet c()
    {
        return route;
    }

    @Override
    public Vendor d()
    {
        return vendor;
    }

    @Override
    public RealmList e()
    {
        return locations;
    }
}
