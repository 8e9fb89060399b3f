/*
 * Holds the loyalty count and wallet balance from JSON as one Realm row. version is the primary
 * key; the constructor sets it to 1 and it is not read from JSON, so every instance shares that
 * one key.
 */
package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LoyaltyAccount extends RealmObject implements io.realm.menu_mmmlunch_eatwell_LoyaltyAccountRealmProxyInterface
{
    @PrimaryKey
    private int version;
    @SerializedName("loyalty")
    private int loyalty;
    @SerializedName("wallet_balance")
    private int walletBalance;

    public LoyaltyAccount()
    {
        // Sets the key through the accessor, the same way the getters read through their realmGet$
        // methods.
        realmSet$version(1);
    }

    public int getLoyalty()
    {
        return realmGet$loyalty();
    }

    @Override
    public void realmSet$version(int version)
    {
        this.version = version;
    }

    @Override
    public int realmGet$version()
    {
        return version;
    }

    @Override
    public void realmSet$loyalty(int loyalty)
    {
        this.loyalty = loyalty;
    }

    @Override
    public int realmGet$loyalty()
    {
        return loyalty;
    }

    /**
     * walletBalance has no named getter; it is read only through realmGet$walletBalance().
     */
    @Override
    public void realmSet$walletBalance(int walletBalance)
    {
        this.walletBalance = walletBalance;
    }

    @Override
    public int realmGet$walletBalance()
    {
        return walletBalance;
    }
}
