/*
 * Describes a vendor as a Realm object read from JSON: a string id, a name and about text, plus an
 * AppTheme under "brand". The named getters read through the Realm accessors, and values change
 * only through the realmSet$ methods or by Gson filling the fields.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.menu_mmmlunch_eatwell_VendorRealmProxyInterface;

public class Vendor extends RealmObject implements menu_mmmlunch_eatwell_VendorRealmProxyInterface
{
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    /**
     * brand is a nested JSON object held as a linked AppTheme; getBrand returns null when the JSON
     * had none.
     */
    @SerializedName("brand")
    private AppTheme brand;
    @SerializedName("about")
    private String about;

    public String getId()
    {
        return realmGet$id();
    }

    public String getName()
    {
        return realmGet$name();
    }

    public AppTheme getBrand()
    {
        return realmGet$brand();
    }

    public String getAbout()
    {
        return realmGet$about();
    }

    /**
     * The Realm accessors below each read or write the field that they name.
     */
    @Override
    public void realmSet$id(String id)
    {
        this.id = id;
    }

    @Override
    public void realmSet$brand(AppTheme brand)
    {
        this.brand = brand;
    }

    @Override
    public String realmGet$id()
    {
        return id;
    }

    @Override
    public void realmSet$name(String name)
    {
        this.name = name;
    }

    @Override
    public String realmGet$name()
    {
        return name;
    }

    @Override
    public void realmSet$about(String about)
    {
        this.about = about;
    }

    @Override
    public AppTheme realmGet$brand()
    {
        return brand;
    }

    @Override
    public String realmGet$about()
    {
        return about;
    }
}
