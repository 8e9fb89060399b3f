package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.menu_mmmlunch_eatwell_ApiResponseRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Server reply holding status, message and id, mapped from JSON by the serialized names.
 */
public class ApiResponse extends RealmObject implements menu_mmmlunch_eatwell_ApiResponseRealmProxyInterface {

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
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Same value as realmGet$id(): the id field.
     */
    public String getIdentifier() {
        return this.realmGet$id();
    }

    /**
     * The Realm accessors below each read or write the field that they name.
     */
    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public String realmGet$status() {
        return this.status;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public String realmGet$message() {
        return this.message;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }
}
