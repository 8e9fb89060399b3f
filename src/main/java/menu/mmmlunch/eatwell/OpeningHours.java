/*
 * Records one day's opening window and its break as five integers, read from JSON and stored by
 * Realm. The getters go through the Realm accessors, and values change only by a realmSet$ call or
 * by Gson filling the fields.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.menu_mmmlunch_eatwell_OpeningHoursRealmProxyInterface;

public class OpeningHours extends RealmObject implements menu_mmmlunch_eatwell_OpeningHoursRealmProxyInterface
{
    /**
     * Values are kept as sent; nothing here checks how start, end and the break relate to one
     * another.
     */
    @SerializedName("day")
    private int day;

    @SerializedName("start")
    private int start;

    @SerializedName("end")
    private int end;

    /**
     * The JSON keys are lower case ("breakstart", "breakend"), so SerializedName maps them onto
     * the camel-case fields. Renaming a field keeps parsing intact, but changing the annotation
     * does not.
     */
    @SerializedName("breakstart")
    private int breakStart;

    @SerializedName("breakend")
    private int breakEnd;

    public int getDay()
    {
        return realmGet$day();
    }

    public int getStart()
    {
        return realmGet$start();
    }

    public int getEnd()
    {
        return realmGet$end();
    }

    public int getBreakStart()
    {
        return realmGet$breakStart();
    }

    public int getBreakEnd()
    {
        return realmGet$breakEnd();
    }

    @Override
    public void realmSet$day(int day)
    {
        this.day = day;
    }

    @Override
    public int realmGet$day()
    {
        return day;
    }

    /**
     * The Realm accessors below each read or write the field that they name.
     */
    @Override
    public void realmSet$start(int start)
    {
        this.start = start;
    }

    @Override
    public int realmGet$start()
    {
        return start;
    }

    @Override
    public void realmSet$end(int end)
    {
        this.end = end;
    }

    @Override
    public int realmGet$end()
    {
        return end;
    }

    @Override
    public void realmSet$breakStart(int breakStart)
    {
        this.breakStart = breakStart;
    }

    @Override
    public int realmGet$breakStart()
    {
        return breakStart;
    }

    @Override
    public void realmSet$breakEnd(int breakEnd)
    {
        this.breakEnd = breakEnd;
    }

    @Override
    public int realmGet$breakEnd()
    {
        return breakEnd;
    }
}
