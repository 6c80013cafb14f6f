/*
 * One page of review likes under key "likes", with the page numbers from PagedResponse.
 */
package com.albetro.albetro_merchant.Models.Review;

import com.google.gson.annotations.SerializedName;
import com.albetro.albetro_merchant.Models.PagedResponse;

import java.util.List;

public class ReviewLikeResponse extends PagedResponse {
    @SerializedName("likes")
    private List<ReviewLike> likes;

    public List<ReviewLike> getLikes() {
        return likes;
    }
}
