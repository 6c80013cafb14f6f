/*
 * Wraps a reply with two nested objects, the paged leaderboard under "leaderboard" and a
 * LeaderBoardPrize under "leaderboard_prize", both filled by Gson through the field annotations.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class LeaderBoardResponse {
    /**
     * Either nested object is null if its key is missing from the JSON.
     */
    @SerializedName("leaderboard")
    private LeaderBoardPagination leaderboard;

    @SerializedName("leaderboard_prize")
    private LeaderBoardPrize leaderboard_prize;

    public LeaderBoardPrize getLeaderboard_prize() {
        return leaderboard_prize;
    }

    public void setLeaderboard_prize(LeaderBoardPrize leaderboard_prize) {
        this.leaderboard_prize = leaderboard_prize;
    }

    public LeaderBoardPagination getLeaderboard() {
        return leaderboard;
    }

    public void setLeaderboard(LeaderBoardPagination leaderboard) {
        this.leaderboard = leaderboard;
    }
}
