/*
 * Stores an integer id and a name read from JSON, where the id arrives under "_id". Both getters
 * read through the Realm accessors, and only the realmSet$ methods change either value.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class NamedEntity extends RealmObject implements io.realm.menu_mmmlunch_eatwell_NamedEntityRealmProxyInterface
{
    @SerializedName("_id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId()
    {
        return realmGet$id();
    }

    public String getName()
    {
        return realmGet$name();
    }

    /**
     * The Realm accessors below each read or write the field that they name.
     */
    @Override
    public void realmSet$id(int id)
    {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name)
    {
        this.name = name;
    }

    @Override
    public int realmGet$id()
    {
        return id;
    }

    @Override
    public String realmGet$name()
    {
        return name;
    }
}
