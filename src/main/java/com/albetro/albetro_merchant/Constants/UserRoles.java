/*
 * Fixed weights for two user roles, with the owner's 500 above the scanner's 100.
 */
package com.albetro.albetro_merchant.Constants;

public class UserRoles {

    public static final int OWNER_WEIGHT = 500;
    public static final int SCANNER_WEIGHT = 100;

}
