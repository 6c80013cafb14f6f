/*
 * One page of branch deals under key "deals", with the page fields from PagedResponse.
 */
package com.albetro.albetro_merchant.Models.deals;

import com.google.gson.annotations.SerializedName;
import com.albetro.albetro_merchant.Models.PagedResponse;

import java.util.List;

public class DealsResponse extends PagedResponse {
    @SerializedName("deals")
    private List<BranchDeals> deals;

    public List<BranchDeals> getDeals() {
        return deals;
    }
}
