/*
 * Reply to a token request, holding the token string and an error text; a missing key leaves its
 * field null.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class JWTResponse {
    @SerializedName("token")
    private String token;
    @SerializedName("error")
    private String error;

    public String getToken() {
        return token;
    }

    public String getError() {
        return error;
    }
}
