/*
 * Holds one page of leaderboard entries as Gson reads it from JSON, with the paging counters
 * current_page, last_page, per_page and total beside the list. Each field maps to the JSON key
 * named in its @SerializedName, so a Java field can be renamed freely but the key string must
 * match the server's spelling.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaderBoardPagination {
    @SerializedName("current_page")
    private int current_page;
    @SerializedName("last_page")
    private int last_page;

    @SerializedName("per_page")
    private int per_page;
    @SerializedName("total")
    private int total;

    /**
     * Stays null when the key is absent, while the int counters above fall back to 0 instead.
     */
    @SerializedName("leaderboard_response")
    private List<LeaderBoard> leaderboard_response;

    public List<LeaderBoard> getLeaderboard_response() {
        return leaderboard_response;
    }

    public void setLeaderboard_response(List<LeaderBoard> leaderboard_response) {
        this.leaderboard_response = leaderboard_response;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }
}
