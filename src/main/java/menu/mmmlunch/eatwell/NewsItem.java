/*
 * Holds one news entry as Gson reads it from JSON and Realm stores it, keyed by id. The public
 * getters give title, body, image and expiry, each through its Realm accessor, and
 * NewsItemRecyclerViewAdapter reads title, body and image to fill a card.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.menu_mmmlunch_eatwell_NewsItemRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class NewsItem extends RealmObject implements menu_mmmlunch_eatwell_NewsItemRealmProxyInterface {

    /**
     * This is the Realm primary key, so ids must be unique among the stored NewsItems.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    /**
     * The news adapter passes img straight to Glide as the source to load.
     */
    @SerializedName("img")
    private String img;

    /**
     * published and expiry are kept as the raw ints from JSON; nothing in this class turns them
     * into dates.
     */
    @SerializedName("published")
    private int published;

    @SerializedName("expiry")
    private int expiry;

    public NewsItem() {}

    public String getId() {
        return realmGet$id();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getBody() {
        return realmGet$body();
    }

    public String getImg() {
        return realmGet$img();
    }

    public int getExpiry() {
        return realmGet$expiry();
    }

    @Override
    public void realmSet$published(int published) {
        this.published = published;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$expiry(int expiry) {
        this.expiry = expiry;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$body(String body) {
        this.body = body;
    }

    @Override
    public String realmGet$body() {
        return body;
    }

    @Override
    public void realmSet$img(String img) {
        this.img = img;
    }

    @Override
    public String realmGet$img() {
        return img;
    }

    /**
     * published has no public getter; it is read only through realmGet$published().
     */
    @Override
    public int realmGet$published() {
        return published;
    }

    @Override
    public int realmGet$expiry() {
        return expiry;
    }

}
