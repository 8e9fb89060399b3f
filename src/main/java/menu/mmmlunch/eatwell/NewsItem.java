package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.bt;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-stored news entry. Gson fills fields by their serialized keys, so renaming a Java field
 * does not change the JSON it reads.
 */
public class NewsItem extends RealmObject implements bt {

    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    @SerializedName("img")
    private String img;

    @SerializedName("published")
    private int published;

    @SerializedName("expiry")
    private int expiry;

    /**
     * Realm needs a public no-argument constructor.
     */
    public NewsItem() {}

    public String getId() {
        return b();
    }

    public String getTitle() {
        return c();
    }

    public String getBody() {
        return d();
    }

    public String getImg() {
        return e();
    }

    /**
     * expiry is returned as the raw int; no unit conversion happens here.
     */
    public int getExpiry() {
        return h();
    }

    @Override
    public void a(int published) {
        this.published = published;
    }

    @Override
    public void a(String id) {
        this.id = id;
    }

    @Override
    public String b() {
        return id;
    }

    @Override
    public void b(int expiry) {
        this.expiry = expiry;
    }

    @Override
    public void b(String title) {
        this.title = title;
    }

    @Override
    public String c() {
        return title;
    }

    @Override
    public void c(String body) {
        this.body = body;
    }

    @Override
    public String d() {
        return body;
    }

    @Override
    public void d(String img) {
        this.img = img;
    }

    @Override
    public String e() {
        return img;
    }

    /**
     * published has no public getter; it is read only through f().
     */
    @Override
    public int f() {
        return published;
    }

    @Override
    public int h() {
        return expiry;
    }

}
