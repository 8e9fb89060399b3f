package menu.mmmlunch.eatwell;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Two int counts from JSON with no public getters. b() reads loyaltyCard and c() reads
 * loyaltyRedeem, and missing keys give 0.
 */
public class LoyaltyCard extends RealmObject implements io.realm.ak {
    @SerializedName("loyalty_card")
    private int loyaltyCard;

    @SerializedName("loyalty_redeem")
    private int loyaltyRedeem;

    public LoyaltyCard() {
    }


    @Override
    public void a(int loyaltyCard) {
        this.loyaltyCard = loyaltyCard;
    }

    @Override
    public int b() {
        return loyaltyCard;
    }

    @Override
    public void b(int loyaltyRedeem) {
        this.loyaltyRedeem = loyaltyRedeem;
    }

    @Override
    public int c() {
        return loyaltyRedeem;
    }
}
