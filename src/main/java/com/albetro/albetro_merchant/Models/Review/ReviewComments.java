/*
 * Gson model of a review comment: an id, the text, the posted time and a moderation status.
 */
package com.albetro.albetro_merchant.Models.Review;

import com.google.gson.annotations.SerializedName;

public class ReviewComments {
    @SerializedName("id")
    private int id;
    @SerializedName("comment")
    private String comment;
    @SerializedName("posted_on")
    private String posted_on;
    /**
     * Boxed Integer, unlike id, so a missing status stays null and must be checked before
     * unboxing.
     */
    @SerializedName("moderation_status")
    private Integer moderation_status;

    public int getId() {
        return id;
    }

    public String getComment() {
        return comment;
    }

    public String getPosted_on() {
        return posted_on;
    }

    public Integer getModeration_status() {
        return moderation_status;
    }
}
