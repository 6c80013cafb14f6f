/*
 * Data holder that Gson fills from JSON, matching each field to the key in its @SerializedName;
 * the getters and setters only read and write those fields.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class BonusRequest {
    /**
     * The int fields are primitives, so a key missing from the JSON leaves them at 0 rather than
     * null, and that 0 cannot be told apart from a sent 0.
     */
    @SerializedName("req_id")
    private int req_id;
    @SerializedName("reward_text")
    private String reward_text;
    @SerializedName("coupon_type")
    private int coupon_type;
    @SerializedName("customer_id")
    private String customer_id;
    @SerializedName("coupon_id")
    private int coupon_id;
    @SerializedName("request_code")
    private String request_code;
    /**
     * Holds whatever number the JSON sends; nothing here restricts it to 0 or 1.
     */
    @SerializedName("used")
    private int used;
    /**
     * Kept as raw text; no date parsing or checking happens in this class.
     */
    @SerializedName("expiry_date")
    private String expiry_date;

    public int getReq_id() {
        return req_id;
    }

    public void setReq_id(int req_id) {
        this.req_id = req_id;
    }

    public String getReward_text() {
        return reward_text;
    }

    public void setReward_text(String reward_text) {
        this.reward_text = reward_text;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getRequest_code() {
        return request_code;
    }

    public void setRequest_code(String request_code) {
        this.request_code = request_code;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }
}
