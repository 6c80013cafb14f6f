/*
 * Holds one deal transaction row as Gson parses it: the deal heading plus the customer's full
 * name, profile image value and posting time, all as plain strings. No field has @Expose, so the
 * mapping relies on @SerializedName alone.
 */
package com.albetro.albetro_merchant.Models.deals;

import com.google.gson.annotations.SerializedName;

public class DealTransaction {
    @SerializedName("heading")
    private String heading;
    @SerializedName("customer_full_name")
    private String customer_full_name;
    @SerializedName("customer_profile_image")
    private String customer_profile_image;
    /**
     * posted_on keeps the raw string that was sent; no date parsing or formatting happens here.
     */
    @SerializedName("posted_on")
    private String posted_on;

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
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

    public String getPosted_on() {
        return posted_on;
    }

    public void setPosted_on(String posted_on) {
        this.posted_on = posted_on;
    }
}
