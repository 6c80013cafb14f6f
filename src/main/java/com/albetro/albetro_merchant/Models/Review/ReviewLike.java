/*
 * Represents one like on a review as read from JSON by Gson, with customer and partner held as
 * nested CustomerInfo and PartnerInfo objects and the rest as flat values; every field carries
 * @Expose and @SerializedName and has a plain getter and setter.
 */
package com.albetro.albetro_merchant.Models.Review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.albetro.albetro_merchant.Models.CustomerInfo;
import com.albetro.albetro_merchant.Models.PartnerInfo;

public class ReviewLike {

    /**
     * Either nested object is null when its key is missing, so callers need to check both before
     * use.
     */
    @Expose
    @SerializedName("customer")
    private CustomerInfo customer;

    @Expose
    @SerializedName("partner")
    private PartnerInfo partner;

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("review_id")
    private Integer review_id;

    @Expose
    @SerializedName("posted_on")
    private String posted_on;

    public CustomerInfo getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerInfo customer) {
        this.customer = customer;
    }

    public PartnerInfo getPartner() {
        return partner;
    }

    public void setPartner(PartnerInfo partner) {
        this.partner = partner;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getReview_id() {
        return review_id;
    }

    public void setReview_id(Integer review_id) {
        this.review_id = review_id;
    }

    public String getPosted_on() {
        return posted_on;
    }

    public void setPosted_on(String posted_on) {
        this.posted_on = posted_on;
    }
}
