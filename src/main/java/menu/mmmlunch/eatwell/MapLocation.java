package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class MapLocation extends RealmObject implements io.realm.ap {
    /**
     * lat and lng are boxed Double, so JSON without them leaves null. Assigning getLat() to a
     * primitive double then throws NullPointerException.
     */
    @SerializedName("lat")
    private Double lat;

    @SerializedName("lng")
    private Double lng;

    @SerializedName("id2")
    private String id2;

    @SerializedName("id1")
    private String id1;

    @SerializedName("name")
    private String name;

    @SerializedName("desc")
    private String desc;

    @SerializedName("logo")
    private String logo;

    @SerializedName("status")
    private String status;

    @SerializedName("time")
    private String time;

    @SerializedName("open")
    private String open;

    public MapLocation() {
    }

    /**
     * Each getter's letter differs from its setter's. For example, lat is stored by a(Double) and
     * read by b().
     */
    public Double getLat() {
        return b();
    }

    public Double getLng() {
        return c();
    }

    public String getId2() {
        return d();
    }

    public String getId1() {
        return e();
    }

    public String getName() {
        return f();
    }

    public String getDesc() {
        return h();
    }

    public String getLogo() {
        return i();
    }

    public String getStatus() {
        return j();
    }

    public String getTime() {
        return k();
    }

    public String getOpen() {
        return l();
    }

    /**
     * a to e are overloaded by Double and String parameters. a(Double) stores lat and a(String)
     * stores id2.
     */
    @Override
    public void a(Double lat) {
        this.lat = lat;
    }

    @Override
    public void a(String id2) {
        this.id2 = id2;
    }

    @Override
    public Double b() {
        return lat;
    }

    @Override
    public void b(Double lng) {
        this.lng = lng;
    }

    @Override
    public void b(String id1) {
        this.id1 = id1;
    }

    @Override
    public Double c() {
        return lng;
    }

    @Override
    public void c(String name) {
        this.name = name;
    }

    @Override
    public String d() {
        return id2;
    }

    @Override
    public void d(String desc) {
        this.desc = desc;
    }

    @Override
    public String e() {
        return id1;
    }

    @Override
    public void e(String logo) {
        this.logo = logo;
    }

    @Override
    public String f() {
        return name;
    }

    @Override
    public void f(String status) {
        this.status = status;
    }

    /**
     * There is no g() getter. time is read back by k().
     */
    @Override
    public void g(String time) {
        this.time = time;
    }

    @Override
    public String h() {
        return desc;
    }

    @Override
    public void h(String open) {
        this.open = open;
    }

    @Override
    public String i() {
        return logo;
    }

    @Override
    public String j() {
        return status;
    }

    @Override
    public String k() {
        return time;
    }

    @Override
    public String l() {
        return open;
    }

}
