/*
 * Holds an order result read from JSON and stored by Realm: order id, status string, int expiry
 * and cost, and a reason code and message. The getters read every value through the realmGet$
 * accessors and apply no checks, so callers decide what a given status or reason code means.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class OrderResponse extends RealmObject implements io.realm.menu_mmmlunch_eatwell_OrderResponseRealmProxyInterface {
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("status")
    private String status;
    /**
     * expiry and cost are plain ints with no unit given here; a missing key leaves 0, which cannot
     * be told apart from a real zero.
     */
    @SerializedName("expiry")
    private int expiry;
    @SerializedName("cost")
    private int cost;
    /**
     * A missing reason_code or message key leaves null. SchemaMigration adds fields named
     * reasonCode and message to a CreateOrderResponse class in its step from version 1 to 2.
     */
    @SerializedName("reason_code")
    private String reasonCode;
    @SerializedName("message")
    private String message;

    public OrderResponse() {
    }

    public String getOrderId() {
        return realmGet$orderId();
    }

    /**
     * Returns the status text exactly as the JSON gave it, or null if the key was absent.
     */
    public String getStatus() {
        return realmGet$status();
    }

    public int getExpiry() {
        return realmGet$expiry();
    }

    public int getCost() {
        return realmGet$cost();
    }

    public String getReasonCode() {
        return realmGet$reasonCode();
    }

    public String getMessage() {
        return realmGet$message();
    }

    /**
     * The Realm accessors below each read or write the field that they name.
     */
    @Override
    public void realmSet$expiry(int expiry) {
        this.expiry = expiry;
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
    public void realmSet$cost(int cost) {
        this.cost = cost;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$reasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    @Override
    public int realmGet$expiry() {
        return expiry;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public int realmGet$cost() {
        return cost;
    }

    @Override
    public String realmGet$reasonCode() {
        return reasonCode;
    }

    @Override
    public String realmGet$message() {
        return message;
    }
}
