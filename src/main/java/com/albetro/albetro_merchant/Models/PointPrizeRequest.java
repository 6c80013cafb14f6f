/*
 * Gson model of a scanner's prize request: its text, an int status that reads 0 when missing, and
 * the posted time as a string.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class PointPrizeRequest {
    @SerializedName("text")
    private String text;
    @SerializedName("status")
    private int status;
    @SerializedName("posted_on")
    private String posted_on;

    public String getText() {
        return text;
    }

    public int getStatus() {
        return status;
    }

    public String getPosted_on() {
        return posted_on;
    }
}
