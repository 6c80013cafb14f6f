/*
 * Carries one transaction row as Gson reads it: the customer's names and id, the amounts spent and
 * discounted, coupon_type, posted_on, reward_text, a profile image String, redeem_quantity and a
 * nested FilteredBranchOffers under "offer". Names come in several forms, first_name and
 * last_name, full_name, and customer_full_name, each under its own key. The class derives none of
 * them from another, so a display must choose which one to read and handle null for the rest.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class Transaction{

    @SerializedName("first_name")
    private  String first_name;

    @SerializedName("full_name")
    private  String full_name;


    @SerializedName("last_name")
    private  String last_name;
    @SerializedName("customer_id")
    private String customer_id;
    /**
     * Amounts and counts are primitive ints, so a missing key reads 0, and a JSON value with a
     * fraction or beyond int range fails the whole parse.
     */
    @SerializedName("amount_spent")
    private int amount_spent;
    @SerializedName("discount_amount")
    private int discount_amount;
    /**
     * Held as a raw int code; the class itself assigns no meaning to its values.
     */
    @SerializedName("coupon_type")
    private int coupon_type;
    @SerializedName("posted_on")
    private String posted_on;
    @SerializedName("reward_text")
    private String reward_text;
    @SerializedName("customer_full_name")
    private String customer_full_name;
    @SerializedName("customer_profile_image")
    private String customer_profile_image;
    @SerializedName("redeem_quantity")
    private int redeem_quantity;

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }
    @SerializedName("offer")
    private FilteredBranchOffers offer;

    public FilteredBranchOffers getOffer() {
        return offer;
    }

    public void setOffer(FilteredBranchOffers offer) {
        this.offer = offer;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public int getAmount_spent() {
        return amount_spent;
    }

    public void setAmount_spent(int amount_spent) {
        this.amount_spent = amount_spent;
    }

    public int getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(int discount_amount) {
        this.discount_amount = discount_amount;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getPosted_on() {
        return posted_on;
    }

    public void setPosted_on(String posted_on) {
        this.posted_on = posted_on;
    }

    public String getReward_text() {
        return reward_text;
    }

    public void setReward_text(String reward_text) {
        this.reward_text = reward_text;
    }

    public String getCustomer_full_name() {
        return customer_full_name;
    }

    public void setCustomer_full_name(String customer_full_name) {
        this.customer_full_name = customer_full_name;
    }

    public String getCustomer_profile_image() {
        return customer_profile_image;
    }

    public void setCustomer_profile_image(String customer_profile_image) {
        this.customer_profile_image = customer_profile_image;
    }

    public int getRedeem_quantity() {
        return redeem_quantity;
    }

    public void setRedeem_quantity(int redeem_quantity) {
        this.redeem_quantity = redeem_quantity;
    }
}
