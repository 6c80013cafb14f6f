/*
 * Carries a single offer transaction as mapped by Gson, with ids and points held as primitive ints
 * and customer_id, posted_on, error and req_id held as Strings. The int fields read 0 when their
 * keys are missing, so a real 0 cannot be told apart from an absent value, while the String fields
 * read null. Each @SerializedName key must stay as the server sends it, though the Java names may
 * change.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class OfferTransaction {
    @SerializedName("branch_id")
    private int branch_id;
    @SerializedName("id")
    private int id;
    /**
     * Kept as a String rather than a number, so the id is passed through with no numeric parsing.
     */
    @SerializedName("customer_id")
    private String customer_id;

    @SerializedName("posted_on")
    private String posted_on;
    /**
     * Read as a plain String like the other fields; nothing in this class checks or acts on it.
     */
    @SerializedName("error")
    private String error;

    /**
     * A JSON number with a fraction or outside int range makes Gson's parse throw rather than
     * round.
     */
    @SerializedName("transaction_point")
    private int transaction_point;
    @SerializedName("branch_user_id")
    private int  branch_user_id;
    @SerializedName("offer_id")
    private int  offer_id;

    @SerializedName("req_id")
    private  String req_id;

    public int getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(int branch_id) {
        this.branch_id = branch_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getPosted_on() {
        return posted_on;
    }

    public void setPosted_on(String posted_on) {
        this.posted_on = posted_on;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getTransaction_point() {
        return transaction_point;
    }

    public void setTransaction_point(int transaction_point) {
        this.transaction_point = transaction_point;
    }

    public int getBranch_user_id() {
        return branch_user_id;
    }

    public void setBranch_user_id(int branch_user_id) {
        this.branch_user_id = branch_user_id;
    }

    public int getOffer_id() {
        return offer_id;
    }

    public void setOffer_id(int offer_id) {
        this.offer_id = offer_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReq_id() {
        return req_id;
    }

    public void setReq_id(String req_id) {
        this.req_id = req_id;
    }
}
