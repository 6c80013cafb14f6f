/*
 * Gson model of a redeemed reward: an id and an int quantity, both 0 when missing.
 */
package com.albetro.albetro_merchant.Models.Reward;

import com.google.gson.annotations.SerializedName;

public class RedeemReward {
    @SerializedName("id")
    private int id;
    @SerializedName("quantity")
    private int quantity;

    public int getId() {
        return id;
    }

    public int getQuantity() {
        return quantity;
    }
}
