/*
 * Gson model of the days of the week, one int per day keyed by its three-letter name, starting
 * from Saturday.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class Weekdays {
    /**
     * Each day is a primitive int, so a day missing from the JSON reads 0, the same as an explicit
     * 0.
     */
    @SerializedName("sat")
    private int sat;
    @SerializedName("sun")
    private int sun;
    @SerializedName("mon")
    private int mon;
    @SerializedName("tue")
    private int tue;
    @SerializedName("wed")
    private int wed;
    @SerializedName("thu")
    private int thu;
    @SerializedName("fri")
    private int fri;

    public int getSat() {
        return sat;
    }

    public int getSun() {
        return sun;
    }

    public int getMon() {
        return mon;
    }

    public int getTue() {
        return tue;
    }

    public int getWed() {
        return wed;
    }

    public int getThu() {
        return thu;
    }

    public int getFri() {
        return fri;
    }
}
