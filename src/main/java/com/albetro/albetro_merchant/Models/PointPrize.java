/*
 * Gson model of a points prize: its text and a boxed Integer point, which stays null when absent.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class PointPrize {
    @SerializedName("text")
    private String text;
    @SerializedName("point")
    private Integer point;

    public String getText() {
        return text;
    }

    public Integer getPoint() {
        return point;
    }
}
