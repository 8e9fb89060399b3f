/*
 * Holds the drink and snack chosen for a meal deal, mapped from the JSON keys drink and snack and
 * stored as a Realm object; each public getter and setter forwards to the Realm accessor of the
 * same field.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.menu_mmmlunch_eatwell_MealDealRealmProxyInterface;

public class MealDeal extends RealmObject implements menu_mmmlunch_eatwell_MealDealRealmProxyInterface {

    /**
     * Both fields stay null until they are set or read from JSON, and the getters then return
     * null.
     */
    @SerializedName("drink")
    private String drink;

    @SerializedName("snack")
    private String snack;

    public MealDeal() {}

    public String getDrink() {
        return realmGet$drink();
    }

    /**
     * setDrink and setSnack each write their own field through the Realm accessors.
     */
    public void setDrink(String drink) {
        realmSet$drink(drink);
    }

    public String getSnack() {
        return realmGet$snack();
    }

    public void setSnack(String snack) {
        realmSet$snack(snack);
    }

    @Override
    public void realmSet$drink(String drink) {
        this.drink = drink;
    }

    @Override
    public String realmGet$drink() {
        return drink;
    }

    @Override
    public void realmSet$snack(String snack) {
        this.snack = snack;
    }

    @Override
    public String realmGet$snack() {
        return snack;
    }


}
