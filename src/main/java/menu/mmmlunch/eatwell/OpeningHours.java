package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.dg;

public class OpeningHours extends RealmObject implements dg
{
    /**
     * The day, start and end values are plain ints, and absent keys leave 0.
     */
    @SerializedName("day")
    private int day;

    @SerializedName("start")
    private int start;

    @SerializedName("end")
    private int end;

    /**
     * The JSON keys are the lower-case "breakstart" and "breakend", not the field names.
     */
    @SerializedName("breakstart")
    private int breakStart;

    @SerializedName("breakend")
    private int breakEnd;

    public int getDay()
    {
        return b();
    }

    public int getStart()
    {
        return c();
    }

    public int getEnd()
    {
        return d();
    }

    public int getBreakStart()
    {
        return e();
    }

    public int getBreakEnd()
    {
        return f();
    }

    @Override
    public void a(int day)
    {
        this.day = day;
    }

    @Override
    public int b()
    {
        return day;
    }

    /**
     * The setter b sets start while the getter b() returns day. Each setter is one letter ahead of
     * its field's getter.
     */
    @Override
    public void b(int start)
    {
        this.start = start;
    }

    @Override
    public int c()
    {
        return start;
    }

    @Override
    public void c(int end)
    {
        this.end = end;
    }

    @Override
    public int d()
    {
        return end;
    }

    @Override
    public void d(int breakStart)
    {
        this.breakStart = breakStart;
    }

    @Override
    public int e()
    {
        return breakStart;
    }

    @Override
    public void e(int breakEnd)
    {
        this.breakEnd = breakEnd;
    }

    @Override
    public int f()
    {
        return breakEnd;
    }
}
