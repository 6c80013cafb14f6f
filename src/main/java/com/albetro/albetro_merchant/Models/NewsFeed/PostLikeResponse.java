package com.albetro.albetro_merchant.Models.NewsFeed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostLikeResponse {
    @SerializedName("likes")
    private List<PostLike> likes;
    @SerializedName("current_page")
    private int current_page;
    @SerializedName("last_page")
    private int last_page;
    @SerializedName("per_page")
    private int per_page;

    public List<PostLike> getLikes() {
        return likes;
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
}
