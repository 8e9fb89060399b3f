/*
 * Realm model of one conversation message, filled by Gson from JSON or built through the setters,
 * and shown by MessageAdapter. The id is Realm's primary key, so two stored Messages cannot share
 * one id.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Message extends RealmObject {

    @SuppressWarnings("unused")
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SuppressWarnings("unused")
    @SerializedName("from")
    private String from;

    @SuppressWarnings("unused")
    @SerializedName("to")
    private String to;

    @SuppressWarnings("unused")
    @SerializedName("subject")
    private String subject;

    @SuppressWarnings("unused")
    @SerializedName("message")
    private String message;

    @SuppressWarnings("unused")
    @SerializedName("thread")
    private String thread;

    @SuppressWarnings("unused")
    @SerializedName("status")
    private int status;

    /**
     * Integer time that MessageAdapter formats through LunchManager.formatEpochTimeSmart as an
     * epoch value.
     */
    @SuppressWarnings("unused")
    @SerializedName("created")
    private int created;

    @SuppressWarnings("unused")
    @SerializedName("read")
    private int read;


    /**
     * Realm needs a public no-argument constructor to create managed instances of a model class.
     */
    public Message() {
    }

    public void setId(String id) { this.id = id; }

    public void setFrom(String from) { this.from = from; }

    // Returns the recipient ("to" field)
    public String getSubject() { return this.to; }

    public void setTo(String to) { this.to = to; }

    public String getMessage() { return this.message; }

    public void setMessage(String message) { this.message = message; }

    public void setThread(String thread) { this.thread = thread; }

    public int getCreated() { return this.created; }

    public void setCreated(int created) { this.created = created; }
}
