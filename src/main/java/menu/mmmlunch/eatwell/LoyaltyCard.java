package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Two int counts from JSON with no public getters. realmGet$loyaltyCard() and realmGet$loyaltyRedeem()
 * read them, and missing keys give 0.
 */
public class LoyaltyCard extends RealmObject implements io.realm.menu_mmmlunch_eatwell_LoyaltyCardRealmProxyInterface {
    @SerializedName("loyalty_card")
    private int loyaltyCard;

    @SerializedName("loyalty_redeem")
    private int loyaltyRedeem;

    public LoyaltyCard() {
    }


    @Override
    public void realmSet$loyaltyCard(int loyaltyCard) {
        this.loyaltyCard = loyaltyCard;
    }

    @Override
    public int realmGet$loyaltyCard() {
        return loyaltyCard;
    }

    @Override
    public void realmSet$loyaltyRedeem(int loyaltyRedeem) {
        this.loyaltyRedeem = loyaltyRedeem;
    }

    @Override
    public int realmGet$loyaltyRedeem() {
        return loyaltyRedeem;
    }
}
