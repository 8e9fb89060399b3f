/*
 * Holds one map location read from JSON and stored by Realm: coordinates, two ids, and text for
 * name, description, logo, status, time and open. Gson fills the fields from their keys and the
 * getters read them back through the realmGet$ accessors, with id2 and id1 exposed under other
 * names. None of the values are parsed or checked.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class MapLocation extends RealmObject implements io.realm.menu_mmmlunch_eatwell_MapLocationRealmProxyInterface {
    /**
     * lat and lng are boxed Double, so a missing key leaves null, and unboxing getLat() or
     * getLng() into a double then throws a NullPointerException.
     */
    @SerializedName("lat")
    private Double lat;

    @SerializedName("lng")
    private Double lng;

    /**
     * getLocationId returns this id2 value, while getMenuId returns id1 below.
     */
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

    /**
     * status, time and open are kept as strings with no parsing, so whatever form the JSON gives
     * reaches callers unchanged; a missing key leaves null.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("time")
    private String time;

    @SerializedName("open")
    private String open;

    public MapLocation() {
    }

    /**
     * The named getters read through the Realm accessors.
     */
    public Double getLat() {
        return realmGet$lat();
    }

    public Double getLng() {
        return realmGet$lng();
    }

    /**
     * Returns id2, not id1.
     */
    public String getLocationId() {
        return realmGet$id2();
    }

    /**
     * Returns id1, not id2.
     */
    public String getMenuId() {
        return realmGet$id1();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getDesc() {
        return realmGet$desc();
    }

    public String getLogo() {
        return realmGet$logo();
    }

    public String getStatus() {
        return realmGet$status();
    }

    public String getTime() {
        return realmGet$time();
    }

    public String getOpen() {
        return realmGet$open();
    }

    /**
     * The Realm accessors below each read or write the field that they name.
     */
    @Override
    public void realmSet$lat(Double lat) {
        this.lat = lat;
    }

    @Override
    public void realmSet$id2(String id2) {
        this.id2 = id2;
    }

    @Override
    public Double realmGet$lat() {
        return lat;
    }

    @Override
    public void realmSet$lng(Double lng) {
        this.lng = lng;
    }

    @Override
    public void realmSet$id1(String id1) {
        this.id1 = id1;
    }

    @Override
    public Double realmGet$lng() {
        return lng;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$id2() {
        return id2;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
    }

    @Override
    public String realmGet$id1() {
        return id1;
    }

    @Override
    public void realmSet$logo(String logo) {
        this.logo = logo;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    /**
     * There is no named getter: time is read back by realmGet$time().
     */
    @Override
    public void realmSet$time(String time) {
        this.time = time;
    }

    @Override
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public void realmSet$open(String open) {
        this.open = open;
    }

    @Override
    public String realmGet$logo() {
        return logo;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$time() {
        return time;
    }

    @Override
    public String realmGet$open() {
        return open;
    }

}
