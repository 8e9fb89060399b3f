package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class NamedEntity extends RealmObject implements io.realm.f
{
    /**
     * The JSON key "_id" is read as an int. An absent key leaves 0.
     */
    @SerializedName("_id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId()
    {
        return b();
    }

    public String getName()
    {
        return c();
    }

    /**
     * a(int) sets id and a(String) sets name. Only the parameter type tells them apart.
     */
    @Override
    public void a(int id)
    {
        this.id = id;
    }

    @Override
    public void a(String name)
    {
        this.name = name;
    }

    @Override
    public int b()
    {
        return id;
    }

    @Override
    public String c()
    {
        return name;
    }
}
