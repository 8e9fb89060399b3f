/*
 * Realm model holding the integer menu version, read by Gson from the JSON key menu_version.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class MenuVersion extends RealmObject {
    @SuppressWarnings("unused")
    @SerializedName("menu_version")
    private int menuVersion;

    public int getMenuVersion() {
        return this.menuVersion;
    }
}
