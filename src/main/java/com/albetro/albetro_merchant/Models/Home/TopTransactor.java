/*
 * Gson model of a leaderboard entry on the home screen: the profile image address, the name and an
 * int count that reads 0 when the key is missing.
 */
package com.albetro.albetro_merchant.Models.Home;

import com.google.gson.annotations.SerializedName;

public class TopTransactor {
    @SerializedName("profile_image")
    private String profile_image;
    @SerializedName("profile_name")
    private String profile_name;
    @SerializedName("count")
    private int count;

    public String getProfile_image() {
        return profile_image;
    }

    public String getProfile_name() {
        return profile_name;
    }

    public int getCount() {
        return count;
    }
}
