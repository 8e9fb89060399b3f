package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The menu's meal deal: its message and the item ids offered first (snack) and second (drink).
 * The deal's price is per menu, in MenuItem's "mealdeal".
 */
public class MealDealOffer extends RealmObject {
    @SuppressWarnings("unused")
    @SerializedName("message")
    private String message;

    @SuppressWarnings("unused")
    @SerializedName("items1")
    private RealmList<String> firstItems;

    @SuppressWarnings("unused")
    @SerializedName("items2")
    private RealmList<String> secondItems;

    public String getMessage() {
        return this.message;
    }

    public RealmList<String> getFirstItems() {
        return this.firstItems;
    }

    public RealmList<String> getSecondItems() {
        return this.secondItems;
    }
}
