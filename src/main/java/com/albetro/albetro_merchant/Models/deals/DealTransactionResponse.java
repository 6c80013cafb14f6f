/*
 * One page of deal transactions; the JSON key deal_transactions maps to the list, and the page
 * fields come from PagedResponse.
 */
package com.albetro.albetro_merchant.Models.deals;

import com.google.gson.annotations.SerializedName;
import com.albetro.albetro_merchant.Models.PagedResponse;

import java.util.List;

public class DealTransactionResponse extends PagedResponse {
    @SerializedName("deal_transactions")
    private List<DealTransaction> dealTransactions;

    public List<DealTransaction> getDealTransactions() {
        return dealTransactions;
    }
}
