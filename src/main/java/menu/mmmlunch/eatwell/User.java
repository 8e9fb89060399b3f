package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.dn;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject implements dn
{
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("role")
    private String role;

    @SerializedName("firstname")
    private String firstname;

    @SerializedName("lastname")
    private String lastname;

    @SerializedName("email")
    private String email;

    /**
     * The JSON key is "default", which cannot be a Java field name.
     */
    @SerializedName("default")
    private RouteLocation defaultChoice;

    @SerializedName("favourites")
    private RealmList<RouteLocation> favourites;

    @SerializedName("account")
    private Account2 account;

    public String getId()
    {
        return b();
    }

    public String getFirstname()
    {
        return d();
    }

    public String getLastname()
    {
        return e();
    }

    public String getEmail()
    {
        return f();
    }

    // 2 for the "vendor" role, 1 for any other role
    public int getUserType()
    {
        // The comparison is case-sensitive, so "Vendor" yields 1. A null role throws
        // NullPointerException here.
        return c().equals("vendor") ? 2 : 1;
    }

    // A user the server has given an id
    public boolean isRegistered()
    {
        return b() != null && b().length() > 0;
    }

    public Account2 getAccount()
    {
        return j();
    }

    public RouteLocation getDefaultChoice()
    {
        return h();
    }

    /**
     * The setters are overloaded by type and by name. b(String) sets role while b() returns id,
     * and c(String) sets firstname while c() returns role.
     */
    @Override
    public void a(RealmList favourites)
    {
        this.favourites = favourites;
    }

    @Override
    public void a(String id)
    {
        this.id = id;
    }

    @Override
    public void a(Account2 account)
    {
        this.account = account;
    }

    @Override
    public void a(RouteLocation defaultChoice)
    {
        this.defaultChoice = defaultChoice;
    }

    @Override
    public String b()
    {
        return id;
    }

    @Override
    public void b(String role)
    {
        this.role = role;
    }

    @Override
    public String c()
    {
        return role;
    }

    @Override
    public void c(String firstname)
    {
        this.firstname = firstname;
    }

    @Override
    public String d()
    {
        return firstname;
    }

    @Override
    public void d(String lastname)
    {
        this.lastname = lastname;
    }

    @Override
    public String e()
    {
        return lastname;
    }

    @Override
    public void e(String email)
    {
        this.email = email;
    }

    @Override
    public String f()
    {
        return email;
    }

    @Override
    public RouteLocation h()
    {
        return defaultChoice;
    }

    /**
     * favourites has no named getter; it is read only through i().
     */
    @Override
    public RealmList i()
    {
        return favourites;
    }

    @Override
    public Account2 j()
    {
        return account;
    }
}
