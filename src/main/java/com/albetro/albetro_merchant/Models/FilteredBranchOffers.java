/*
 * Data holder for an offer that Gson fills from JSON, in a shape close to BranchOffers but with
 * date_duration and weekdays read as lists and an extra selling_point field. It has no image, full
 * description, use count or redeem fields, so any such keys in the JSON are ignored on parse.
 * Accessors only read and write fields.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilteredBranchOffers {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("branch_id")
    private Integer branch_id;
    /**
     * Must arrive as a JSON array; sending the single object that BranchOffers expects makes Gson
     * throw.
     */
    @Expose
    @SerializedName("date_duration")
    private List<TimeDateDuration> date_duration;
    /**
     * A list here too, matching CustomizePoint rather than BranchOffers.
     */
    @Expose
    @SerializedName("weekdays")
    private List<Weekdays> weekdays;
    @Expose
    @SerializedName("time_duration")
    private List<TimeDateDuration> time_duration;
    @SerializedName("selling_point")
    private Integer selling_point;
    /**
     * Boxed Integer fields are null when their key is missing; unbox them only after a null check.
     */
    @Expose
    @SerializedName("point")
    private Integer point;
    @Expose
    @SerializedName("active")
    private Integer active;
    @Expose
    @SerializedName("offer_description")
    private String offer_description;
    /**
     * price and actual_price are separate values; no discount or difference between them is
     * computed here.
     */
    @Expose
    @SerializedName("price")
    private Integer price;
    @Expose
    @SerializedName("counter_limit")
    private Integer counter_limit;
    /**
     * scan_limit and counter_limit are only stored; nothing here counts uses against them.
     */
    @Expose
    @SerializedName("scan_limit")
    private Integer scan_limit;
    @Expose
    @SerializedName("point_customize_id")
    private Integer point_customize_id;
    /**
     * Kept as raw text and not parsed here.
     */
    @Expose
    @SerializedName("tnc")
    private String  tnc;
    @Expose
    @SerializedName("valid_for")
    private String valid_for;
    @Expose
    @SerializedName("actual_price")
    private Integer actual_price;
    /**
     * This Boolean may be null as well as true or false, so a bare if (getExpired()) can throw.
     */
    @Expose
    @SerializedName("expired")
    private Boolean expired;
    /**
     * Nested object parsed independently of point_customize_id; the two are not checked against
     * each other.
     */
    @Expose
    @SerializedName("customized_point")
    private CustomizePoint customized_point;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(Integer branch_id) {
        this.branch_id = branch_id;
    }

    /**
     * List getters return the stored list itself, so edits by a caller change this object.
     */
    public List<TimeDateDuration> getDate_duration() {
        return date_duration;
    }

    public void setDate_duration(List<TimeDateDuration> date_duration) {
        this.date_duration = date_duration;
    }

    public List<Weekdays> getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(List<Weekdays> weekdays) {
        this.weekdays = weekdays;
    }

    public List<TimeDateDuration> getTime_duration() {
        return time_duration;
    }

    public void setTime_duration(List<TimeDateDuration> time_duration) {
        this.time_duration = time_duration;
    }

    public Integer getSelling_point() {
        return selling_point;
    }

    public void setSelling_point(Integer selling_point) {
        this.selling_point = selling_point;
    }

    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }

    public Integer getActive() {
        return active;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public String getOffer_description() {
        return offer_description;
    }

    public void setOffer_description(String offer_description) {
        this.offer_description = offer_description;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getCounter_limit() {
        return counter_limit;
    }

    public void setCounter_limit(Integer counter_limit) {
        this.counter_limit = counter_limit;
    }

    public Integer getScan_limit() {
        return scan_limit;
    }

    public void setScan_limit(Integer scan_limit) {
        this.scan_limit = scan_limit;
    }

    public Integer getPoint_customize_id() {
        return point_customize_id;
    }

    public void setPoint_customize_id(Integer point_customize_id) {
        this.point_customize_id = point_customize_id;
    }

    public String getTnc() {
        return tnc;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public String getValid_for() {
        return valid_for;
    }

    public void setValid_for(String valid_for) {
        this.valid_for = valid_for;
    }

    public Integer getActual_price() {
        return actual_price;
    }

    public void setActual_price(Integer actual_price) {
        this.actual_price = actual_price;
    }

    public Boolean getExpired() {
        return expired;
    }

    public void setExpired(Boolean expired) {
        this.expired = expired;
    }

    public CustomizePoint getCustomized_point() {
        return customized_point;
    }

    public void setCustomized_point(CustomizePoint customized_point) {
        this.customized_point = customized_point;
    }
}
