package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.bw;

/**
 * Realm-stored group of order references under one id. The JSON key is "orderid", unlike
 * "order_id" on the other models.
 */
public class OrderGroup extends RealmObject implements bw {

    @SerializedName("orderid")
    private String orderId;

    @SerializedName("orders")
    private RealmList<String> orders;

    public OrderGroup() {}

    /**
     * Forwards to a(String), which sets orderId.
     */
    public void setOrderId(String orderId) {
        a(orderId);
    }

    @Override
    public void a(RealmList orders) {
        this.orders = orders;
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
    public RealmList c() {
        return orders;
    }
}
