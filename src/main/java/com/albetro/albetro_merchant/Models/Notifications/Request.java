/*
 * Gson model of a notification request: an id, an int status, and the nested redeemed reward with
 * its id and quantity. Missing ints read 0.
 */
package com.albetro.albetro_merchant.Models.Notifications;

import com.google.gson.annotations.SerializedName;

import com.albetro.albetro_merchant.Models.Reward.RedeemReward;

public class Request {
    @SerializedName("id")
    private int id;
    @SerializedName("status")
    private int status;
    @SerializedName("redeem")
    private RedeemReward redeem;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public RedeemReward getRedeem() {
        return redeem;
    }
}
