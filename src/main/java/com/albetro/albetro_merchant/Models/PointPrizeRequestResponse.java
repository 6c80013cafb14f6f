/*
 * One page of a scanner's prize requests under key "scanner_prizes", plus an int total, next to
 * the page fields from PagedResponse.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PointPrizeRequestResponse extends PagedResponse {
    @SerializedName("scanner_prizes")
    private List<PointPrizeRequest> scanner_prizes;
    @SerializedName("total")
    private int total;

    public List<PointPrizeRequest> getScanner_prizes() {
        return scanner_prizes;
    }

    public int getTotal() {
        return total;
    }
}
