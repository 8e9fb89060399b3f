package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.cc;

import java.util.Date;

/**
 * Realm-stored order. Gson maps the snake_case keys; collection holds epoch seconds, as
 * getCollectionDate shows.
 */
public class Order extends RealmObject implements cc {

    @SerializedName("id")
    private String id;

    @SerializedName("status")
    private int status;

    @SerializedName("collection")
    private int collection;

    @SerializedName("collection_time")
    private int collectionTime;

    @SerializedName("order_ref")
    private String orderRef;

    /**
     * location deserializes into a MenuSection object, unlike the plain string location on
     * Receipt.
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

    @SerializedName("extras")
    private RealmList<String> extras;

    @SerializedName("edits")
    private RealmList<String> edits;

    /**
     * Gson overwrites this status only when the JSON carries a status key.
     */
    public Order() {
        a(3); // status defaults to 3
    }

    public int getCollection() {
        return d();
    }

    /**
     * Multiplying by 1000L widens to long before the product, so 1500000000 seconds gives
     * 1500000000000 ms without int overflow.
     */
    public Date getCollectionDate() {
        return new Date(d()*1000L);
    }

    public int getCollectionTime() {
        return e();
    }

    public String getOrderRef() {
        return f();
    }

    public MenuSection getLocation() {
        return h();
    }

    public boolean isMealDeal() {
        return m();
    }

    public String getName() {
        return q();
    }

    public String getDesc() {
        return r();
    }

    public String getImg() {
        return s();
    }

    public RealmList<String> getEdits() {
        return u();
    }

    public RealmList<String> getExtras() {
        return t();
    }

    public String getMealDealDrink() {
        return n();
    }

    public String getMealDealSnack() {
        return o();
    }

    /**
     * The letter-named accessors below each touch one field. Overloads differ only by parameter
     * type, so a(int) sets status while a(String) sets id; match the type when calling.
     */
    @Override
    public void a(int status) {
        this.status = status;
    }

    /**
     * The list parameter is raw, so element types are not checked here.
     */
    @Override
    public void a(RealmList extras) {
        this.extras = extras;
    }

    @Override
    public void a(String id) {
        this.id = id;
    }

    @Override
    public void a(MenuSection location) {
        this.location = location;
    }

    @Override
    public void a(boolean mealDeal) {
        this.mealDeal = mealDeal;
    }

    @Override
    public String b() {
        return id;
    }

    @Override
    public void b(int collection) {
        this.collection = collection;
    }

    @Override
    public void b(RealmList edits) {
        this.edits = edits;
    }

    @Override
    public void b(String orderRef) {
        this.orderRef = orderRef;
    }

    @Override
    public int c() {
        return status;
    }

    @Override
    public void c(int collectionTime) {
        this.collectionTime = collectionTime;
    }

    @Override
    public void c(String user) {
        this.user = user;
    }

    @Override
    public int d() {
        return collection;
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
    public int e() {
        return collectionTime;
    }

    @Override
    public void e(int cost) {
        this.cost = cost;
    }

    @Override
    public void e(String mealDealDrink) {
        this.mealDealDrink = mealDealDrink;
    }

    @Override
    public String f() {
        return orderRef;
    }

    @Override
    public void f(String mealDealSnack) {
        this.mealDealSnack = mealDealSnack;
    }

    @Override
    public void g(String category) {
        this.category = category;
    }

    @Override
    public MenuSection h() {
        return location;
    }

    @Override
    public void h(String name) {
        this.name = name;
    }

    @Override
    public int i() {
        return expiry;
    }

    @Override
    public void i(String desc) {
        this.desc = desc;
    }

    @Override
    public String j() {
        return user;
    }

    @Override
    public void j(String img) {
        this.img = img;
    }

    @Override
    public int k() {
        return cost;
    }

    @Override
    public String l() {
        return orderId;
    }

    @Override
    public boolean m() {
        return mealDeal;
    }

    @Override
    public String n() {
        return mealDealDrink;
    }

    @Override
    public String o() {
        return mealDealSnack;
    }

    @Override
    public String p() {
        return category;
    }

    @Override
    public String q() {
        return name;
    }

    @Override
    public String r() {
        return desc;
    }

    @Override
    public String s() {
        return img;
    }

    @Override
    public RealmList t() {
        return extras;
    }

    @Override
    public RealmList u() {
        return edits;
    }
}
