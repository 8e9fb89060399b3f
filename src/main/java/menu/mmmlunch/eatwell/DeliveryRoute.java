/*
 * Ties an Outlet, its Vendor and a list of MenuSection entries into one Realm object, read from
 * the JSON keys "route", "vendor" and "locations". Only getters are named; values are set by Gson
 * or through the realmSet$ accessors.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.menu_mmmlunch_eatwell_DeliveryRouteRealmProxyInterface;

public class DeliveryRoute extends RealmObject implements menu_mmmlunch_eatwell_DeliveryRouteRealmProxyInterface
{
    /**
     * version has no SerializedName, so Gson's default naming reads a "version" key if the JSON
     * has one; otherwise it keeps the 1 set by the constructor. As the primary key, it lets Realm
     * hold only one DeliveryRoute per value.
     */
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
        realmSet$version(1);
    }

    public Outlet getRoute()
    {
        return realmGet$route();
    }

    public Vendor getVendor()
    {
        return realmGet$vendor();
    }

    public RealmList<MenuSection> getLocations()
    {
        return realmGet$locations();
    }

    @Override
    public void realmSet$version(int version)
    {
        this.version = version;
    }

    @Override
    public void realmSet$locations(RealmList locations)
    {
        this.locations = locations;
    }

    @Override
    public void realmSet$route(Outlet route)
    {
        this.route = route;
    }

    @Override
    public void realmSet$vendor(Vendor vendor)
    {
        this.vendor = vendor;
    }

    @Override
    public int realmGet$version()
    {
        return version;
    }

    @Override
    public Outlet realmGet$route()
    {
        return route;
    }

    @Override
    public Vendor realmGet$vendor()
    {
        return vendor;
    }

    @Override
    public RealmList realmGet$locations()
    {
        return locations;
    }
}
