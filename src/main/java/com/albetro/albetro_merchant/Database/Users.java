package com.albetro.albetro_merchant.Database;

/**
 * A phone number that logged in on this device, kept in Config.TABLE_USER.
 */
public class Users {
    private String phone_number;

    public Users(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getPhone_number() {
        return phone_number;
    }
}
