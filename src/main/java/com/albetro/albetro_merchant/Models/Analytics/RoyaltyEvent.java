/*
 * Holds one event record mapped to and from JSON by Gson, with each field bound to a snake_case
 * key through @SerializedName; callers build it with the three-argument constructor and read or
 * change values through plain getters and setters.
 */
package com.albetro.albetro_merchant.Models.Analytics;

import com.google.gson.annotations.SerializedName;

public class RoyaltyEvent {

    @SerializedName("id")
    private int id;

    @SerializedName("event")
    private String event;

    @SerializedName("event_value")
    private String event_value;

    @SerializedName("customer_id")
    private String customer_id;

    @SerializedName("posted_on")
    private String posted_on;


    /**
     * Sets only event, event_value and customer_id; id stays 0 and posted_on stays null until a
     * setter or a JSON read fills them.
     */
    public RoyaltyEvent(String event, String event_value, String customer_id){
        this.event = event;
        this.event_value = event_value;
        this.customer_id = customer_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEvent_value() {
        return event_value;
    }

    public void setEvent_value(String event_value) {
        this.event_value = event_value;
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
}
