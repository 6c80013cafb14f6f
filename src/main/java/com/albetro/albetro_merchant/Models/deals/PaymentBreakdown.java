/*
 * Serves both as a page and as an entry. DealPaymentDetailActivity reads the outer object's page
 * fields and breakdown list, and each item in that list is again a PaymentBreakdown carrying one
 * credit and its created_at.
 */
package com.albetro.albetro_merchant.Models.deals;

import com.google.gson.annotations.SerializedName;
import com.albetro.albetro_merchant.Models.PagedResponse;

import java.util.List;

public class PaymentBreakdown extends PagedResponse {
    /**
     * A primitive float, so a missing credit reads 0.
     */
    @SerializedName("credit")
    private float credit;
    @SerializedName("created_at")
    private String created_at;
    @SerializedName("breakdown")
    private List<PaymentBreakdown> breakdown;

    public float getCredit() {
        return credit;
    }

    public String getCreated_at() {
        return created_at;
    }

    public List<PaymentBreakdown> getBreakdown() {
        return breakdown;
    }
}
