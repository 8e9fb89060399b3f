package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The stored menu of a route, read from JSON by Gson. Categories and allergens have no getter:
 * they are found by Realm queries on MenuCategory and NamedEntity once the menu is stored.
 */
public class MenuResponse extends RealmObject {
    /**
     * One stored menu: the key is always 1, so a downloaded menu replaces the stored one (the
     * pattern of AppState.state and DeliveryRoute.version). Not in the JSON.
     */
    @PrimaryKey
    private int key;

    @SuppressWarnings("unused")
    @SerializedName("version")
    private int version;

    @SuppressWarnings("unused")
    @SerializedName("menus")
    private RealmList<MenuItem> menus;

    @SuppressWarnings("unused")
    @SerializedName("items")
    private RealmList<Ingredient> items;

    @SuppressWarnings("unused")
    @SerializedName("categories")
    private RealmList<MenuCategory> categories;

    @SuppressWarnings("unused")
    @SerializedName("allergens")
    private RealmList<NamedEntity> allergens;

    @SuppressWarnings("unused")
    @SerializedName("images")
    private RealmList<MenuImage> images;

    /**
     * The menu's edit options ("MenuEdit" in the stored schema).
     */
    @SuppressWarnings("unused")
    @SerializedName("edits")
    private RealmList<BasketItem> edits;

    /**
     * Texts by key, e.g. "extras" for the edits screen ("AppText" in the stored schema).
     */
    @SuppressWarnings("unused")
    @SerializedName("text")
    private RealmList<LocalizedText> text;

    @SuppressWarnings("unused")
    @SerializedName("notes")
    private RealmList<ItemNote> itemNotes;

    @SuppressWarnings("unused")
    @SerializedName("mealdeal")
    private MealDealOffer mealDeal;

    public MenuResponse() {
        this.key = 1;
    }

    public int getVersion() {
        return this.version;
    }

    public RealmList<MenuItem> getMenus() {
        return this.menus;
    }

    public RealmList<Ingredient> getItems() {
        return this.items;
    }

    public RealmList<MenuImage> getMenuImages() {
        return this.images;
    }

    public RealmList<BasketItem> getEditOptions() {
        return this.edits;
    }

    public RealmList<LocalizedText> getTexts() {
        return this.text;
    }

    public RealmList<ItemNote> getItemNotes() {
        return this.itemNotes;
    }

    public MealDealOffer getMealDeal() {
        return this.mealDeal;
    }
}
