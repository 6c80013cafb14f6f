/*
 * Holds one customer account as Gson maps it from JSON, each field filled from the key in its
 * @SerializedName and changed only through setters that store values with no checks. No field
 * carries @Expose, so a Gson set to exclude unexposed fields would leave all of them unset.
 */
package com.albetro.albetro_merchant.Models.Reward;

import com.google.gson.annotations.SerializedName;

public class CustomerAccount {
    @SerializedName("customer_id")
    private String customer_id;
    @SerializedName("customer_serial_id")
    private String customer_serial_id;
    @SerializedName("customer_username")
    private String customer_username;
    @SerializedName("pin")
    private String pin;
    /**
     * Primitive int, so an absent key leaves 0, and a missing status looks the same as a status of
     * 0.
     */
    @SerializedName("moderator_status")
    private int moderator_status;
    /**
     * Boxed Integer, unlike moderator_status: an absent key leaves null, and unboxing
     * getIsSuspended() then throws.
     */
    @SerializedName("isSuspended")
    private Integer isSuspended;

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_serial_id() {
        return customer_serial_id;
    }

    public void setCustomer_serial_id(String customer_serial_id) {
        this.customer_serial_id = customer_serial_id;
    }

    public String getCustomer_username() {
        return customer_username;
    }

    public void setCustomer_username(String customer_username) {
        this.customer_username = customer_username;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public int getModerator_status() {
        return moderator_status;
    }

    public void setModerator_status(int moderator_status) {
        this.moderator_status = moderator_status;
    }

    public Integer getIsSuspended() {
        return isSuspended;
    }

    public void setIsSuspended(Integer isSuspended) {
        this.isSuspended = isSuspended;
    }
}
