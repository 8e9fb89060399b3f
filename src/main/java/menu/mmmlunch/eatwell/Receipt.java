/*
 * Holds the order being built or sent, mapped to JSON keys by Gson and stored in Realm, including
 * a MealDeal and lists of extras and edits. Each public getter and setter forwards to the Realm
 * accessor of the same field. addItem replaces the menu id and resets extras, edits and meal deal
 * together. copyIfManaged gives callers an unmanaged object.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.menu_mmmlunch_eatwell_ReceiptRealmProxyInterface;

import java.util.Date;

public class Receipt extends RealmObject implements menu_mmmlunch_eatwell_ReceiptRealmProxyInterface {

    /**
     * status has only a setter. The constructor sets 3, and setStatus or a status key in the JSON
     * replaces it.
     */
    @SerializedName("status")
    private int status;

    /**
     * collection holds seconds since the epoch in an int; setCollectionDate and getCollectionDate
     * convert it to and from Date milliseconds.
     */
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

    /**
     * Gson reads this from the key mealdeal, while Order uses meal_deal and keeps drink and snack
     * as flat strings.
     */
    @SerializedName("mealdeal")
    private MealDeal mealDeal;

    @SerializedName("edits")
    private RealmList<String> edits;

    @SerializedName("extras")
    private RealmList<String> extras;

    public Receipt() {
        realmSet$status(3); // status defaults to 3
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public Date getCollectionDate() {
        // Casting 1000 to long makes this a long multiplication; an int product would overflow
        // once collection passes 2147483 seconds.
        return new Date(realmGet$collection()*((long)1000));
    }

    public void setCollectionDate(Date date){
        // Integer division drops the milliseconds, so 1500000000999 ms gives 1500000000. The cast
        // to int holds until 2147483647 seconds.
        realmSet$collection((int) (date.getTime() / 1000) );
    }

    public int getCollectionTime() {
        return realmGet$collectionTime();
    }

    public void setCollectionTime(int collectionTime) {
        realmSet$collectionTime(collectionTime);
    }

    /**
     * expiry has no public getter; realmGet$expiry() reads it.
     */
    public void setExpiry(int expiry) {
        realmSet$expiry(expiry);
    }

    public String getRoute() {
        return realmGet$route();
    }

    public void setRoute(String route) {
        realmSet$route(route);
    }

    public String getLocation() {
        return realmGet$location();
    }

    public void setLocation(String location) {
        realmSet$location(location);
    }

    public String getMenuId() {
        return realmGet$menuId();
    }

    public void setMenuId(String menuId) {
        realmSet$menuId(menuId);
    }

    /** Puts the chosen item on the order alone: the extras, edits and meal deal of an item chosen before it go. */
    public void addItem(String menuId) {
        // The lists are replaced with new empty ones rather than cleared, so a list obtained
        // earlier from getExtras or getEdits is no longer this receipt's list.
        setMenuId(menuId);
        setExtras(new RealmList<String>());
        setEdits(new RealmList<String>());
        setMealDeal(null);
    }

    public int getCost() {
        return realmGet$cost();
    }

    public void setCost(int cost) {
        realmSet$cost(cost);
    }

    public String getOrderId() {
        return realmGet$orderId();
    }

    public void setOrderId(String orderId) {
        realmSet$orderId(orderId);
    }

    public RealmList<String> getEdits() {
        return realmGet$edits();
    }

    public void setEdits(RealmList<String> edits) {
        realmSet$edits(edits);
    }

    public RealmList<String> getExtras() {
        return realmGet$extras();
    }

    public void setExtras(RealmList<String> extras) {
        realmSet$extras(extras);
    }

    public MealDeal getMealDeal() {
        return realmGet$mealDeal();
    }

    public void setMealDeal(MealDeal mealDeal) {
        realmSet$mealDeal(mealDeal);
    }

    /**
     * The Realm accessors below each read or write the field that they name.
     */
    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$edits(RealmList edits) {
        this.edits = edits;
    }

    @Override
    public void realmSet$route(String route) {
        this.route = route;
    }

    @Override
    public void realmSet$mealDeal(MealDeal mealDeal) {
        this.mealDeal = mealDeal;
    }

    @Override
    public int realmGet$status() {
        return status;
    }
    @Override
    public void realmSet$collection(int collection) {
        this.collection = collection;
    }

    @Override
    public void realmSet$extras(RealmList extras) {
        this.extras = extras;
    }

    @Override
    public void realmSet$location(String location) {
        this.location = location;
    }

    @Override
    public int realmGet$collection() {
        return collection;
    }

    @Override
    public void realmSet$collectionTime(int collectionTime) {
        this.collectionTime = collectionTime;
    }

    @Override
    public void realmSet$menuId(String menuId) {
        this.menuId = menuId;
    }

    @Override
    public int realmGet$collectionTime() {
        return collectionTime;
    }

    @Override
    public void realmSet$expiry(int expiry) {
        this.expiry = expiry;
    }

    @Override
    public void realmSet$orderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String realmGet$route() {
        return route;
    }

    @Override
    public void realmSet$cost(int cost) {
        this.cost = cost;
    }

    @Override
    public String realmGet$location() {
        return location;
    }

    @Override
    public int realmGet$expiry() {
        return expiry;
    }

    @Override
    public String realmGet$menuId() {
        return menuId;
    }

    @Override
    public int realmGet$cost() {
        return cost;
    }

    @Override
    public String realmGet$orderId() {
        return orderId;
    }

    @Override
    public MealDeal realmGet$mealDeal() {
        return mealDeal;
    }

    @Override
    public RealmList realmGet$edits() {
        return edits;
    }

    @Override
    public RealmList realmGet$extras() {
        return extras;
    }

    /**
     * When A() is true the result comes from realm.copyFromRealm(this); otherwise this same object is
     * returned, so callers may get either one.
     */
    public Receipt copyIfManaged(Realm realm) {
        // isManaged is true once this object belongs to a Realm. copyFromRealm then returns an
        // unmanaged copy, with its MealDeal and lists, whose changes do not touch the stored
        // receipt and need no write transaction.
        if (isManaged()) {
            return realm.copyFromRealm(this);
        }
        // An object never added to a Realm is already unmanaged, so it is returned as is, and
        // later changes reach the caller's own instance.
        return this;
    }
}
