/*
 * Single-string reply; CreateFeedActivity reads its result as the uploaded image's address.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class ServerResponse {
    @SerializedName("result")
    private String result;

    public String getResult() {
        return result;
    }
}
