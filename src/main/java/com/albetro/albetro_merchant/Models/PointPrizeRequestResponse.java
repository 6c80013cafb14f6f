package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PointPrizeRequestResponse {
    @SerializedName("scanner_prizes")
    private List<PointPrizeRequest> scanner_prizes;
    @SerializedName("total")
    private int total;
    @SerializedName("current_page")
    private int current_page;
    @SerializedName("last_page")
    private int last_page;
    @SerializedName("per_page")
    private int per_page;

    public List<PointPrizeRequest> getScanner_prizes() {
        return scanner_prizes;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getPer_page() {
        return per_page;
    }
}
