/*
 * Gson model of an extra discount: its text and an int discount, which reads 0 when the key is
 * absent.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class ExtraDiscount {
    @SerializedName("text")
    private String text;
    @SerializedName("discount")
    private int discount;

    public String getText() {
        return text;
    }

    public int getDiscount() {
        return discount;
    }
}
