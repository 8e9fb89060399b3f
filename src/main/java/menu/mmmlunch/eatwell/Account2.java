package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Account2 extends RealmObject implements io.realm.d
{
    @PrimaryKey
    private int version;
    @SerializedName("loyalty")
    private int loyalty;
    @SerializedName("wallet_balance")
    private int walletBalance;

    public Account2()
    {
        a(1);
    }

    public int getLoyalty()
    {
        return c();
    }

    @Override
    public void a(int version)
    {
        this.version = version;
    }

    @Override
    public int b()
    {
        return version;
    }

    @Override
    public void b(int loyalty)
    {
        this.loyalty = loyalty;
    }

    @Override
    public int c()
    {
        return loyalty;
    }

    /**
     * walletBalance has no named getter; it is read only through d().
     */
    @Override
    public void c(int walletBalance)
    {
        this.walletBalance = walletBalance;
    }

    @Override
    public int d()
    {
        return walletBalance;
    }
}
