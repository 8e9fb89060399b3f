package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Found by id from a MenuItem's messages list, and its text is shown before the item is added.
 */
public class ItemNote extends RealmObject {
    @SuppressWarnings("unused")
    @SerializedName("id")
    private String id;

    @SuppressWarnings("unused")
    @SerializedName("text")
    private String text;

    public String getId() {
        return this.id;
    }

    public String getText () {
        return this.text;
    }
}
