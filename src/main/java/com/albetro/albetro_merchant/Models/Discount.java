/*
 * Data holder Gson fills from JSON, with a list of ExtraDiscount entries; accessors only read and
 * write fields.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Discount {
    /**
     * Primitive int fields default to 0 when their key is missing, so a missing value reads the
     * same as a sent 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("partner_account_id")
    private int partner_account_id;
    /**
     * Stored as sent; nothing here limits it to 0 to 100 or applies it to a price.
     */
    @SerializedName("discount_percentage")
    private int discount_percentage;
    @SerializedName("discount_details")
    private String discount_details;
    @SerializedName("user_type")
    private int user_type;
    /**
     * Raw text; no date parsing or expiry check happens here.
     */
    @SerializedName("expiry_date")
    private String expiry_date;
    /**
     * Null, not empty, when the key is absent; loop over it only after a null check.
     */
    @SerializedName("extra_discount")
    private List<ExtraDiscount> extra_discount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPartner_account_id() {
        return partner_account_id;
    }

    public void setPartner_account_id(int partner_account_id) {
        this.partner_account_id = partner_account_id;
    }

    public int getDiscount_percentage() {
        return discount_percentage;
    }

    public void setDiscount_percentage(int discount_percentage) {
        this.discount_percentage = discount_percentage;
    }

    public String getDiscount_details() {
        return discount_details;
    }

    public void setDiscount_details(String discount_details) {
        this.discount_details = discount_details;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public List<ExtraDiscount> getExtra_discount() {
        return extra_discount;
    }

    public void setExtra_discount(List<ExtraDiscount> extra_discount) {
        this.extra_discount = extra_discount;
    }
}
