/*
 * Pairs a lookup key with its display text, both read from JSON keys of the same name and stored
 * by Realm. getKey and getText read through the Realm accessors, so a managed object returns the
 * stored values.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class LocalizedText extends RealmObject implements io.realm.menu_mmmlunch_eatwell_LocalizedTextRealmProxyInterface
{
    @SerializedName("key")
    private String key;
    @SerializedName("text")
    private String text;

    public String getKey()
    {
        return realmGet$key();
    }

    public String getText()
    {
        return realmGet$text();
    }

    /**
     * The Realm accessors below each read or write the field that they name.
     */
    @Override
    public void realmSet$key(String key)
    {
        this.key = key;
    }

    @Override
    public String realmGet$key()
    {
        return key;
    }

    @Override
    public void realmSet$text(String text)
    {
        this.text = text;
    }

    @Override
    public String realmGet$text()
    {
        return text;
    }
}
