/*
 * Holds a bill result read by Gson: three int amounts under "bill", "discount" and "bill_amount",
 * plus the requestCode and customerID Strings.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class TransactionBillResponse {
    /**
     * The class stores the three amounts exactly as given and computes none of them from the
     * others.
     */
    @SerializedName("bill")
    private int bill;

    @SerializedName("discount")
    private int discount;

    @SerializedName("bill_amount")
    private int bill_amount;

    /**
     * These two keys are camelCase in the JSON while bill_amount is snake_case; each annotation
     * must match the server's exact spelling, because Gson matches keys case-sensitively.
     */
    @SerializedName("requestCode")
    private String requestCode;

    @SerializedName("customerID")
    private String customerID;


    public int getBill() {
        return bill;
    }

    public void setBill(int bill) {
        this.bill = bill;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getBill_amount() {
        return bill_amount;
    }

    public void setBill_amount(int bill_amount) {
        this.bill_amount = bill_amount;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }
}
