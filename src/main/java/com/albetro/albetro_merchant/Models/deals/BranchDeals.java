/*
 * Describes one deal offered by a branch, filled by Gson from JSON keys that match each
 * @SerializedName, with weekdays and date_duration parsed as nested objects. The class only stores
 * values. Pricing, discount, commission and limit fields are kept as received, and nothing here
 * computes a selling price or checks purchased or redeemed against quantity. Every field has
 * @Expose, so each one is parsed and serialized even under a Gson that requires the annotation.
 */
package com.albetro.albetro_merchant.Models.deals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.albetro.albetro_merchant.Models.TimeDateDuration;
import com.albetro.albetro_merchant.Models.Weekdays;

public class BranchDeals {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("quantity")
    private Integer quantity;
    @Expose
    @SerializedName("branch_id")
    private Integer branch_id;
    /**
     * Parsed as a nested Weekdays object rather than a flat value; null means the key was absent
     * or null.
     */
    @Expose
    @SerializedName("weekdays")
    private Weekdays weekdays;
    /**
     * Likewise a nested TimeDateDuration object, null when the key is absent.
     */
    @Expose
    @SerializedName("date_duration")
    private TimeDateDuration date_duration;
    @Expose
    @SerializedName("valid_for")
    private Integer valid_for;

    @Expose
    @SerializedName("point")
    private Integer point;
    @Expose
    @SerializedName("heading")
    private String heading;
    @Expose
    @SerializedName("actual_price")
    private Integer actual_price;
    @Expose
    @SerializedName("purchased")
    private Integer purchased;
    /**
     * Integer code for the kind of discount; this class never combines it with discount,
     * actual_price or selling_price, so it does no price arithmetic.
     */
    @Expose
    @SerializedName("discount_type")
    private Integer discount_type;
    @Expose
    @SerializedName("discount")
    private Integer discount;
    @Expose
    @SerializedName("selling_price")
    private Integer selling_price;
    /**
     * counter_limit and scan_limit are separate boxed counts, each stored as received and null
     * when absent.
     */
    @Expose
    @SerializedName("counter_limit")
    private Integer counter_limit;
    @Expose
    @SerializedName("tnc")
    private String tnc;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("priority")
    private Integer priority;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * active is a boxed Integer, not a boolean, so callers must test its value and handle null.
     */
    @Expose
    @SerializedName("active")
    private Integer active;
    /**
     * commission_type is a String while commission is an Integer, so callers read the type as text
     * and the amount as a number.
     */
    @Expose
    @SerializedName("commission_type")
    private String commission_type;
    @Expose
    @SerializedName("commission")
    private Integer commission;
    @Expose
    @SerializedName("scan_limit")
    private Integer scan_limit;
    @Expose
    @SerializedName("redeemed")
    private Integer redeemed;
    /**
     * Primitive boolean and the only unboxed field here: an absent key leaves false, so a deal
     * without this key reads as not expired.
     */
    @Expose
    @SerializedName("expired")
    private boolean expired;

    /**
     * Sets only id and quantity; every boxed field stays null and expired stays false until a
     * setter runs. Gson does not call this constructor when parsing, because the class has no
     * no-argument constructor, so parsed objects hold only the values present in the JSON.
     */
    public BranchDeals(Integer id, Integer quantity) {
        this.id = id;
        this.quantity = quantity;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(Integer branch_id) {
        this.branch_id = branch_id;
    }

    public TimeDateDuration getDate_duration() {
        return date_duration;
    }

    public void setDate_duration(TimeDateDuration date_duration) {
        this.date_duration = date_duration;
    }

    public Integer getValid_for() {
        return valid_for;
    }

    public void setValid_for(Integer valid_for) {
        this.valid_for = valid_for;
    }

    public Weekdays getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(Weekdays weekdays) {
        this.weekdays = weekdays;
    }

    public Integer getPoint() {
        return point;
    }

    public Integer getRedeemed() {
        return redeemed;
    }

    public void setRedeemed(Integer redeemed) {
        this.redeemed = redeemed;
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

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public Integer getActual_price() {
        return actual_price;
    }

    public void setActual_price(Integer actual_price) {
        this.actual_price = actual_price;
    }

    public Integer getSelling_price() {
        return selling_price;
    }

    public Integer getPurchased() {
        return purchased;
    }

    public void setPurchased(Integer purchased) {
        this.purchased = purchased;
    }

    public void setSelling_price(Integer selling_price) {
        this.selling_price = selling_price;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public Integer getDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(Integer discount_type) {
        this.discount_type = discount_type;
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

    public String getTnc() {
        return tnc;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCommission_type() {
        return commission_type;
    }

    public void setCommission_type(String commission_type) {
        this.commission_type = commission_type;
    }

    public Integer getCommission() {
        return commission;
    }

    public void setCommission(Integer commission) {
        this.commission = commission;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
