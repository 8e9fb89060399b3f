/*
 * Keeps a first and last name, email, password, route and location as six strings in one Realm
 * object, each mapped by Gson to the JSON key of the same name.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.menu_mmmlunch_eatwell_UserProfileRealmProxyInterface;

// class used for local storage of the user's profile data
public class UserProfile extends RealmObject implements menu_mmmlunch_eatwell_UserProfileRealmProxyInterface
{
    /**
     * The fields are public and the class has only the Realm accessors, so callers use either the
     * fields or the realmGet$ and realmSet$ methods. route and location are plain strings, not
     * links to other Realm objects.
     */
    @SerializedName("firstname")
    public String firstname;

    @SerializedName("lastname")
    public String lastname;

    @SerializedName("password")
    public String password;

    @SerializedName("email")
    public String email;

    @SerializedName("route")
    public String route;

    @SerializedName("location")
    public String location;

    /**
     * The Realm accessors below each read or write the field that they name.
     */
    @Override
    public void realmSet$firstname(String firstname)
    {
        this.firstname = firstname;
    }

    @Override
    public String realmGet$firstname()
    {
        return firstname;
    }

    @Override
    public void realmSet$lastname(String lastname)
    {
        this.lastname = lastname;
    }

    @Override
    public String realmGet$lastname()
    {
        return lastname;
    }

    @Override
    public void realmSet$email(String email)
    {
        this.email = email;
    }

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

    @Override
    public void realmSet$route(String route)
    {
        this.route = route;
    }

    @Override
    public String realmGet$route()
    {
        return route;
    }

    @Override
    public void realmSet$location(String location)
    {
        this.location = location;
    }

    @Override
    public String realmGet$location()
    {
        return location;
    }
}
