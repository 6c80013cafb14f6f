/*
 * Groups shared static values: result codes 1 to 3 for redeem flows, the language codes "en" and
 * "bn", customer tier numbers 1 to 4, the first page number, and string keys. None of them is
 * final, so any code can reassign them at runtime.
 */
package com.albetro.albetro_merchant.Constants;

public class StaticConstants {
    // ACTIVITY RESULT
    public static int ACTIVITY_RESULT_SET_FOR_COUPON_REDEEM = 1;
    public static int ACTIVITY_RESULT_SET_FOR_BONUS_REDEEM = 2;
    public static int ACTIVITY_RESULT_SET_FOR_BIRTHDAY_GIFT_REDEEM = 3;
    //Languages
    public static String LANGUAGE_ENGLISH = "en";
    public static String LANGUAGE_BANGLA = "bn";
    public static int CARD_NOT_ACTIVE = 1;

    // Pagination
    public static int PAGINATION_FIRST_PAGE = 1;

    public static String TOKEN = "token";

    // Current Customer Constants
    public static int GOLD_CUSTOMER = 1;
    public static int PLATINUM_CUSTOMER = 2;
    public static int GENERAL_CUSTOMER = 3;
    public static int GETAWAY_PARTNER = 4;

    // Location Data
    public static String LATITUDE = "latitude";
    public static String LONGITUDE = "longitude";

    // Account Status
    public static int ACTIVE = 1;
}
