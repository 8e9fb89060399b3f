/*
 * Describes one outlet as a Realm object filled from JSON: its id, name and phone, a list of
 * service days, opening hours, dates without service, loyalty settings, the integers cutoff, max,
 * interval and min_order, and links to its locations and vendor. Several getters rename their JSON
 * source: getServiceDays reads "schedule", getAdvanceDays reads "max" and getNoServiceDates reads
 * "no_service". loyaltyType, beacon, locations and vendor have no named getter and are read only
 * through their realmGet$ accessors. Fields are written only through the realmSet$ accessors or by
 * Gson.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.menu_mmmlunch_eatwell_OutletRealmProxyInterface;

/**
 * Realm-stored outlet filled from JSON by Gson. The named getters go through the Realm
 * accessors, not the fields.
 */
public class Outlet extends RealmObject implements menu_mmmlunch_eatwell_OutletRealmProxyInterface
{
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    /**
     * getServiceDays returns this same RealmList, so a caller that changes it changes the outlet's
     * list.
     */
    @SerializedName("schedule")
    private RealmList<Integer> schedule;
    @SerializedName("type")
    private int type;
    @SerializedName("loyalty_type")
    private String loyaltyType;
    /**
     * loyalty_params is a nested JSON object held as a linked LoyaltyCard, while loyalty_type next
     * to it stays a plain string.
     */
    @SerializedName("loyalty_params")
    private LoyaltyCard loyaltyParams;
    @SerializedName("cutoff")
    private int cutoff;
    /**
     * Read through getAdvanceDays, so searching for a getter named after "max" finds no readers.
     */
    @SerializedName("max")
    private int max;
    @SerializedName("open")
    private RealmList<OpeningHours> open;
    @SerializedName("interval")
    private int interval;
    @SerializedName("beacon")
    private boolean beacon;
    /**
     * Held as java.util.Date values; how the JSON text becomes a Date depends on the Gson setup
     * that parses it.
     */
    @SerializedName("no_service")
    private RealmList<java.util.Date> noService;
    @SerializedName("min_order")
    private int minOrder;
    @SerializedName("phone")
    private String phone;
    /**
     * locations and vendor have no SerializedName, so Gson's default naming maps them from the
     * keys "locations" and "vendor" when present.
     */
    private RealmList<MenuSection> locations;

    private Vendor vendor;

    public String getId()
    {
        return realmGet$id();
    }

    public String getName()
    {
        return realmGet$name();
    }

    public RealmList<Integer> getServiceDays()
    {
        return realmGet$schedule();
    }

    public int getType()
    {
        return realmGet$type();
    }

    public LoyaltyCard getLoyaltyParams()
    {
        return realmGet$loyaltyParams();
    }

    public int getCutoff()
    {
        return realmGet$cutoff();
    }

    public int getAdvanceDays()
    {
        return realmGet$max();
    }

    public RealmList<OpeningHours> getOpeningHours()
    {
        return realmGet$open();
    }

    public int getInterval()
    {
        return realmGet$interval();
    }

    public RealmList<java.util.Date> getNoServiceDates()
    {
        return realmGet$noService();
    }

    public int getMinOrder()
    {
        return realmGet$minOrder();
    }

    public String getPhone()
    {
        return realmGet$phone();
    }

    /**
     * On a managed outlet Realm's proxy overrides these accessors, so these bodies take effect
     * only on an unmanaged instance.
     */
    @Override
    public void realmSet$type(int type)
    {
        this.type = type;
    }

    @Override
    public void realmSet$schedule(RealmList schedule)
    {
        this.schedule = schedule;
    }

    @Override
    public void realmSet$id(String id)
    {
        this.id = id;
    }

    @Override
    public void realmSet$vendor(Vendor vendor)
    {
        this.vendor = vendor;
    }

    @Override
    public void realmSet$loyaltyParams(LoyaltyCard loyaltyParams)
    {
        this.loyaltyParams = loyaltyParams;
    }

    @Override
    public void realmSet$beacon(boolean beacon)
    {
        this.beacon = beacon;
    }

    /**
     * The Realm accessors below each read or write the field that they name.
     */
    @Override
    public String realmGet$id()
    {
        return id;
    }

    @Override
    public void realmSet$cutoff(int cutoff)
    {
        this.cutoff = cutoff;
    }

    @Override
    public void realmSet$open(RealmList open)
    {
        this.open = open;
    }

    @Override
    public void realmSet$name(String name)
    {
        this.name = name;
    }

    @Override
    public String realmGet$name()
    {
        return name;
    }

    @Override
    public void realmSet$max(int max)
    {
        this.max = max;
    }

    @Override
    public void realmSet$noService(RealmList noService)
    {
        this.noService = noService;
    }

    @Override
    public void realmSet$loyaltyType(String loyaltyType)
    {
        this.loyaltyType = loyaltyType;
    }

    @Override
    public RealmList realmGet$schedule()
    {
        return schedule;
    }

    @Override
    public void realmSet$interval(int interval)
    {
        this.interval = interval;
    }

    @Override
    public void realmSet$locations(RealmList locations)
    {
        this.locations = locations;
    }

    @Override
    public void realmSet$phone(String phone)
    {
        this.phone = phone;
    }

    @Override
    public int realmGet$type()
    {
        return type;
    }

    @Override
    public void realmSet$minOrder(int minOrder)
    {
        this.minOrder = minOrder;
    }

    @Override
    public String realmGet$loyaltyType()
    {
        return loyaltyType;
    }

    @Override
    public LoyaltyCard realmGet$loyaltyParams()
    {
        return loyaltyParams;
    }

    @Override
    public int realmGet$cutoff()
    {
        return cutoff;
    }

    @Override
    public int realmGet$max()
    {
        return max;
    }

    @Override
    public RealmList realmGet$open()
    {
        return open;
    }

    @Override
    public int realmGet$interval()
    {
        return interval;
    }

    @Override
    public boolean realmGet$beacon()
    {
        return beacon;
    }

    @Override
    public RealmList realmGet$noService()
    {
        return noService;
    }

    @Override
    public int realmGet$minOrder()
    {
        return minOrder;
    }

    @Override
    public String realmGet$phone()
    {
        return phone;
    }

    @Override
    public RealmList realmGet$locations()
    {
        return locations;
    }

    @Override
    public Vendor realmGet$vendor()
    {
        return vendor;
    }
}
