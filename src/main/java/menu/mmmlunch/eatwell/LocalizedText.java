package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class LocalizedText extends RealmObject implements io.realm.h
{
    @SerializedName("key")
    private String key;
    @SerializedName("text")
    private String text;

    public String getKey()
    {
        return b();
    }

    public String getText()
    {
        return c();
    }

    /**
     * a(String) sets key and b(String) sets text. The getter b() returns key, not text.
     */
    @Override
    public void a(String key)
    {
        this.key = key;
    }

    @Override
    public String b()
    {
        return key;
    }

    @Override
    public void b(String text)
    {
        this.text = text;
    }

    @Override
    public String c()
    {
        return text;
    }
}
