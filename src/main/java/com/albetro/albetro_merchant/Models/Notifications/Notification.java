/*
 * Holds one notification item read from JSON by Gson, mapping each field to its key with
 * @SerializedName only, so a Gson instance set to require @Expose would skip all of them. A nested
 * Request object is filled from the request key, and the rest are flat values with getters and
 * setters.
 */
package com.albetro.albetro_merchant.Models.Notifications;

import com.google.gson.annotations.SerializedName;

public class Notification {

    @SerializedName("id")
    private int id;

    @SerializedName("image")
    private String image;

    @SerializedName("customer_name")
    private String customer_name;

    /**
     * notification_type and source_id are boxed Integers and read as null when absent, while id
     * and seen are primitives that read as 0.
     */
    @SerializedName("notification_type")
    private Integer notification_type;

    @SerializedName("source_id")
    private Integer source_id;

    @SerializedName("customer_id")
    private String customer_id;

    @SerializedName("seen")
    private int seen;

    @SerializedName("posted_on")
    private String posted_on;

    @SerializedName("notification_text")
    private String notification_text;


    /**
     * The empty constructor leaves every field at its default until Gson or the setters assign it.
     */
    public Notification(){
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public Integer getNotification_type() {
        return notification_type;
    }

    public void setNotification_type(Integer notification_type) {
        this.notification_type = notification_type;
    }

    public Integer getSource_id(){ return source_id;}

    public void setSource_id(Integer source_id){this.source_id = source_id;}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public String getNotification_text() {
        return notification_text;
    }

    public void setNotification_text(String notification_text) {
        this.notification_text = notification_text;
    }

    public int getSeen() {
        return seen;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    public String getPosted_on() {
        return posted_on;
    }

    public void setPosted_on(String posted_on) {
        this.posted_on = posted_on;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Declared after the accessors, which does not change how Gson maps it; the nested object
     * under the request key becomes a Request instance, or null when the key is missing.
     */
    @SerializedName("request")
    private Request request;
}
