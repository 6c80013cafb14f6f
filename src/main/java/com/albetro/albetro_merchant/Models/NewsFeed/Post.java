/*
 * Maps one feed entry between JSON and Java through Gson, binding every field to a snake_case key
 * with @SerializedName and @Expose. It pairs each field with a getter and setter and holds no
 * logic, so values pass through unchanged in both directions.
 */
package com.albetro.albetro_merchant.Models.NewsFeed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Post {
    /**
     * Every numeric field is a boxed Integer, so a key absent from the JSON leaves null rather
     * than 0; assigning a getter result to an int unboxes it and throws NullPointerException in
     * that case.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("poster_id")
    private Integer poster_id;

    @Expose
    @SerializedName("poster_type")
    private Integer poster_type;

    @Expose
    @SerializedName("poster_name")
    private String poster_name;

    @Expose
    @SerializedName("poster_image")
    private String poster_image;

    /**
     * Kept as plain text with no check that it is well formed; it may be null or empty.
     */
    @Expose
    @SerializedName("image_url")
    private String image_url;

    @Expose
    @SerializedName("caption")
    private String caption;

    /**
     * Stored as the integer code the JSON gives; nothing here interprets its values.
     */
    @Expose
    @SerializedName("moderate_status")
    private Integer moderate_status;

    @Expose
    @SerializedName("posted_on")
    private String posted_on;

    @Expose
    @SerializedName("post_link")
    private String post_link;

    @Expose
    @SerializedName("header")
    private String header;

    /**
     * A plain stored count; nothing here keeps it in step with previous_like or previous_like_id,
     * so a caller that changes one must update the others itself.
     */
    @Expose
    @SerializedName("like_count")
    private Integer like_count;

    /**
     * Read alongside previous_like_id; both come from the same JSON object and neither setter
     * touches the other.
     */
    @Expose
    @SerializedName("previous_like")
    private Integer previous_like;

    @Expose
    @SerializedName("previous_like_id")
    private Integer previous_like_id;

    /**
     * Held as an Integer, not a Boolean, so any flag test must compare against the values the JSON
     * uses and handle null.
     */
    @Expose
    @SerializedName("pinned_post")
    private Integer pinned_post;

    public Integer getLike_count() {
        return like_count;
    }

    public void setLike_count(Integer like_count) {
        this.like_count = like_count;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPoster_id() {
        return poster_id;
    }

    public void setPoster_id(Integer poster_id) {
        this.poster_id = poster_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public Integer getModerate_status() {
        return moderate_status;
    }

    public void setModerate_status(Integer moderate_status) {
        this.moderate_status = moderate_status;
    }

    public String getPosted_on() {
        return posted_on;
    }

    public void setPosted_on(String posted_on) {
        this.posted_on = posted_on;
    }

    public Integer getPoster_type() {
        return poster_type;
    }

    public void setPoster_type(Integer poster_type) {
        this.poster_type = poster_type;
    }

    public String getPost_link() {
        return post_link;
    }

    public void setPost_link(String post_link) {
        this.post_link = post_link;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getPoster_image() {
        return poster_image;
    }

    public void setPoster_image(String poster_image) {
        this.poster_image = poster_image;
    }

    public String getPoster_name() {
        return poster_name;
    }

    public void setPoster_name(String poster_name) {
        this.poster_name = poster_name;
    }

    public Integer getPrevious_like() {
        return previous_like;
    }

    public void setPrevious_like(Integer previous_like) {
        this.previous_like = previous_like;
    }

    public Integer getPrevious_like_id() {
        return previous_like_id;
    }

    public void setPrevious_like_id(Integer previous_like_id) {
        this.previous_like_id = previous_like_id;
    }

    public Integer getPinned_post() {
        return pinned_post;
    }

    public void setPinned_post(Integer pinned_post) {
        this.pinned_post = pinned_post;
    }
}
