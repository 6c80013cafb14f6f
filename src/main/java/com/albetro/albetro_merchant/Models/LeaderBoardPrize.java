/*
 * Gson model of a leaderboard prize: the month name and the prize text, both strings that stay
 * null when missing.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class LeaderBoardPrize {
    @SerializedName("month_name")
    private String month_name;
    @SerializedName("prize_text")
    private String prize_text;

    public String getMonth_name() {
        return month_name;
    }

    public String getPrize_text() {
        return prize_text;
    }
}
