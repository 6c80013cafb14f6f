/*
 * Wraps a payment reply parsed by Gson: the totals under payment_details become a PaymentDeal, and
 * the breakdown key becomes a PaymentBreakdown object.
 */
package com.albetro.albetro_merchant.Models.deals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentResponse {
    @Expose
    @SerializedName("payment_details")
    private PaymentDeal payment_details;
    /**
     * Either field is null when its key is missing from the reply.
     */
    @Expose
    @SerializedName("breakdown")
    private PaymentBreakdown breakdown;

    public PaymentDeal getPayment_details() {
        return payment_details;
    }

    public void setPayment_details(PaymentDeal payment_details) {
        this.payment_details = payment_details;
    }

    public PaymentBreakdown getBreakdown() {
        return breakdown;
    }

    public void setBreakdown(PaymentBreakdown breakdown) {
        this.breakdown = breakdown;
    }
}
