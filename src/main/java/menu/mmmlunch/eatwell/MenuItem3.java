package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Menu item from JSON, stored by Realm. It holds nested Allergen objects and a list of plain
 * string flags.
 */
public class MenuItem3 extends RealmObject implements io.realm.af {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("desc")
    private String desc;

    @SerializedName("img_id")
    private String imgId;

    @SerializedName("allergens")
    private RealmList<Allergen> allergens;

    @SerializedName("flags")
    private RealmList<String> flags;

    public MenuItem3() {
    }

    /**
     * The getters read through b() to h(). There is no g().
     */
    public String getItemId() {
        return b();
    }
    public String getName() {
        return c();
    }
    public String getDesc() {
        return d();
    }
    public String getImgId() {
        return e();
    }
    public RealmList<Allergen> getAllergens() {
        return f();
    }
    public RealmList<String> getFlags() {
        return h();
    }

    /**
     * The RealmList parameters are raw. a(RealmList) is for the Allergen list and b(RealmList) for
     * the String flags, and the compiler will not catch them swapped.
     */
    @Override
    public void a(RealmList allergens) {
        this.allergens = allergens;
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
    public void b(RealmList flags) {
        this.flags = flags;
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
    public void d(String imgId) {
        this.imgId = imgId;
    }

    @Override
    public String e() {
        return imgId;
    }

    @Override
    public RealmList f() {
        return allergens;
    }

    @Override
    public RealmList h() {
        return flags;
    }
}
