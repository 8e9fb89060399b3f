package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ca;

import java.util.Date;

/**
 * Realm-stored receipt. collection is epoch seconds in an int, and location is a plain string
 * here, unlike the MenuSection on Order.
 */
public class Receipt extends RealmObject implements ca {

    @SerializedName("status")
    private int status;

    @SerializedName("collection")
    private int collection;

    @SerializedName("collection_time")
    private int collectionTime;

    @SerializedName("route")
    private String route;

    @SerializedName("location")
    private String location;

    @SerializedName("expiry")
    private int expiry;

    @SerializedName("menu_id")
    private String menuId;

    @SerializedName("cost")
    private int cost;

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("mealdeal")
    private MealDeal mealDeal;

    @SerializedName("edits")
    private RealmList<String> edits;

    @SerializedName("extras")
    private RealmList<String> extras;

    public Receipt() {
        a(3); // status defaults to 3
    }

    public void setStatus(int status) {
        a(status);
    }

    public Date getCollectionDate() {
        // (long)1000 makes the product long, so 1500000000 seconds becomes 1500000000000 ms
        // without overflow.
        return new Date(c()*((long)1000));
    }

    /**
     * Drops milliseconds: 1500000000999 ms is stored as 1500000000. Seconds above
     * Integer.MAX_VALUE wrap when cast to int, and a null date throws NullPointerException.
     */
    public void setCollectionDate(Date date){
        b((int) (date.getTime() / 1000) );
    }

    public int getCollectionTime() {
        return d();
    }

    public void setCollectionTime(int collectionTime) {
        c(collectionTime);
    }

    /**
     * expiry has no public getter; h() reads it.
     */
    public void setExpiry(int expiry) {
        d(expiry);
    }

    public String getRoute() {
        return e();
    }

    public void setRoute(String route) {
        a(route);
    }

    public String getLocation() {
        return f();
    }

    public void setLocation(String location) {
        b(location);
    }

    public String getMenuId() {
        return i();
    }

    public void setMenuId(String menuId) {
        c(menuId);
    }

    /** Puts the chosen item on the order alone: the extras, edits and meal deal of an item chosen before it go. */
    public void addItem(String menuId) {
        setMenuId(menuId);
        setExtras(new RealmList<String>());
        setEdits(new RealmList<String>());
        setMealDeal(null);
    }

    public int getCost() {
        return j();
    }

    public void setCost(int cost) {
        e(cost);
    }

    public String getOrderId() {
        return k();
    }

    public void setOrderId(String orderId) {
        d(orderId);
    }

    public RealmList<String> getEdits() {
        return m();
    }

    public void setEdits(RealmList<String> edits) {
        a(edits);
    }

    public RealmList<String> getExtras() {
        return n();
    }

    public void setExtras(RealmList<String> extras) {
        b(extras);
    }

    public MealDeal getMealDeal() {
        return l();
    }

    public void setMealDeal(MealDeal mealDeal) {
        a(mealDeal);
    }

    /**
     * The overloads below differ only by parameter type, so a(int) sets status, a(String) sets
     * route and a(MealDeal) sets mealDeal.
     */
    @Override
    public void a(int status) {
        this.status = status;
    }

    @Override
    public void a(RealmList edits) {
        this.edits = edits;
    }

    @Override
    public void a(String route) {
        this.route = route;
    }

    @Override
    public void a(MealDeal mealDeal) {
        this.mealDeal = mealDeal;
    }

    @Override
    public int b() {
        return status;
    }
    @Override
    public void b(int collection) {
        this.collection = collection;
    }

    @Override
    public void b(RealmList extras) {
        this.extras = extras;
    }

    @Override
    public void b(String location) {
        this.location = location;
    }

    @Override
    public int c() {
        return collection;
    }

    @Override
    public void c(int collectionTime) {
        this.collectionTime = collectionTime;
    }

    @Override
    public void c(String menuId) {
        this.menuId = menuId;
    }

    @Override
    public int d() {
        return collectionTime;
    }

    @Override
    public void d(int expiry) {
        this.expiry = expiry;
    }

    @Override
    public void d(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String e() {
        return route;
    }

    @Override
    public void e(int cost) {
        this.cost = cost;
    }

    @Override
    public String f() {
        return location;
    }

    @Override
    public int h() {
        return expiry;
    }

    @Override
    public String i() {
        return menuId;
    }

    @Override
    public int j() {
        return cost;
    }

    @Override
    public String k() {
        return orderId;
    }

    @Override
    public MealDeal l() {
        return mealDeal;
    }

    @Override
    public RealmList m() {
        return edits;
    }

    @Override
    public RealmList n() {
        return extras;
    }

    /**
     * When A() is true the result comes from realm.copyFromRealm(this); otherwise this same object is
     * returned, so callers may get either one.
     */
    public Receipt copyIfManaged(Realm realm) {
        if (isManaged()) {
            return realm.copyFromRealm(this);
        }
        return this;
    }
}
