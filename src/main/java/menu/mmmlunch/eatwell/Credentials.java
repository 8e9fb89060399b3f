/*
 * Holds an email and a password as a Realm object that Gson maps to the "email" and "password"
 * JSON keys. The named setters and the Realm accessors write the same two fields; on a managed
 * object, Realm's proxy overrides these accessors so the values go to the database.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.menu_mmmlunch_eatwell_CredentialsRealmProxyInterface;

public class Credentials extends RealmObject implements menu_mmmlunch_eatwell_CredentialsRealmProxyInterface
{
    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    /**
     * The named setters delegate to the Realm accessors.
     */
    public void setEmail(String email)
    {
        realmSet$email(email);
    }

    public void setPassword(String password)
    {
        realmSet$password(password);
    }

    @Override
    public void realmSet$email(String email)
    {
        this.email = email;
    }

    /**
     * There is no getter for the password.
     */
    @Override
    public String realmGet$email()
    {
        return email;
    }

    @Override
    public void realmSet$password(String password)
    {
        this.password = password;
    }

    @Override
    public String realmGet$password()
    {
        return password;
    }
}
