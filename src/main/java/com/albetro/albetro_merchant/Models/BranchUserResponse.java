/*
 * Reply to a branch user request, holding the user object and an error text; a key that is absent
 * leaves its field null.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class BranchUserResponse {
    @SerializedName("user")
    private BranchUser user;
    @SerializedName("error")
    private String error;

    public BranchUser getUser() {
        return user;
    }

    public String getError() {
        return error;
    }
}
