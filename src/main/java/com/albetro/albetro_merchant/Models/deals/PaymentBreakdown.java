package com.albetro.albetro_merchant.Models.deals;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentBreakdown {
    @SerializedName("credit")
    private float credit;
    @SerializedName("created_at")
    private String created_at;
    @SerializedName("breakdown")
    private List<PaymentBreakdown> breakdown;
    @SerializedName("current_page")
    private int current_page;
    @SerializedName("last_page")
    private int last_page;

    public float getCredit() {
        return credit;
    }

    public String getCreated_at() {
        return created_at;
    }

    public List<PaymentBreakdown> getBreakdown() {
        return breakdown;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }
}
