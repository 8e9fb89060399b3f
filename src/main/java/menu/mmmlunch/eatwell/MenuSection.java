/*
 * Holds one menu section read from JSON and stored by Realm: string id, name and description, a
 * nested Location and an int order. AppState.findMenuSection looks a section up by comparing this
 * id field with the user's default choice, so the id string is the key that query relies on.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class MenuSection extends RealmObject implements io.realm.menu_mmmlunch_eatwell_MenuSectionRealmProxyInterface {
    /**
     * The id field is the one the findMenuSection query filters on by its name "id", so renaming
     * it breaks that lookup.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("desc")
    private String desc;

    @SerializedName("loc")
    private Location location;

    /**
     * The order key is an int; a missing key leaves 0, which looks the same as a real order of 0.
     */
    @SerializedName("order")
    private int order;

    public MenuSection() {
    }

    /**
     * getId() returns the section id. order has no public getter and is read by realmGet$order().
     */
    public String getId() {
        return realmGet$id();
    }
    public String getName() {
        return realmGet$name();
    }
    /**
     * This returns desc, not the Location object. That object is reachable only through
     * realmGet$location().
     */
    public String getDescription() {
        return realmGet$desc();
    }

    @Override
    public void realmSet$order(int order) {
        this.order = order;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$location(Location location) {
        this.location = location;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
    }

    @Override
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public Location realmGet$location() {
        return location;
    }

    @Override
    public int realmGet$order() {
        return order;
    }
}
