/*
 * Gson model of an app version reply: an int version and a force_update flag.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class Version {
    @SerializedName("version")
    private int version;
    /**
     * Primitive boolean, so a missing key reads as false and no update is forced.
     */
    @SerializedName("force_update")
    private boolean force_update;

    public int getVersion() {
        return version;
    }

    public boolean isForce_update() {
        return force_update;
    }
}
