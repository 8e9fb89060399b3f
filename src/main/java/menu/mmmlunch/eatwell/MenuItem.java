/*
 * Realm model of one orderable menu entry, filled by Gson from the JSON keys named in the
 * annotations and read through getters only. MenuItemAdapter links it to ingredients through item1
 * and item2, and looks up notes through messages.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class MenuItem extends RealmObject {
    @SuppressWarnings("unused")
    @SerializedName("id")
    private String id;

    /**
     * Compared with an ingredient's item id when the menu list is in mode 1.
     */
    @SuppressWarnings("unused")
    @SerializedName("item1")
    private String item1;

    /**
     * Compared with an ingredient's item id in mode 2. When it is null, a mode 1 tap checks
     * messages for a note before the item is added.
     */
    @SuppressWarnings("unused")
    @SerializedName("item2")
    private String item2;

    @SuppressWarnings("unused")
    @SerializedName("price")
    private int price;

    @SuppressWarnings("unused")
    @SerializedName("category")
    private String category;

    @SuppressWarnings("unused")
    @SerializedName("mealdeal")
    private int mealdeal;

    /**
     * Ids of ItemNotes. MenuItemAdapter shows the text of the first note in the menu's note list
     * whose id appears here.
     */
    @SuppressWarnings("unused")
    @SerializedName("messages")
    private RealmList<String> messages;

    @SuppressWarnings("unused")
    @SerializedName("extras")
    private RealmList<String> extras;

    @SuppressWarnings("unused")
    @SerializedName("sort1")
    private int sort1;

    @SuppressWarnings("unused")
    @SerializedName("not_before")
    private int notBefore;

    @SuppressWarnings("unused")
    @SerializedName("not_after")
    private int notAfter;

    @SuppressWarnings("unused")
    @SerializedName("schedule")
    private Schedule schedule;

    public String getId() {
        return this.id;
    }

    public String getItem1() {
        return this.item1;
    }

    public String getItem2() {
        return this.item2;
    }

    public int getPrice() {
        return this.price;
    }

    public int getMealDeal() {
        return this.mealdeal;
    }

    public String getCategory() {
        return this.category;
    }

    public RealmList<String> getMessages() {
        return this.messages;
    }

    public RealmList<String> getExtras() {
        return this.extras;
    }

    public int getNotBefore() { return this.notBefore; }

    public int getNotAfter() { return this.notAfter; }

    public Schedule getSchedule() { return this.schedule; }
}
