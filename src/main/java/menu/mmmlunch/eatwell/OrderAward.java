/*
 * Pairs an order id with a status string and a loyalty award, read by Gson from the keys order_id,
 * status and loyalty_award and stored in Realm; Account keeps a list of these. Order id and status
 * have public getters that go through the Realm accessors.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.menu_mmmlunch_eatwell_OrderAwardRealmProxyInterface;

public class OrderAward extends RealmObject implements menu_mmmlunch_eatwell_OrderAwardRealmProxyInterface {

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("status")
    private String status;

    /**
     * This whole-number award is set only from JSON or through realmSet$loyaltyAward.
     */
    @SerializedName("loyalty_award")
    private int loyaltyAward;

    public OrderAward() {}

    public String getOrderId() {
        return realmGet$orderId();
    }

    public String getStatus() {
        return realmGet$status();
    }

    @Override
    public void realmSet$loyaltyAward(int loyaltyAward) {
        this.loyaltyAward = loyaltyAward;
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
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    /**
     * loyaltyAward is read only through realmGet$loyaltyAward().
     */
    @Override
    public int realmGet$loyaltyAward() {
        return loyaltyAward;
    }
}
