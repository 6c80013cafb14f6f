/*
 * Holds string keys and one integer result code. Most are instance fields and need an object to
 * read them. The key strings often differ from the field names, so REWARD_OBJECT maps to
 * "reward_key", and lookups must go through the constant.
 */
package com.albetro.albetro_merchant.Constants;

public class IntentConstants {

    public String CUSTOMER_ID = "customer_id";
    public String BRANCH_RESPONSE = "branch_response";
    public String COUPON_TYPE = "coupon_type";
    public String COUPON_REWARD_TEXT = "reward_text";
    public String CUSTOMER_REQUEST_CODE = "request_code";
    public String CUSTOMER_INFO = "customer_info";
    public String FBASE_NOTIFICATION = "fbase_notification";
    /**
     * Only these two keys are static, so they can be read without an instance.
     */
    public static String PHONE_NO = "phone";
    public static String str_receiver = "location_receiver";
    // Activity result code for the set for bonus points request
    public int ACTIVITY_RESULT_SET_FOR_BONUS_REQUEST = 5;
    public String REWARD_OBJECT = "reward_key";
    public String BRANCH_OBJECT = "branch_key";
    public String TRANSACTION_SORT_MONTH = "ts_month";
    public String TRANSACTION_SORT_YEAR = "ts_year";
    public String OFFER_JSON = "offer_json";
    public String POST_ID = "post_id";
    public String REVIEW_ID = "review_id";
    public String EDIT_POST = "edt_post";
    public String IMAGE_CHOOSE_GALLERY = "img_gallery";
    public String IMAGE_CHOOSE_CAMERA = "img_camera";
    public String OFFER_TNC = "offertnc";
    public String OFFER_FULL_DESC = "offerfulldesc";
}
