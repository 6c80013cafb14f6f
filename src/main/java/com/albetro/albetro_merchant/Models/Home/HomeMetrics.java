/*
 * Carries a set of dashboard counts and labels read from JSON by Gson, each field bound to its key
 * by @SerializedName and marked @Expose so it survives a Gson instance built to exclude fields
 * without that annotation. Values are only stored and returned; nothing here computes or checks
 * them.
 */
package com.albetro.albetro_merchant.Models.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeMetrics {

    /**
     * The int counters fall back to 0 when the JSON omits their key, so a missing count cannot be
     * told apart from a real zero.
     */
    @Expose
    @SerializedName("total_transaction")
    private int total_transaction;

    @Expose
    @SerializedName("running_month_transaction")
    private int running_month_transaction;

    @Expose
    @SerializedName("total_review")
    private int total_review;

    @Expose
    @SerializedName("running_month_review")
    private int running_month_review;

    /**
     * Kept as a String, so the text arrives exactly as sent and any numeric use needs parsing by
     * the caller, which fails on null or non-numeric text.
     */
    @Expose
    @SerializedName("rating")
    private String rating;

    /**
     * Also a String, like rating; it holds null when the key is absent.
     */
    @Expose
    @SerializedName("rating_change")
    private String rating_change;

    @Expose
    @SerializedName("total_profile_visit")
    private int total_profile_visit;

    @Expose
    @SerializedName("running_month_profile_visit")
    private int running_month_profile_visit;

    /**
     * Stored as received with no format check; null when the key is missing.
     */
    @Expose
    @SerializedName("peak_hour")
    private String peak_hour;


    public int getTotal_transaction() {
        return total_transaction;
    }

    public void setTotal_transaction(int total_transaction) {
        this.total_transaction = total_transaction;
    }

    public int getRunning_month_transaction() {
        return running_month_transaction;
    }

    public void setRunning_month_transaction(int running_month_transaction) {
        this.running_month_transaction = running_month_transaction;
    }

    public int getTotal_review() {
        return total_review;
    }

    public void setTotal_review(int total_review) {
        this.total_review = total_review;
    }

    public int getRunning_month_review() {
        return running_month_review;
    }

    public void setRunning_month_review(int running_month_review) {
        this.running_month_review = running_month_review;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRating_change() {
        return rating_change;
    }

    public void setRating_change(String rating_change) {
        this.rating_change = rating_change;
    }

    public int getTotal_profile_visit() {
        return total_profile_visit;
    }

    public void setTotal_profile_visit(int total_profile_visit) {
        this.total_profile_visit = total_profile_visit;
    }

    public int getRunning_month_profile_visit() {
        return running_month_profile_visit;
    }

    public void setRunning_month_profile_visit(int running_month_profile_visit) {
        this.running_month_profile_visit = running_month_profile_visit;
    }

    public String getPeak_hour() {
        return peak_hour;
    }

    public void setPeak_hour(String peak_hour) {
        this.peak_hour = peak_hour;
    }
}
