package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * What MapActivity posts to searchLocations: a name to match, or a position to search near. The
 * values left unset stay null, so Gson leaves them out of the request.
 */
public class SearchRequest extends RealmObject {
    @SuppressWarnings("unused")
    @SerializedName("name")
    private String name;

    @SuppressWarnings("unused")
    @SerializedName("lat")
    private Double lat;

    @SuppressWarnings("unused")
    @SerializedName("lng")
    private Double lng;

    public void setName(String name) {
        this.name = name;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
