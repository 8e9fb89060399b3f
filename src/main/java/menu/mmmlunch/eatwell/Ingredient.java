/*
 * Holds one ingredient read from JSON and stored by Realm: string id, name, description and image
 * id, a list of nested Allergen objects and a list of string flags. Gson fills each field from its
 * key, and the public getters hand back the values through the realmGet$ accessors with no checks
 * or defaults.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Ingredient extends RealmObject implements io.realm.menu_mmmlunch_eatwell_IngredientRealmProxyInterface {
    /**
     * The id key is kept as a string and exposed as getItemId, not getId.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("desc")
    private String desc;

    /**
     * Stored as a string from img_id; nothing here turns it into an image or a path.
     */
    @SerializedName("img_id")
    private String imgId;

    /**
     * Each entry is a nested allergen object in the JSON array; a missing allergens key leaves
     * this list null, so callers of getAllergens must check before iterating.
     */
    @SerializedName("allergens")
    private RealmList<Allergen> allergens;

    /**
     * A Realm list of plain strings rather than of objects; a missing flags key also leaves it
     * null.
     */
    @SerializedName("flags")
    private RealmList<String> flags;

    public Ingredient() {
    }

    /**
     * The getters read through the Realm accessors.
     */
    public String getItemId() {
        return realmGet$id();
    }
    public String getName() {
        return realmGet$name();
    }
    public String getDesc() {
        return realmGet$desc();
    }
    public String getImgId() {
        return realmGet$imgId();
    }
    public RealmList<Allergen> getAllergens() {
        return realmGet$allergens();
    }
    public RealmList<String> getFlags() {
        return realmGet$flags();
    }

    /**
     * The RealmList parameters are raw: realmSet$allergens is for the Allergen list and
     * realmSet$flags for the String flags, and the compiler will not catch them swapped.
     */
    @Override
    public void realmSet$allergens(RealmList allergens) {
        this.allergens = allergens;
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
    public void realmSet$flags(RealmList flags) {
        this.flags = flags;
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
    public void realmSet$imgId(String imgId) {
        this.imgId = imgId;
    }

    @Override
    public String realmGet$imgId() {
        return imgId;
    }

    @Override
    public RealmList realmGet$allergens() {
        return allergens;
    }

    @Override
    public RealmList realmGet$flags() {
        return flags;
    }
}
