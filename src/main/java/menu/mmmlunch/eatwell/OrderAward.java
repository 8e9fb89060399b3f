package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.cg;

/**
 * Per-order award. status is a string here, unlike the int status on Order and Receipt.
 */
public class OrderAward extends RealmObject implements cg {

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("status")
    private String status;

    @SerializedName("loyalty_award")
    private int loyaltyAward;

    public OrderAward() {}

    public String getOrderId() {
        return b();
    }

    public String getStatus() {
        return c();
    }

    @Override
    public void a(int loyaltyAward) {
        this.loyaltyAward = loyaltyAward;
    }

    @Override
    public void a(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String b() {
        return orderId;
    }

    @Override
    public void b(String status) {
        this.status = status;
    }

    @Override
    public String c() {
        return status;
    }

    /**
     * loyaltyAward is read only through d().
     */
    @Override
    public int d() {
        return loyaltyAward;
    }
}
