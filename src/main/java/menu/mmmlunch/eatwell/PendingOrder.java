package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Holds a token, a list of order strings and an int cost. All three are filled from the matching
 * JSON keys.
 */
public class PendingOrder extends RealmObject implements io.realm.k
{
    @SerializedName("token")
    private String token;

    @SerializedName("orders")
    private RealmList<String> orders;

    @SerializedName("cost")
    private int cost;

    /**
     * Realm-stored classes need a public no-argument constructor.
     */
    public PendingOrder()
    {

    }

    public String getToken()
    {
        return b();
    }

    public void setToken(String token)
    {
        a(token);
    }

    public RealmList<String> getOrders()
    {
        return c();
    }

    public void setOrders(RealmList<String> orders)
    {
        a(orders);
    }

    public int getCost()
    {
        return d();
    }

    public void setCost(int cost)
    {
        a(cost);
    }

    /**
     * The returned object may not be this instance, so callers must keep using the returned one.
     */
    public PendingOrder copyToRealmIfNeeded(Realm realm)
    {
        if (isManaged())
            return realm.copyFromRealm(this);
        else
            return this;
    }

    /**
     * The setters are all named a and differ only by type: int is cost, RealmList is orders,
     * String is token.
     */
    @Override
    public void a(int cost)
    {
        this.cost = cost;
    }

    @Override
    public void a(RealmList orders)
    {
        this.orders = orders;
    }

    @Override
    public void a(String token)
    {
        this.token = token;
    }

    @Override
    public String b()
    {
        return token;
    }

    @Override
    public RealmList c()
    {
        return orders;
    }

    @Override
    public int d()
    {
        return cost;
    }
}
