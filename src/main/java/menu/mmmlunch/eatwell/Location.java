package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A menu section's map position (its "loc" key). Filled by Gson and kept in Realm; nothing reads
 * it by name.
 */
public class Location extends RealmObject {
    @SuppressWarnings("unused")
    @SerializedName("lat")
    private Double lat;

    @SuppressWarnings("unused")
    @SerializedName("lng")
    private Double lng;
}
