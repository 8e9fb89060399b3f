package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.dl;

public class Credentials extends RealmObject implements dl
{
    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    /**
     * The named setters delegate to the one-letter ones. a sets email and b(String) sets password.
     */
    public void setEmail(String email)
    {
        a(email);
    }

    public void setPassword(String password)
    {
        b(password);
    }

    @Override
    public void a(String email)
    {
        this.email = email;
    }

    /**
     * b() returns email, not the password that b(String) sets.
     */
    @Override
    public String b()
    {
        return email;
    }

    @Override
    public void b(String password)
    {
        this.password = password;
    }

    @Override
    public String c()
    {
        return password;
    }
}
