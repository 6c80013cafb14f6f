/*
 * One page of likes: the page fields come from PagedResponse and the list from key "likes".
 */
package com.albetro.albetro_merchant.Models.NewsFeed;

import com.google.gson.annotations.SerializedName;
import com.albetro.albetro_merchant.Models.PagedResponse;

import java.util.List;

public class PostLikeResponse extends PagedResponse {
    @SerializedName("likes")
    private List<PostLike> likes;

    public List<PostLike> getLikes() {
        return likes;
    }
}
