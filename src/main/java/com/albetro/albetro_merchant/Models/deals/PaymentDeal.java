/*
 * Holds credit and debit totals and their used amounts as Gson parses them, each a primitive float
 * that stays 0 when its key is missing.
 */
package com.albetro.albetro_merchant.Models.deals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentDeal {
    @Expose
    @SerializedName("credit")
    private float credit;
    @Expose
    @SerializedName("credit_used")
    private float credit_used;
    @Expose
    @SerializedName("debit")
    private float debit;
    @Expose
    @SerializedName("debit_used")
    private float debit_used;
    /**
     * breakdown has no accessor, so only Gson fills it; PaymentResponse maps the same key name to
     * a PaymentBreakdown object instead of a string.
     */
    @Expose
    @SerializedName("breakdown")
    private String breakdown;

    public float getCredit() {
        return credit;
    }

    public void setCredit(float credit) {
        this.credit = credit;
    }

    public float getCredit_used() {
        return credit_used;
    }

    public void setCredit_used(float credit_used) {
        this.credit_used = credit_used;
    }

    public float getDebit() {
        return debit;
    }

    public void setDebit(float debit) {
        this.debit = debit;
    }

    public float getDebit_used() {
        return debit_used;
    }

    public void setDebit_used(float debit_used) {
        this.debit_used = debit_used;
    }
}
