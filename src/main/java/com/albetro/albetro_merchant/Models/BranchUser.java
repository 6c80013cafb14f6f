/*
 * Gson model of a branch user: id, role and active flag as ints, phone and pin as strings, and the
 * nested branch scanner.
 */
package com.albetro.albetro_merchant.Models;

import com.google.gson.annotations.SerializedName;

public class BranchUser {
    @SerializedName("id")
    private int id;
    @SerializedName("role")
    private int role;
    /**
     * Primitive int, so a missing key reads as 0.
     */
    @SerializedName("active")
    private int active;
    @SerializedName("phone")
    private String phone;
    @SerializedName("pin")
    private String pin;
    /**
     * The JSON key branch_scanner maps to a nested BranchScanner object; it stays null when the
     * key is absent.
     */
    @SerializedName("branch_scanner")
    private BranchScanner branchScanner;

    public int getId() {
        return id;
    }

    public int getRole() {
        return role;
    }

    public int getActive() {
        return active;
    }

    public String getPhone() {
        return phone;
    }

    public String getPin() {
        return pin;
    }

    public BranchScanner getBranchScanner() {
        return branchScanner;
    }
}
