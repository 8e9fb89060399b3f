package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.da;

// class used for local storage of the user's profile data
public class UserProfile extends RealmObject implements da
{
    /**
     * Field names match the JSON keys.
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
     * Each one-letter method reads or writes one field. Setters: a firstname, b lastname, c email,
     * d password, e route, f location. A getter is not paired with the setter of the same name:
     * b() returns firstname, not lastname.
     */
    @Override
    public void a(String firstname)
    {
        this.firstname = firstname;
    }

    @Override
    public String b()
    {
        return firstname;
    }

    @Override
    public void b(String lastname)
    {
        this.lastname = lastname;
    }

    @Override
    public String c()
    {
        return lastname;
    }

    @Override
    public void c(String email)
    {
        this.email = email;
    }

    @Override
    public String d()
    {
        return email;
    }

    @Override
    public void d(String password)
    {
        this.password = password;
    }

    @Override
    public String e()
    {
        return password;
    }

    @Override
    public void e(String route)
    {
        this.route = route;
    }

    @Override
    public String f()
    {
        return route;
    }

    @Override
    public void f(String location)
    {
        this.location = location;
    }

    @Override
    public String h()
    {
        return location;
    }
}
