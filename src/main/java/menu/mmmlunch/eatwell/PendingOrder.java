/*
 * Holds a token, a list of order strings and an integer cost as a Realm object mapped to the
 * "token", "orders" and "cost" JSON keys. Its named getters and setters go through the Realm
 * accessors.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

public class PendingOrder extends RealmObject implements io.realm.menu_mmmlunch_eatwell_PendingOrderRealmProxyInterface
{
    @SerializedName("token")
    private String token;

    @SerializedName("orders")
    private RealmList<String> orders;

    @SerializedName("cost")
    private int cost;

    /**
     * Realm requires a public no-argument constructor, and Gson uses it when parsing.
     */
    public PendingOrder()
    {

    }

    public String getToken()
    {
        return realmGet$token();
    }

    public void setToken(String token)
    {
        realmSet$token(token);
    }

    public RealmList<String> getOrders()
    {
        return realmGet$orders();
    }

    public void setOrders(RealmList<String> orders)
    {
        realmSet$orders(orders);
    }

    public int getCost()
    {
        return realmGet$cost();
    }

    public void setCost(int cost)
    {
        realmSet$cost(cost);
    }

    /**
     * A managed order is copied out with copyFromRealm, giving a detached object that can be read
     * after the Realm closes and changed without a transaction; an unmanaged order is returned as
     * it is. realm must be open when the copy is made.
     */
    public PendingOrder copyToRealmIfNeeded(Realm realm)
    {
        if (isManaged())
            return realm.copyFromRealm(this);
        else
            return this;
    }

    @Override
    public void realmSet$cost(int cost)
    {
        this.cost = cost;
    }

    @Override
    public void realmSet$orders(RealmList orders)
    {
        this.orders = orders;
    }

    @Override
    public void realmSet$token(String token)
    {
        this.token = token;
    }

    @Override
    public String realmGet$token()
    {
        return token;
    }

    @Override
    public RealmList realmGet$orders()
    {
        return orders;
    }

    @Override
    public int realmGet$cost()
    {
        return cost;
    }
}
