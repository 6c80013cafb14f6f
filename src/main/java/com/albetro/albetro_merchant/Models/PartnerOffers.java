/*
 * One page of customer offers under key "customer_offers", with the page fields from
 * PagedResponse.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PartnerOffers extends PagedResponse {
    @SerializedName("customer_offers")
    private List<BranchOffers> customer_offers;

    public List<BranchOffers> getCustomer_offers() {
        return customer_offers;
    }
}
