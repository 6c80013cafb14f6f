/*
 * Describes one partner branch as Gson maps it from JSON: address, location, area, division, zip
 * code and coordinates as Strings, and ids and flags as boxed Integers. Every annotated field
 * carries @Expose, which only matters if the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation, in which case only those fields are read or written. A
 * branch can also hold a list of further PartnerBranch objects and a nested PartnerInfo under
 * "info".
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PartnerBranch {
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * The boxed Integer fields (days_remaining, id, main_branch, active, partner_account_id) read
     * null, not 0, when their key is missing, so callers that unbox them must check for null first
     * or get a NullPointerException.
     */
    @SerializedName("days_remaining")
    @Expose
    private Integer days_remaining;
    @SerializedName("partner_address")
    @Expose
    private String partnerAddress;
    @SerializedName("partner_location")
    @Expose
    private String partnerLocation;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Longitude and latitude arrive as text, so any numeric use needs parsing, e.g.
     * Double.parseDouble("90.41"), which throws on a null or non-numeric value.
     */
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("main_branch")
    @Expose
    private Integer mainBranch;
    @SerializedName("active")
    @Expose
    private Integer active;

    @SerializedName("partner_area")
    @Expose
    private String partnerArea;
    @SerializedName("partner_division")
    @Expose
    private String partnerDivision;
    @Expose
    @SerializedName("zip_code")
    private String zipCode;
    @Expose
    @SerializedName("partner_account_id")
    private Integer partnerAccountId;
    /**
     * Nested object parsed by Gson with PartnerInfo's own mapping; null if the key is absent.
     */
    @Expose
    @SerializedName("info")
    private PartnerInfo info;
    @Expose
    @SerializedName("partner_email")
    private String partnerEmail;
    @Expose
    @SerializedName("partner_mobile")
    private String partnerMobile;

    public List<PartnerBranch> getBranches() {
        return branches;
    }

    public void setBranches(List<PartnerBranch> branches) {
        this.branches = branches;
    }

    List<PartnerBranch> branches;
    public Integer getDays_remaining() {
        return days_remaining;
    }

    public void setDays_remaining(Integer days_remaining) {
        this.days_remaining = days_remaining;
    }

    public PartnerInfo getInfo() {
        return info;
    }

    public void setInfo(PartnerInfo info) {
        this.info = info;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getPartnerAccountId() {
        return partnerAccountId;
    }

    public void setPartnerAccountId(Integer partnerAccountId) {
        this.partnerAccountId = partnerAccountId;
    }

    public String getPartnerEmail() {
        return partnerEmail;
    }

    public void setPartnerEmail(String partnerEmail) {
        this.partnerEmail = partnerEmail;
    }

    public String getPartnerMobile() {
        return partnerMobile;
    }

    public void setPartnerMobile(String partnerMobile) {
        this.partnerMobile = partnerMobile;
    }

    public String getPartnerAddress() {
        return partnerAddress;
    }

    public void setPartnerAddress(String partnerAddress) {
        this.partnerAddress = partnerAddress;
    }

    public String getPartnerLocation() {
        return partnerLocation;
    }

    public void setPartnerLocation(String partnerLocation) {
        this.partnerLocation = partnerLocation;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getPartnerArea() {
        return partnerArea;
    }

    public void setPartnerArea(String partnerArea) {
        this.partnerArea = partnerArea;
    }

    public String getPartnerDivision() {
        return partnerDivision;
    }

    public void setPartnerDivision(String partnerDivision) {
        this.partnerDivision = partnerDivision;
    }

    public Integer getMainBranch() {
        return mainBranch;
    }

    public void setMainBranch(Integer mainBranch) {
        this.mainBranch = mainBranch;
    }

    public Integer getActive() {
        return active;
    }

    public void setActive(Integer active) {
        this.active = active;
    }
}
