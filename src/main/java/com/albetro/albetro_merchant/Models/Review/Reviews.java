/*
 * Models one review as read from JSON by Gson, holding its text, rating and ids, nested
 * CustomerInfo and PartnerInfo objects, and lists of ReviewComments and ReviewLike entries. Only
 * comments and likes carry @Expose, so a Gson instance built to exclude unannotated fields fills
 * just those two lists and drops the rest; a default Gson instance maps every field through its
 * @SerializedName key.
 */
package com.albetro.albetro_merchant.Models.Review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.albetro.albetro_merchant.Models.CustomerInfo;
import com.albetro.albetro_merchant.Models.PartnerInfo;

import java.util.List;

public class Reviews {

    @SerializedName("id")
    private int id;

    @SerializedName("partner_account_id")
    private String partner_account_id;

    /**
     * A boxed Float, so a missing rating reads as null and unboxing it to float throws
     * NullPointerException.
     */
    @SerializedName("rating")
    private Float rating;

    @SerializedName("heading")
    private String heading;

    @SerializedName("body")
    private String body;

    @SerializedName("admin_id")
    private String admin_id;

    @SerializedName("posted_on")
    private String posted_on;

    @SerializedName("customer_info")
    private CustomerInfo customerInfo;

    @SerializedName("partner_info")
    private PartnerInfo partner_info;

    /**
     * Like previous_like and previous_like_id, a boxed Integer that is null when the key is
     * absent; its values are passed through without interpretation.
     */
    @SerializedName("moderation_status")
    private Integer moderation_status;

    @SerializedName("previous_like")
    private Integer previous_like;

    @SerializedName("previous_like_id")
    private Integer previous_like_id;

    public Integer getModeration_status() {
        return moderation_status;
    }

    public void setModeration_status(Integer moderation_status) {
        this.moderation_status = moderation_status;
    }

    public Integer getPrevious_like() {
        return previous_like;
    }

    public void setPrevious_like(Integer previous_like) {
        this.previous_like = previous_like;
    }

    public Integer getPrevious_like_id() {
        return previous_like_id;
    }

    public void setPrevious_like_id(Integer previous_like_id) {
        this.previous_like_id = previous_like_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPartner_account_id() {
        return partner_account_id;
    }

    public void setPartner_account_id(String partner_account_id) {
        this.partner_account_id = partner_account_id;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getPosted_on() {
        return posted_on;
    }

    public void setPosted_on(String posted_on) {
        this.posted_on = posted_on;
    }

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerInfo customerInfo) {
        this.customerInfo = customerInfo;
    }

    public PartnerInfo getPartner_info() {
        return partner_info;
    }

    public void setPartner_info(PartnerInfo partner_info) {
        this.partner_info = partner_info;
    }

    /**
     * Both lists are null, not empty, when their keys are absent, and the getters return the
     * stored list itself, so callers must check for null and any change they make to it shows in
     * this object.
     */
    @Expose
    @SerializedName("comments")
    private List<ReviewComments> comments;

    @Expose
    @SerializedName("likes")
    private List<ReviewLike> likes;

    public List<ReviewComments> getComments() {
        return comments;
    }

    public void setComments(List<ReviewComments> comments) {
        this.comments = comments;
    }

    public List<ReviewLike> getLikes() {
        return likes;
    }

    public void setLikes(List<ReviewLike> likes) {
        this.likes = likes;
    }
}
