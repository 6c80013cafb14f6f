/*
 * Maps a reward record with an id, a scanner_id, a point count and a point_used count, all of them
 * primitive ints filled by Gson.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScannerReward {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("scanner_id")
    @Expose
    private int scanner_id;
    /**
     * A missing key leaves 0 here, so a record that lacks both point and point_used looks the same
     * as one with both set to 0.
     */
    @SerializedName("point")
    @Expose
    private int point;
    @SerializedName("point_used")
    @Expose
    private int point_used;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getScanner_id() {
        return scanner_id;
    }

    public void setScanner_id(int scanner_id) {
        this.scanner_id = scanner_id;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getPoint_used() {
        return point_used;
    }

    public void setPoint_used(int point_used) {
        this.point_used = point_used;
    }
}
