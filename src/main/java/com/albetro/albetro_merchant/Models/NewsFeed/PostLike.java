/*
 * One like on a post; it wraps the full CustomerInfo of the customer who liked it.
 */
package com.albetro.albetro_merchant.Models.NewsFeed;

import com.google.gson.annotations.SerializedName;

import com.albetro.albetro_merchant.Models.CustomerInfo;

public class PostLike {
    @SerializedName("customer")
    private CustomerInfo customer;

    public CustomerInfo getCustomer() {
        return customer;
    }
}
