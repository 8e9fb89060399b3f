/*
 * Represents a user as a Realm object keyed by id and filled from JSON. It holds names, email,
 * role, a default RouteLocation, a list of favourite RouteLocations and a LoyaltyAccount.
 * getUserType and isRegistered derive their results from role and id; the other named getters each
 * read one field through the Realm accessors.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.menu_mmmlunch_eatwell_UserRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject implements menu_mmmlunch_eatwell_UserRealmProxyInterface
{
    /**
     * As the primary key, it lets Realm keep at most one User per id.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    /**
     * role has no named getter and is read only by getUserType, which calls equals on it, so a
     * stored user needs a non-null role.
     */
    @SerializedName("role")
    private String role;

    @SerializedName("firstname")
    private String firstname;

    @SerializedName("lastname")
    private String lastname;

    @SerializedName("email")
    private String email;

    /**
     * "default" is a reserved word in Java, so the field is named defaultChoice and SerializedName
     * maps the JSON key onto it.
     */
    @SerializedName("default")
    private RouteLocation defaultChoice;

    @SerializedName("favourites")
    private RealmList<RouteLocation> favourites;

    @SerializedName("account")
    private LoyaltyAccount account;

    public String getId()
    {
        return realmGet$id();
    }

    public String getFirstname()
    {
        return realmGet$firstname();
    }

    public String getLastname()
    {
        return realmGet$lastname();
    }

    public String getEmail()
    {
        return realmGet$email();
    }

    // 2 for the "vendor" role, 1 for any other role
    public int getUserType()
    {
        return realmGet$role().equals("vendor") ? 2 : 1;
    }

    // A user the server has given an id
    public boolean isRegistered()
    {
        // A null id and an empty id both count as unregistered: "" gives false, while "a1" gives
        // true.
        return realmGet$id() != null && realmGet$id().length() > 0;
    }

    public LoyaltyAccount getAccount()
    {
        return realmGet$account();
    }

    public RouteLocation getDefaultChoice()
    {
        return realmGet$defaultChoice();
    }

    /**
     * The Realm accessors below each read or write the field that they name.
     */
    @Override
    public void realmSet$favourites(RealmList favourites)
    {
        this.favourites = favourites;
    }

    @Override
    public void realmSet$id(String id)
    {
        this.id = id;
    }

    @Override
    public void realmSet$account(LoyaltyAccount account)
    {
        this.account = account;
    }

    @Override
    public void realmSet$defaultChoice(RouteLocation defaultChoice)
    {
        this.defaultChoice = defaultChoice;
    }

    @Override
    public String realmGet$id()
    {
        return id;
    }

    @Override
    public void realmSet$role(String role)
    {
        this.role = role;
    }

    @Override
    public String realmGet$role()
    {
        return role;
    }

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
    public RouteLocation realmGet$defaultChoice()
    {
        return defaultChoice;
    }

    /**
     * favourites has no named getter; it is read only through realmGet$favourites().
     */
    @Override
    public RealmList realmGet$favourites()
    {
        return favourites;
    }

    @Override
    public LoyaltyAccount realmGet$account()
    {
        return account;
    }
}
