package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.dc;

/**
 * Realm-stored outlet filled from JSON by Gson. The named getters go through the one-letter
 * accessors, not the fields.
 */
public class Outlet extends RealmObject implements dc
{
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("schedule")
    private RealmList<Integer> schedule;
    /**
     * The int fields stay 0 when their key is absent from the JSON.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("loyalty_type")
    private String loyaltyType;
    @SerializedName("loyalty_params")
    private LoyaltyCard loyaltyParams;
    @SerializedName("cutoff")
    private int cutoff;
    @SerializedName("max")
    private int max;
    @SerializedName("open")
    private RealmList<OpeningHours> open;
    @SerializedName("interval")
    private int interval;
    @SerializedName("beacon")
    private boolean beacon;
    @SerializedName("no_service")
    private RealmList<java.util.Date> noService;
    @SerializedName("min_order")
    private int minOrder;
    @SerializedName("phone")
    private String phone;
    private RealmList<MenuSection> locations;

    private Vendor vendor;

    public String getId()
    {
        return b();
    }

    public String getName()
    {
        return c();
    }

    public RealmList<Integer> getSchedule()
    {
        return d();
    }

    public int getType()
    {
        return e();
    }

    public LoyaltyCard getLoyaltyParams()
    {
        return h();
    }

    public int getCutoff()
    {
        return i();
    }

    public int getMax()
    {
        return j();
    }

    public RealmList<OpeningHours> getOpen()
    {
        return k();
    }

    public int getInterval()
    {
        return l();
    }

    public RealmList<java.util.Date> getNoService()
    {
        return n();
    }

    public int getMinOrder()
    {
        return o();
    }

    public String getPhone()
    {
        return p();
    }

    /**
     * The int setters are told apart only by name: a sets type, b cutoff, c max, d interval, e
     * minOrder.
     */
    @Override
    public void a(int type)
    {
        this.type = type;
    }

    /**
     * The list setters take a raw RealmList, so a list of the wrong element type still compiles. a
     * is schedule, b open, c noService, d locations.
     */
    @Override
    public void a(RealmList schedule)
    {
        this.schedule = schedule;
    }

    @Override
    public void a(String id)
    {
        this.id = id;
    }

    @Override
    public void a(Vendor vendor)
    {
        this.vendor = vendor;
    }

    @Override
    public void a(LoyaltyCard loyaltyParams)
    {
        this.loyaltyParams = loyaltyParams;
    }

    @Override
    public void a(boolean beacon)
    {
        this.beacon = beacon;
    }

    /**
     * A getter and a setter with the same name touch different fields: b() returns id while
     * b(String) sets name.
     */
    @Override
    public String b()
    {
        return id;
    }

    @Override
    public void b(int cutoff)
    {
        this.cutoff = cutoff;
    }

    @Override
    public void b(RealmList open)
    {
        this.open = open;
    }

    @Override
    public void b(String name)
    {
        this.name = name;
    }

    @Override
    public String c()
    {
        return name;
    }

    @Override
    public void c(int max)
    {
        this.max = max;
    }

    @Override
    public void c(RealmList noService)
    {
        this.noService = noService;
    }

    @Override
    public void c(String loyaltyType)
    {
        this.loyaltyType = loyaltyType;
    }

    @Override
    public RealmList d()
    {
        return schedule;
    }

    @Override
    public void d(int interval)
    {
        this.interval = interval;
    }

    @Override
    public void d(RealmList locations)
    {
        this.locations = locations;
    }

    @Override
    public void d(String phone)
    {
        this.phone = phone;
    }

    @Override
    public int e()
    {
        return type;
    }

    @Override
    public void e(int minOrder)
    {
        this.minOrder = minOrder;
    }

    @Override
    public String f()
    {
        return loyaltyType;
    }

    @Override
    public LoyaltyCard h()
    {
        return loyaltyParams;
    }

    @Override
    public int i()
    {
        return cutoff;
    }

    @Override
    public int j()
    {
        return max;
    }

    @Override
    public RealmList k()
    {
        return open;
    }

    @Override
    public int l()
    {
        return interval;
    }

    /**
     * beacon, loyaltyType, locations and vendor have no named getter. They are read only through
     * m, f, q and r.
     */
    @Override
    public boolean m()
    {
        return beacon;
    }

    @Override
    public RealmList n()
    {
        return noService;
    }

    @Override
    public int o()
    {
        return minOrder;
    }

    @Override
    public String p()
    {
        return phone;
    }

    @Override
    public RealmList q()
    {
        return locations;
    }

    @Override
    public Vendor r()
    {
        return vendor;
    }
}
