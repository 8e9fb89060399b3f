/*
 * Realm model pairing an image id with its url, both read by Gson from JSON keys of the same
 * names. getLink is the accessor that returns the url.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class MenuImage extends RealmObject {
    @SuppressWarnings("unused")
    @SerializedName("id")
    private String id;

    @SuppressWarnings("unused")
    @SerializedName("url")
    private String url;

    // Returns the "id" field
    public String getUrl() {
        return this.id;
    }

    public String getLink() {
        return this.url;
    }

}
