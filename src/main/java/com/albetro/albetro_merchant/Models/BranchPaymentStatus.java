/*
 * Gson model of a branch's payment totals and the time of their last change.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class BranchPaymentStatus {
    /**
     * Boxed Integer, so a missing or null key reads as null rather than 0, and callers must check
     * for null before unboxing.
     */
    @SerializedName("total_amount")
    private Integer total_amount;
    @SerializedName("paid_amount")
    private Integer paid_amount;
    @SerializedName("updated_at")
    private String updated_at;

    public Integer getTotal_amount() {
        return total_amount;
    }

    public Integer getPaid_amount() {
        return paid_amount;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
