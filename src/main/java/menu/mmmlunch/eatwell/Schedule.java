/*
 * Realm model, filled by Gson, holding a from/to pair of strings and a list of integer days.
 * MenuItem reaches it through getSchedule.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Schedule extends RealmObject {
    @SuppressWarnings("unused")
    @SerializedName("to")
    private String to;

    @SuppressWarnings("unused")
    @SerializedName("from")
    private String from;

    @SuppressWarnings("unused")
    @SerializedName("days")
    private RealmList<Integer> days;

    public String getTo() {
        return this.to;
    }

    public String getFrom() {
        return this.from;
    }

    public RealmList<Integer> getDays() {
        return this.days;
    }
}
