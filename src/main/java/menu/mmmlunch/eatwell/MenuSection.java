package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Menu section from JSON, stored by Realm. The "loc" key fills location.
 */
public class MenuSection extends RealmObject implements io.realm.ah {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("desc")
    private String desc;

    @SerializedName("loc")
    private Location location;

    @SerializedName("order")
    private int order;

    public MenuSection() {
    }

    /**
     * getItemId() returns the section id. order has no public getter and is read by f().
     */
    public String getItemId() {
        return b();
    }
    public String getName() {
        return c();
    }
    /**
     * This returns desc through d(), not the Location object. That object is reachable only
     * through e().
     */
    public String getLocation() {
        return d();
    }

    @Override
    public void a(int order) {
        this.order = order;
    }

    @Override
    public void a(String id) {
        this.id = id;
    }

    @Override
    public void a(Location location) {
        this.location = location;
    }

    @Override
    public String b() {
        return id;
    }

    @Override
    public void b(String name) {
        this.name = name;
    }

    @Override
    public String c() {
        return name;
    }

    @Override
    public void c(String desc) {
        this.desc = desc;
    }

    @Override
    public String d() {
        return desc;
    }

    @Override
    public Location e() {
        return location;
    }

    @Override
    public int f() {
        return order;
    }
}
