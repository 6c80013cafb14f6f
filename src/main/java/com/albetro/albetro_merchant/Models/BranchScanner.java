/*
 * Data holder Gson fills from JSON, with a nested Branch and ScannerReward; its accessors only
 * read and write the fields.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class BranchScanner {
    @SerializedName("id")
    private Integer id;
    @SerializedName("full_name")
    private String full_name;
    @SerializedName("ip_authorized")
    private Integer ipAuthorized;
    @SerializedName("designation")
    private String designation;
    @SerializedName("branch_id")
    private Integer branchId;
    /**
     * branch_id and branch_user_id are plain numbers; they are not checked against the nested
     * branch object.
     */
    @SerializedName("branch_user_id")
    private Integer branchUserId;
    @SerializedName("branch")
    private Branch branch;
    /**
     * Nested objects stay null when absent, so callers must check before reading from them.
     */
    @SerializedName("scanner_reward")
    private ScannerReward scanner_reward;

    public ScannerReward getScanner_reward() {
        return scanner_reward;
    }

    public void setScanner_reward(ScannerReward scanner_reward) {
        this.scanner_reward = scanner_reward;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public Integer getIpAuthorized() {
        return ipAuthorized;
    }

    public void setIpAuthorized(Integer ipAuthorized) {
        this.ipAuthorized = ipAuthorized;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public Integer getBranchUserId() {
        return branchUserId;
    }

    public void setBranchUserId(Integer branchUserId) {
        this.branchUserId = branchUserId;
    }

    public Branch getBranch() {
        return branch;
    }

    public void setBranch(Branch branch) {
        this.branch = branch;
    }
}
