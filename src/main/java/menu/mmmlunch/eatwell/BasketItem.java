package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A menu edit option ("MenuEdit" in the stored schema): added for costAdd, or removed for a
 * refund of refundRemove, both in pence. messageAdd is the note shown when it is added. A
 * Receipt's extras and edits hold these ids.
 */
public class BasketItem extends RealmObject {
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SuppressWarnings("unused")
    @SerializedName("name")
    private String name;

    @SuppressWarnings("unused")
    @SerializedName("img_id")
    private String imageId;

    @SuppressWarnings("unused")
    @SerializedName("message_add")
    private String messageAdd;

    @SuppressWarnings("unused")
    @SerializedName("cost_add")
    private int costAdd;

    @SuppressWarnings("unused")
    @SerializedName("refund_remove")
    private int refundRemove;

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The image id, looked up in the menu's images by LunchManager.getOptionName.
     */
    public String getImage() {
        return this.imageId;
    }

    public String getNote() {
        return this.messageAdd;
    }

    public int getAddPrice() {
        return this.costAdd;
    }

    public int getRemovePrice() {
        return this.refundRemove;
    }
}
