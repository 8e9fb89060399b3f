/*
 * Holds one placed order as Gson reads it from JSON and Realm stores it. It carries collection
 * values, location, cost, meal-deal choices, item details, and lists of extras and edits. Each
 * public getter reads through the matching Realm accessor, and getCollectionDate turns the
 * collection value, stored as seconds, into a Date. OrderRecyclerViewAdapter reads the collection
 * values, name and image to draw an order card and to start ReceiptActivity.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.menu_mmmlunch_eatwell_OrderRealmProxyInterface;

import java.util.Date;

public class Order extends RealmObject implements menu_mmmlunch_eatwell_OrderRealmProxyInterface {

    /**
     * id, orderId and orderRef are three separate strings from three JSON keys. Only orderRef has
     * a public getter, and none of them is marked as a Realm primary key.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("status")
    private int status;

    /**
     * collection is read as seconds since the epoch: getCollectionDate multiplies it by 1000 to
     * get the milliseconds that Date expects.
     */
    @SerializedName("collection")
    private int collection;

    /**
     * collectionTime is a separate seconds value. The order adapter shows it, and prefers it over
     * collection when it is above zero; zero or below counts as unset.
     */
    @SerializedName("collection_time")
    private int collectionTime;

    @SerializedName("order_ref")
    private String orderRef;

    /**
     * location is a nested MenuSection value, unlike the plain string location in Receipt.
     */
    @SerializedName("location")
    private MenuSection location;

    @SerializedName("expiry")
    private int expiry;

    @SerializedName("user")
    private String user;

    @SerializedName("cost")
    private int cost;

    @SerializedName("order_id")
    private String orderId;

    /**
     * mealDeal flags whether the drink and snack fields apply. Here they are kept as two strings,
     * where Receipt uses a MealDeal object.
     */
    @SerializedName("meal_deal")
    private boolean mealDeal;

    @SerializedName("meal_deal_drink")
    private String mealDealDrink;

    @SerializedName("meal_deal_snack")
    private String mealDealSnack;

    @SerializedName("category")
    private String category;

    @SerializedName("name")
    private String name;

    @SerializedName("desc")
    private String desc;

    @SerializedName("img")
    private String img;

    /**
     * On an object built with new Order(), extras and edits are null until JSON or a setter fills
     * them, so callers of getExtras and getEdits must handle null.
     */
    @SerializedName("extras")
    private RealmList<String> extras;

    @SerializedName("edits")
    private RealmList<String> edits;

    /**
     * Gson uses the no-argument constructor when one exists, so this also runs for orders that
     * Gson builds; a status key in the JSON then overwrites the 3.
     */
    public Order() {
        realmSet$status(3); // status defaults to 3
    }

    public int getCollection() {
        return realmGet$collection();
    }

    /**
     * The 1000L literal makes the product a long. With two ints the product would overflow for any
     * collection above 2147483; for example, 1600000000 seconds would wrap instead of giving
     * 1600000000000 ms.
     */
    public Date getCollectionDate() {
        return new Date(realmGet$collection()*1000L);
    }

    public int getCollectionTime() {
        return realmGet$collectionTime();
    }

    public String getOrderRef() {
        return realmGet$orderRef();
    }

    public MenuSection getLocation() {
        return realmGet$location();
    }

    public boolean isMealDeal() {
        return realmGet$mealDeal();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getDesc() {
        return realmGet$desc();
    }

    public String getImg() {
        return realmGet$img();
    }

    public RealmList<String> getEdits() {
        return realmGet$edits();
    }

    public RealmList<String> getExtras() {
        return realmGet$extras();
    }

    public String getMealDealDrink() {
        return realmGet$mealDealDrink();
    }

    public String getMealDealSnack() {
        return realmGet$mealDealSnack();
    }

    /**
     * The Realm accessors below each read or write the field that they name.
     */
    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$extras(RealmList extras) {
        this.extras = extras;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$location(MenuSection location) {
        this.location = location;
    }

    @Override
    public void realmSet$mealDeal(boolean mealDeal) {
        this.mealDeal = mealDeal;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$collection(int collection) {
        this.collection = collection;
    }

    @Override
    public void realmSet$edits(RealmList edits) {
        this.edits = edits;
    }

    @Override
    public void realmSet$orderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$collectionTime(int collectionTime) {
        this.collectionTime = collectionTime;
    }

    @Override
    public void realmSet$user(String user) {
        this.user = user;
    }

    @Override
    public int realmGet$collection() {
        return collection;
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
    public int realmGet$collectionTime() {
        return collectionTime;
    }

    @Override
    public void realmSet$cost(int cost) {
        this.cost = cost;
    }

    @Override
    public void realmSet$mealDealDrink(String mealDealDrink) {
        this.mealDealDrink = mealDealDrink;
    }

    @Override
    public String realmGet$orderRef() {
        return orderRef;
    }

    @Override
    public void realmSet$mealDealSnack(String mealDealSnack) {
        this.mealDealSnack = mealDealSnack;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public MenuSection realmGet$location() {
        return location;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public int realmGet$expiry() {
        return expiry;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
    }

    @Override
    public String realmGet$user() {
        return user;
    }

    @Override
    public void realmSet$img(String img) {
        this.img = img;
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
    public boolean realmGet$mealDeal() {
        return mealDeal;
    }

    @Override
    public String realmGet$mealDealDrink() {
        return mealDealDrink;
    }

    @Override
    public String realmGet$mealDealSnack() {
        return mealDealSnack;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public String realmGet$img() {
        return img;
    }

    @Override
    public RealmList realmGet$extras() {
        return extras;
    }

    @Override
    public RealmList realmGet$edits() {
        return edits;
    }
}
