/*
 * Holds one allergen entry read from JSON and stored by Realm, with allergen_id mapped to an int
 * id and ing to a text string. The two public getters read through the realmGet$ accessors rather
 * than the fields.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Allergen extends RealmObject implements io.realm.menu_mmmlunch_eatwell_AllergenRealmProxyInterface {
    @SerializedName("allergen_id")
    private int allergenId;

    @SerializedName("ing")
    private String ingredient;

    public Allergen() {
    }

    public int getId() {
        return realmGet$allergenId();
    }
    /**
     * Returns the value of the ing key; a missing key leaves it null.
     */
    public String getDetails() {
        return realmGet$ingredient();
    }

    @Override
    public void realmSet$allergenId(int allergenId) {
        this.allergenId = allergenId;
    }

    @Override
    public void realmSet$ingredient(String ingredient) {
        this.ingredient = ingredient;
    }

    @Override
    public int realmGet$allergenId() {
        return allergenId;
    }

    @Override
    public String realmGet$ingredient() {
        return ingredient;
    }

}
