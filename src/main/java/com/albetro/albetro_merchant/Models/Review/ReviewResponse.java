/*
 * One page of reviews under key "reviews", with the page fields from PagedResponse.
 */
package com.albetro.albetro_merchant.Models.Review;

import com.google.gson.annotations.SerializedName;
import com.albetro.albetro_merchant.Models.PagedResponse;

import java.util.List;

public class ReviewResponse extends PagedResponse {
    @SerializedName("reviews")
    private List<Reviews> reviews;

    public List<Reviews> getReviews() {
        return reviews;
    }
}
