/*
 * Groups order strings under one order id. Gson fills orderId from the JSON key orderid, which has
 * no underscore unlike the other classes, and fills orders from orders; Realm stores both.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.menu_mmmlunch_eatwell_OrderGroupRealmProxyInterface;

public class OrderGroup extends RealmObject implements menu_mmmlunch_eatwell_OrderGroupRealmProxyInterface {

    @SerializedName("orderid")
    private String orderId;

    /**
     * A list of plain strings, not Order objects. It has no public getter and stays null until it
     * is set.
     */
    @SerializedName("orders")
    private RealmList<String> orders;

    public OrderGroup() {}

    /**
     * Forwards to realmSet$orderId(String).
     */
    public void setOrderId(String orderId) {
        realmSet$orderId(orderId);
    }

    @Override
    public void realmSet$orders(RealmList orders) {
        this.orders = orders;
    }

    @Override
    public void realmSet$orderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String realmGet$orderId() {
        return orderId;
    }

    @Override
    public RealmList realmGet$orders() {
        return orders;
    }
}
