package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Only id and name have accessors. The other fields are filled by Gson through reflection and
 * kept in Realm.
 */
public class MenuCategory extends RealmObject {
    @SuppressWarnings("unused")
    @SerializedName("id")
    private String id;

    @SuppressWarnings("unused")
    @SerializedName("name")
    private String name;

    @SuppressWarnings("unused")
    @SerializedName("title")
    private String title;

    @SuppressWarnings("unused")
    @SerializedName("desc")
    private String desc;

    public String getId () {
        return this.id;
    }

    public String getName () {
        return this.name;
    }
}
