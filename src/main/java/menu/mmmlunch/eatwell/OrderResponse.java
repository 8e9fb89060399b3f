package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Order reply read from JSON and stored by Realm. Keys missing from the JSON leave orderId,
 * status, reasonCode and message null, and expiry and cost 0.
 */
public class OrderResponse extends RealmObject implements io.realm.t {
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("status")
    private String status;
    @SerializedName("expiry")
    private int expiry;
    @SerializedName("cost")
    private int cost;
    @SerializedName("reason_code")
    private String reasonCode;
    @SerializedName("message")
    private String message;

    public OrderResponse() {
    }

    public String getOrderId() {
        return b();
    }

    public String getStatus() {
        return c();
    }

    public int getExpiry() {
        return d();
    }

    public int getCost() {
        return e();
    }

    public String getReasonCode() {
        return f();
    }

    public String getMessage() {
        return h();
    }

    /**
     * a and b are overloaded by parameter type. a(int) stores expiry and a(String) stores orderId,
     * so the argument's type picks the field.
     */
    @Override
    public void a(int expiry) {
        this.expiry = expiry;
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
    public void b(int cost) {
        this.cost = cost;
    }

    @Override
    public void b(String status) {
        this.status = status;
    }

    @Override
    public String c() {
        return status;
    }

    @Override
    public void c(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    @Override
    public int d() {
        return expiry;
    }

    @Override
    public void d(String message) {
        this.message = message;
    }

    @Override
    public int e() {
        return cost;
    }

    @Override
    public String f() {
        return reasonCode;
    }

    @Override
    public String h() {
        return message;
    }
}
