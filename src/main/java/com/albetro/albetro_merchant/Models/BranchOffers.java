package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.albetro.albetro_merchant.Models.Reward.RedeemReward;

import java.util.List;

public class BranchOffers {
    /**
     * Boxed Integer fields stay null when their key is absent, so unboxing one, for example in
     * getPoint() + 1, throws NullPointerException unless checked first.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("branch_id")
    private Integer branch_id;
    /**
     * date_duration is read as a single object here but time_duration as a list, so the JSON must
     * send an object and an array respectively or Gson throws while parsing.
     */
    @Expose
    @SerializedName("date_duration")
    private TimeDateDuration date_duration;
    /**
     * Also a single object here, whereas CustomizePoint and FilteredBranchOffers read weekdays as
     * a list.
     */
    @Expose
    @SerializedName("weekdays")
    private Weekdays weekdays;
    @Expose
    @SerializedName("time_duration")
    private List<TimeDateDuration> time_duration;
    @Expose
    @SerializedName("point")
    private Integer point;
    @Expose
    @SerializedName("active")
    private Integer active;
    @Expose
    @SerializedName("offer_description")
    private String offer_description;
    @Expose
    @SerializedName("offer_full_description")
    private String offer_full_description;
    /**
     * price and actual_price are separate Integer fields; no relation between them is computed or
     * enforced here.
     */
    @Expose
    @SerializedName("price")
    private Integer price;
    /**
     * counter_limit and scan_limit are stored as sent; no counting against them happens in this
     * class.
     */
    @Expose
    @SerializedName("counter_limit")
    private Integer counter_limit;
    @Expose
    @SerializedName("scan_limit")
    private Integer scan_limit;
    @Expose
    @SerializedName("point_customize_id")
    private Integer point_customize_id;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("tnc")
    private String tnc;
    @Expose
    @SerializedName("valid_for")
    private String valid_for;
    @Expose
    @SerializedName("actual_price")
    private Integer actual_price;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when the key is missing; a bare
     * if (getExpired()) throws on null.
     */
    @Expose
    @SerializedName("expired")
    private Boolean expired;
    /**
     * Nested object parsed alongside point_customize_id; nothing here checks that the two agree.
     */
    @Expose
    @SerializedName("customized_point")
    private CustomizePoint customized_point;

    @Expose
    @SerializedName("offer_use_count")
    private Integer offer_use_count;
    /**
     * Nested object, null when the JSON has no redeem key or sends null for it.
     */
    @Expose
    @SerializedName("redeem")
    private RedeemReward redeem;


    /**
     * The accessors below only get and set; none copies, validates or derives anything.
     */
    public RedeemReward getRedeem() {
        return redeem;
    }

    public void setRedeem(RedeemReward redeem) {
        this.redeem = redeem;
    }

    public Integer getOffer_use_count() {
        return offer_use_count;
    }

    public void setOffer_use_count(Integer offer_use_count) {
        this.offer_use_count = offer_use_count;
    }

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

    public TimeDateDuration getDate_duration() {
        return date_duration;
    }

    public void setDate_duration(TimeDateDuration date_duration) {
        this.date_duration = date_duration;
    }

    public Weekdays getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(Weekdays weekdays) {
        this.weekdays = weekdays;
    }

    public List<TimeDateDuration> getTime_duration() {
        return time_duration;
    }

    /**
     * Replaces the list reference outright; passing null makes getTime_duration return null.
     */
    public void setTime_duration(List<TimeDateDuration> time_duration) {
        this.time_duration = time_duration;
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

    public String getOffer_full_description() {
        return offer_full_description;
    }

    public void setOffer_full_description(String offer_full_description) {
        this.offer_full_description = offer_full_description;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
