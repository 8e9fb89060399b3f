package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Gson fills allergenId from "allergen_id" and ingredient from "ing". A missing id reads as 0, not
 * null.
 */
public class Allergen extends RealmObject implements io.realm.ad {
    @SerializedName("allergen_id")
    private int allergenId;

    @SerializedName("ing")
    private String ingredient;

    public Allergen() {
    }

    public int getAllergenId() {
        return b();
    }
    public String getIngredient() {
        return c();
    }

    @Override
    public void a(int allergenId) {
        this.allergenId = allergenId;
    }

    @Override
    public void a(String ingredient) {
        this.ingredient = ingredient;
    }

    @Override
    public int b() {
        return allergenId;
    }

    @Override
    public String c() {
        return ingredient;
    }

}
