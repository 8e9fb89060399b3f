/*
 * Holds an account record that Gson fills from the JSON keys orders, status, wallet and loyalty,
 * and that Realm can store. Each Realm accessor reads or writes one field directly, and getOrders
 * returns the orders list through its accessor.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.menu_mmmlunch_eatwell_AccountRealmProxyInterface;

public class Account extends RealmObject implements menu_mmmlunch_eatwell_AccountRealmProxyInterface {

    /**
     * A list of OrderAward entries. getOrders returns this field as it is held, so it stays null
     * until it is set or read from JSON.
     */
    @SerializedName("orders")
    private RealmList<OrderAward> orders;

    @SerializedName("status")
    private String status;

    @SerializedName("wallet")
    private int wallet;

    @SerializedName("loyalty")
    private int loyalty;

    public Account() {}

    /**
     * Only the orders have a public getter; status, wallet and loyalty are read through their Realm
     * accessors.
     */
    public RealmList<OrderAward> getOrders() {
        return realmGet$orders();
    }

    @Override
    public void realmSet$wallet(int wallet) {
        this.wallet = wallet;
    }

    @Override
    public void realmSet$orders(RealmList orders) {
        this.orders = orders;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public RealmList realmGet$orders() {
        return orders;
    }

    @Override
    public void realmSet$loyalty(int loyalty) {
        this.loyalty = loyalty;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public int realmGet$wallet() {
        return wallet;
    }

    @Override
    public int realmGet$loyalty() {
        return loyalty;
    }


}
