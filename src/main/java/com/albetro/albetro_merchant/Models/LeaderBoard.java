/*
 * Data holder for one leaderboard row that Gson fills from JSON: a branch id, partner name, image,
 * area and points, plus prev_date and prev_index values.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaderBoard {
    @Expose
    @SerializedName("branch_id")
    private Integer branch_id;
    @Expose
    @SerializedName("partner_name")
    private String partner_name;
    /**
     * Kept as a string exactly as sent; nothing here checks that it can be loaded.
     */
    @Expose
    @SerializedName("profile_image")
    private String profile_image;
    @Expose
    @SerializedName("area")
    private String area;
    /**
     * Integer points may be null when absent, so comparing or adding them must handle null before
     * unboxing.
     */
    @Expose
    @SerializedName("point")
    private Integer point;
    /**
     * Raw text, not parsed into a date here.
     */
    @Expose
    @SerializedName("prev_date")
    private String prev_date;
    /**
     * Stored as sent; this class computes no rank and no change against it.
     */
    @Expose
    @SerializedName("prev_index")
    private Integer prev_index;

    /**
     * Getters return null for any key the JSON did not send.
     */
    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public String getPartner_name() {
        return partner_name;
    }

    public void setPartner_name(String partner_name) {
        this.partner_name = partner_name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Integer getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(Integer branch_id) {
        this.branch_id = branch_id;
    }

    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }

    public String getPrev_date() {
        return prev_date;
    }

    public void setPrev_date(String prev_date) {
        this.prev_date = prev_date;
    }

    public Integer getPrev_index() {
        return prev_index;
    }

    public void setPrev_index(Integer prev_index) {
        this.prev_index = prev_index;
    }
}
