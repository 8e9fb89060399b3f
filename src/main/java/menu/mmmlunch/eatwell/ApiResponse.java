package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.b;
import io.realm.internal.RealmObjectProxy;

/**
 * Server reply holding status, message and id, mapped from JSON by the serialized names.
 */
public class ApiResponse extends RealmObject implements b {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("id")
    private String id;

    /**
     * Only proxy instances take this branch.
     */
    public ApiResponse() {
        // Realm proxies need their object context set up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
    }

    /**
     * Same value as d(): the id field.
     */
    public String getIdentifier() {
        return this.d();
    }

    /**
     * a/b set and get status, b/c set and get message, c/d set and get id.
     */
    @Override
    public void a(String status) {
        this.status = status;
    }

    @Override
    public String b() {
        return this.status;
    }

    @Override
    public void b(String message) {
        this.message = message;
    }

    @Override
    public String c() {
        return this.message;
    }

    @Override
    public void c(String id) {
        this.id = id;
    }

    @Override
    public String d() {
        return this.id;
    }
}
