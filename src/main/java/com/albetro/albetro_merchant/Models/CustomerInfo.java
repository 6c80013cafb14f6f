/*
 * Gson model of a scanned customer: identity, card state, account and pending bonus requests, plus
 * an error text from the server. Strings and objects stay null when their keys are absent.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

import com.albetro.albetro_merchant.Models.Reward.CustomerAccount;
import java.util.List;

public class CustomerInfo {
    @SerializedName("customer_id")
    private String customer_id;
    @SerializedName("customer_full_name")
    private String customer_full_name;
    @SerializedName("customer_profile_image")
    private String customer_profile_image;
    /**
     * Primitive int, so a missing key reads as 0, the same value as an explicit 0.
     */
    @SerializedName("card_active")
    private int card_active;
    @SerializedName("customer_type")
    private int customer_type;
    @SerializedName("expiry_date")
    private String expiry_date;
    /**
     * Nested object mapped to the Reward package's CustomerAccount.
     */
    @SerializedName("account")
    private CustomerAccount account;
    /**
     * A list of BonusRequest objects; it is null, not empty, when the key is absent.
     */
    @SerializedName("requests")
    private List<BonusRequest> requests;
    @SerializedName("error")
    private String error;

    public String getCustomer_id() {
        return customer_id;
    }

    public String getCustomer_full_name() {
        return customer_full_name;
    }

    public String getCustomer_profile_image() {
        return customer_profile_image;
    }

    public int getCard_active() {
        return card_active;
    }

    public int getCustomer_type() {
        return customer_type;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public CustomerAccount getAccount() {
        return account;
    }

    public List<BonusRequest> getRequests() {
        return requests;
    }

    public String getError() {
        return error;
    }
}
