/*
 * Carries a payment summary that Gson parses from the keys last_paid, due and paid, with last_paid
 * kept as the raw string received.
 */
package com.albetro.albetro_merchant.Models.Reward;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentInfo {
    @Expose
    @SerializedName("last_paid")
    private String last_paid;
    /**
     * due and paid are boxed, so a missing key yields null rather than 0.
     */
    @Expose
    @SerializedName("due")
    private Integer due;
    @Expose
    @SerializedName("paid")
    private Integer paid;

    public Integer getDue() {
        return due;
    }

    public void setDue(Integer due) {
        this.due = due;
    }

    public String getLast_paid() {
        return last_paid;
    }

    public void setLast_paid(String last_paid) {
        this.last_paid = last_paid;
    }

    public Integer getPaid() {
        return paid;
    }

    public void setPaid(Integer paid) {
        this.paid = paid;
    }
}
