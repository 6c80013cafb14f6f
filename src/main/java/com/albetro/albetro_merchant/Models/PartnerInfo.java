/*
 * Gson model of the partner profile. The Java field names differ from the JSON keys, and the
 * SerializedName values decide the mapping, so renaming a field is safe but changing a key is not.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class PartnerInfo {
    @SerializedName("partner_name")
    private String partnerName;
    @SerializedName("profile_image")
    private ProfileImage profile_image;
    @SerializedName("expiry_date")
    private String expiryDate;
    /**
     * The nested account object carries the active flag; it stays null if the key is absent.
     */
    @SerializedName("account")
    private Account account;
    /**
     * Primitive int, so a missing category reads as 0.
     */
    @SerializedName("partner_category")
    private int partnerCategory;

    public String getPartnerName() {
        return partnerName;
    }

    public ProfileImage getProfile_image() {
        return profile_image;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public Account getAccount() {
        return account;
    }

    public int getPartnerCategory() {
        return partnerCategory;
    }

    /**
     * The partner account's state; active 0 means the account is deactivated.
     */
    public static class Account {
        @SerializedName("active")
        private int active;

        public int getActive() {
            return active;
        }
    }
}
