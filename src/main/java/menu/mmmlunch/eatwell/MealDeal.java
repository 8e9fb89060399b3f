package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.by;

/**
 * Drink and snack for a meal deal; Receipt embeds it under the "mealdeal" key.
 */
public class MealDeal extends RealmObject implements by {

    @SerializedName("drink")
    private String drink;

    @SerializedName("snack")
    private String snack;

    public MealDeal() {}

    public String getDrink() {
        return b();
    }

    /**
     * setDrink goes through a(String) and setSnack through b(String); swapping these would cross
     * the two fields.
     */
    public void setDrink(String drink) {
        a(drink);
    }

    public String getSnack() {
        return c();
    }

    public void setSnack(String snack) {
        b(snack);
    }

    @Override
    public void a(String drink) {
        this.drink = drink;
    }

    @Override
    public String b() {
        return drink;
    }

    @Override
    public void b(String snack) {
        this.snack = snack;
    }

    @Override
    public String c() {
        return snack;
    }


}
