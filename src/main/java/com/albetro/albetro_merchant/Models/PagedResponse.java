package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

/**
 * The page fields that every paged reply carries beside its list.
 */
public class PagedResponse {
    @SerializedName("current_page")
    private int current_page;
    @SerializedName("last_page")
    private int last_page;
    @SerializedName("per_page")
    private int per_page;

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
