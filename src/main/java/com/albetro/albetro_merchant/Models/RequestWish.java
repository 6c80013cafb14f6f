/*
 * Holds one request entry read by Gson: an id, the customer who sent it, a comment, a posted_on
 * String and a partner_request_type code.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class RequestWish {
    @SerializedName("id")
    private Integer id;
    /**
     * The JSON key is "customer_id", but the field and its accessors are named requesterID, so
     * code searching for customer_id will not find it here.
     */
    @SerializedName("customer_id")
    private String requesterID;

    @SerializedName("comment")
    private String comment;
    @SerializedName("posted_on")
    private String posted_on;
    /**
     * Boxed Integer, so it is null when absent; unboxing it in a switch or a comparison throws a
     * NullPointerException.
     */
    @SerializedName("partner_request_type")
    private Integer partner_request_type;

    public String getRequesterID() {
        return requesterID;
    }

    public void setRequesterID(String requesterID) {
        this.requesterID = requesterID;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPosted_on() {
        return posted_on;
    }

    public void setPosted_on(String posted_on) {
        this.posted_on = posted_on;
    }

    public Integer getPartner_request_type() {
        return partner_request_type;
    }

    public void setPartner_request_type(Integer partner_request_type) {
        this.partner_request_type = partner_request_type;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
