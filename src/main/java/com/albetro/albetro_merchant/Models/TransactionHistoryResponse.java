/*
 * One page of transactions under key "transactions", with the page fields from PagedResponse.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionHistoryResponse extends PagedResponse {
    @SerializedName("transactions")
    private List<Transaction> transactions;

    public List<Transaction> getTransactions() {
        return transactions;
    }
}
