/*
 * One page of news feed posts under key "posts", with the page numbers inherited from
 * PagedResponse.
 */
package com.albetro.albetro_merchant.Models.NewsFeed;

import com.google.gson.annotations.SerializedName;
import com.albetro.albetro_merchant.Models.PagedResponse;

import java.util.List;

public class PostResponse extends PagedResponse {
    @SerializedName("posts")
    private List<Post> posts;

    public List<Post> getPosts() {
        return posts;
    }
}
