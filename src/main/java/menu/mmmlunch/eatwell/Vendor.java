package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.dp;

public class Vendor extends RealmObject implements dp
{
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    /**
     * The JSON key "brand" is read as an AppTheme object.
     */
    @SerializedName("brand")
    private AppTheme brand;
    @SerializedName("about")
    private String about;

    public String getId()
    {
        return b();
    }

    public String getName()
    {
        return c();
    }

    public AppTheme getBrand()
    {
        return d();
    }

    public String getAbout()
    {
        return e();
    }

    /**
     * a(String) sets id, b(String) name and c(String) about. The getter b() returns id and c()
     * returns name.
     */
    @Override
    public void a(String id)
    {
        this.id = id;
    }

    @Override
    public void a(AppTheme brand)
    {
        this.brand = brand;
    }

    @Override
    public String b()
    {
        return id;
    }

    @Override
    public void b(String name)
    {
        this.name = name;
    }

    @Override
    public String c()
    {
        return name;
    }

    @Override
    public void c(String about)
    {
        this.about = about;
    }

    @Override
    public AppTheme d()
    {
        return brand;
    }

    @Override
    public String e()
    {
        return about;
    }
}
