package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ce;

/**
 * Realm-stored account. wallet and loyalty are ints, and orders holds OrderAward entries.
 */
public class Account extends RealmObject implements ce {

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
     * Only the orders have a public getter; status, wallet and loyalty are read through c(), d()
     * and e().
     */
    public RealmList<OrderAward> getOrders() {
        return b();
    }

    @Override
    public void a(int wallet) {
        this.wallet = wallet;
    }

    @Override
    public void a(RealmList orders) {
        this.orders = orders;
    }

    @Override
    public void a(String status) {
        this.status = status;
    }

    @Override
    public RealmList b() {
        return orders;
    }

    @Override
    public void b(int loyalty) {
        this.loyalty = loyalty;
    }

    @Override
    public String c() {
        return status;
    }

    @Override
    public int d() {
        return wallet;
    }

    @Override
    public int e() {
        return loyalty;
    }


}
