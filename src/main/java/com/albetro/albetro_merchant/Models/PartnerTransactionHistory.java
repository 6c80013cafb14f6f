/*
 * Pairs two int totals, discount_sum and amount_sum, with a nested TransactionHistoryResponse read
 * from the "transactionHistory" key.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class PartnerTransactionHistory {
    @SerializedName("discount_sum")
    private int discount_sum;

    @SerializedName("amount_sum")
    private int amount_sum;

    /**
     * The JSON key is camelCase and differs from the field name; renaming the field is harmless,
     * but the annotation string must stay "transactionHistory" or the nested object stays null.
     */
    @SerializedName("transactionHistory")
    private TransactionHistoryResponse transactionHistoryResponse;


    public int getAmount_sum() {
        return amount_sum;
    }

    public void setAmount_sum(int amount_sum) {
        this.amount_sum = amount_sum;
    }

    public int getDiscount_sum() {
        return discount_sum;
    }

    public void setDiscount_sum(int discount_sum) {
        this.discount_sum = discount_sum;
    }

    public TransactionHistoryResponse getTransactionHistoryResponse() {
        return transactionHistoryResponse;
    }

    public void setTransactionHistoryResponse(TransactionHistoryResponse transactionHistoryResponse) {
        this.transactionHistoryResponse = transactionHistoryResponse;
    }
}
