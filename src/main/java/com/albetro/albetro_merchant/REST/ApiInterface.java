/*
 * Declares the backend's HTTP endpoints as Retrofit methods. A Retrofit instance, such as the one
 * from ApiClient.getClient(), turns each method into a Call that sends the request when executed
 * or enqueued. Paths have no leading slash, so they resolve under BASE_URL or the merchant.baseUrl
 * override. Most methods take the caller's Authorization value as a header argument. @Field values
 * go into a url-encoded form body, while @Query values such as page go into the URL, even on the
 * same request.
 */
package com.albetro.albetro_merchant.REST;

import com.albetro.albetro_merchant.Models.Analytics.RoyaltyEvent;
import com.albetro.albetro_merchant.Models.BranchPaymentStatus;
import com.albetro.albetro_merchant.Models.BranchUserResponse;
import com.albetro.albetro_merchant.Models.CustomerInfo;
import com.albetro.albetro_merchant.Models.Home.HomeMetrics;
import com.albetro.albetro_merchant.Models.Home.TopTransactor;
import com.albetro.albetro_merchant.Models.JWTResponse;
import com.albetro.albetro_merchant.Models.LeaderBoardResponse;
import com.albetro.albetro_merchant.Models.NewsFeed.Post;
import com.albetro.albetro_merchant.Models.NewsFeed.PostLikeResponse;
import com.albetro.albetro_merchant.Models.NewsFeed.PostResponse;
import com.albetro.albetro_merchant.Models.Notifications.Notification;
import com.albetro.albetro_merchant.Models.Notifications.NotificationResponse;
import com.albetro.albetro_merchant.Models.Notifications.Request;
import com.albetro.albetro_merchant.Models.OfferTransaction;
import com.albetro.albetro_merchant.Models.PartnerOffers;
import com.albetro.albetro_merchant.Models.PartnerRewards;
import com.albetro.albetro_merchant.Models.PartnerTransactionHistory;
import com.albetro.albetro_merchant.Models.PointPrize;
import com.albetro.albetro_merchant.Models.PointPrizeRequest;
import com.albetro.albetro_merchant.Models.PointPrizeRequestResponse;
import com.albetro.albetro_merchant.Models.RequestWish;
import com.albetro.albetro_merchant.Models.Review.ReviewComments;
import com.albetro.albetro_merchant.Models.Review.ReviewLike;
import com.albetro.albetro_merchant.Models.Review.ReviewLikeResponse;
import com.albetro.albetro_merchant.Models.Review.ReviewResponse;
import com.albetro.albetro_merchant.Models.Reward.PaymentInfo;
import com.albetro.albetro_merchant.Models.ServerResponse;
import com.albetro.albetro_merchant.Models.TransactionBillResponse;
import com.albetro.albetro_merchant.Models.Version;
import com.albetro.albetro_merchant.Models.deals.DealTransactionResponse;
import com.albetro.albetro_merchant.Models.deals.DealsResponse;
import com.albetro.albetro_merchant.Models.deals.PaymentResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Methods with no Authorization argument send no such header. On the client ApiClient builds for
 * versions other than Android 7.x, a 401 on those calls is replayed once with Basic credentials.
 * Calls that already carry a token get their 401 back unchanged.
 */
public interface ApiInterface {
    @FormUrlEncoded
    @POST("api/request/offer")
    Call<RequestWish> addOfferRequest(@Header("Authorization") String token, @Field("comment") String comment);

    /**
     * The image field is sent as a string, not as a file. uploadPostImage is the multipart call
     * that sends image bytes.
     */
    @FormUrlEncoded
    @POST("api/merchant/post")
    Call<Post> addPost(@Header("Authorization") String token, @Field("image") String image, @Field("title") String title,
            @Field("caption") String caption);

    @GET("api/check_m_version")
    Call<Version> checkVersion();

    @FormUrlEncoded
    @POST("api/bonus_coupon_transaction")
    Call<OfferTransaction> confirmCoupon(@Header("Authorization") String token, @Field("customer_id") String customerId,
            @Field("requestCode") String requestCode);

    /**
     * redeemId is a boxed Integer, so a null leaves redeem_id out of the form body. offerId is a
     * primitive int and is always sent, including 0.
     */
    @FormUrlEncoded
    @POST("api/offer_transaction")
    Call<OfferTransaction> confirmOffer(@Header("Authorization") String token, @Field("customer_id") String customerId,
            @Field("redeem_id") Integer redeemId, @Field("guid") String guid, @Field("offer_id") int offerId);

    /**
     * replyId is boxed, so passing null posts no reply_id field at all.
     */
    @FormUrlEncoded
    @POST("api/merchant/review/reply/delete")
    Call<String> deleteReply(@Header("Authorization") String token, @Field("reply_id") Integer replyId);

    @FormUrlEncoded
    @POST("api/merchant/post/edit")
    Call<Post> editPost(@Header("Authorization") String token, @Field("image") String image, @Field("title") String title,
            @Field("caption") String caption, @Field("post_id") int postId);

    @FormUrlEncoded
    @POST("api/merchant/review/reply/edit")
    Call<ReviewComments> editReply(@Header("Authorization") String token, @Field("reply_id") Integer replyId,
            @Field("reply") String reply);

    /**
     * The page number is appended as a query, e.g. page 3 requests api/merchant/deals?page=3.
     */
    @GET("api/merchant/deals")
    Call<DealsResponse> getBranchDeals(@Header("Authorization") String token, @Query("page") int page);

    /**
     * Shares the api/scan_offers path with getScanOffers but sends no customer_id query.
     */
    @GET("api/scan_offers")
    Call<PartnerOffers> getBranchOffers(@Header("Authorization") String token, @Query("page") int page);

    @GET("api/coupon_payment_stats")
    Call<BranchPaymentStatus> getBranchPaymentStatus(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("api/check_customer")
    Call<CustomerInfo> getCustomerInfo(@Header("Authorization") String token, @Field("customer_id") String customerId);

    /**
     * Uses the same endpoint as getDealPaymentInfo. branch_id goes in the form body and page in
     * the URL, e.g. branch 5, page 2 posts branch_id=5 to api/voucher/payment_history?page=2.
     */
    @FormUrlEncoded
    @POST("api/voucher/payment_history")
    Call<PaymentResponse> getDealPaymentBreakdown(@Header("Authorization") String token, @Field("branch_id") int branchId,
            @Query("page") int page);

    @FormUrlEncoded
    @POST("api/voucher/payment_history")
    Call<PaymentResponse> getDealPaymentInfo(@Header("Authorization") String token, @Field("branch_id") int branchId);

    /**
     * sort is written as the text true or false in the body. A null year omits the year field,
     * while month is sent as given.
     */
    @FormUrlEncoded
    @POST("api/merchant/deal_redeemed")
    Call<DealTransactionResponse> getDealTransaction(@Header("Authorization") String token, @Field("year") Integer year,
            @Field("month") String month, @Field("sort") boolean sort, @Query("page") int page);

    @GET("api/leaderboard")
    Call<LeaderBoardResponse> getLeaderboard(@Query("page") int page);

    @GET("api/notifications")
    Call<NotificationResponse> getNotification(@Header("Authorization") String token, @Query("page") int page);

    /**
     * The response body is read by the Gson converter as a bare JSON number rather than an object.
     */
    @GET("api/notification/count")
    Call<Integer> getNotificationCount(@Header("Authorization") String token);

    @GET("api/merchant/metrics")
    Call<HomeMetrics> getPartnerMetrics(@Header("Authorization") String token);

    @GET("api/partner_transaction_history")
    Call<PartnerTransactionHistory> getPartnerTransactionHistory(@Header("Authorization") String token,
            @Query("page") int page);

    @GET("api/payment/info")
    Call<PaymentInfo> getPaymentInfo(@Header("Authorization") String token);

    /**
     * A POST whose only parameter is the header, so the request body is empty. The reply is read
     * as a JSON array of integers.
     */
    @POST("api/merchant/peak_hour")
    Call<List<Integer>> getPeakHour(@Header("Authorization") String token);

    @GET("api/point_prizes")
    Call<List<PointPrize>> getPointPrizes();

    @FormUrlEncoded
    @POST("api/merchant/post/single")
    Call<PostResponse> getPost(@Header("Authorization") String token, @Field("post_id") int postId);

    /**
     * Sends no token. post_id travels in the form body and page in the query string.
     */
    @FormUrlEncoded
    @POST("api/app/getPostLikes")
    Call<PostLikeResponse> getPostLikeList(@Field("post_id") int postId, @Query("page") int page);

    /**
     * Resolves to the base URL plus v2/share_post.json, outside the api/ prefix. The id is an int
     * and customer_id is a string query.
     */
    @GET("v2/share_post.json")
    Call<ServerResponse> getPostLink(@Query("id") int id, @Query("customer_id") String customerId);

    @GET("api/merchant/posts")
    Call<PostResponse> getPosts(@Header("Authorization") String token, @Query("page") int page);

    @GET("api/scanner_prize_history")
    Call<PointPrizeRequestResponse> getPrizeHistory(@Header("Authorization") String token, @Query("page") int page);

    @FormUrlEncoded
    @POST("api/merchant/review/single")
    Call<ReviewResponse> getReview(@Header("Authorization") String token, @Field("review_id") int reviewId);

    @FormUrlEncoded
    @POST("api/app/getReviewLikes")
    Call<ReviewLikeResponse> getReviewLikeList(@Field("review_id") int reviewId, @Query("page") int page);

    /**
     * share_review.json sits directly under the base URL. Unlike getPostLink, its id is passed as
     * a String.
     */
    @GET("share_review.json")
    Call<ServerResponse> getReviewLink(@Query("id") String id);

    @GET("api/merchant/reviews")
    Call<ReviewResponse> getReviews(@Header("Authorization") String token, @Query("page") int page);

    @GET("api/branch/rewards")
    Call<PartnerRewards> getRewards(@Header("Authorization") String token, @Query("page") int page);

    /**
     * customerId is added as a query. A null value leaves customer_id out of the URL, so the
     * request then matches getBranchOffers.
     */
    @GET("api/scan_offers")
    Call<PartnerOffers> getScanOffers(@Header("Authorization") String token, @Query("customer_id") String customerId,
            @Query("page") int page);

    @GET("api/branch_user")
    Call<BranchUserResponse> getScannerData(@Header("Authorization") String token);

    @GET("api/merchant/top_transactor")
    Call<List<TopTransactor>> getTopTransactors(@Header("Authorization") String token);

    /**
     * All five values are posted in one form. couponType and discount are ints and are always
     * present, e.g. a discount of 0 is sent as discount=0.
     */
    @FormUrlEncoded
    @POST("api/calculate_bill")
    Call<TransactionBillResponse> getTransactionBill(@Header("Authorization") String token, @Field("bill") String bill,
            @Field("customer_id") String customerId, @Field("coupon_type") int couponType,
            @Field("request_code") String requestCode, @Field("discount") int discount);

    /**
     * Sends phone and pin as form fields with no Authorization header. It is the call that yields
     * a JWTResponse from credentials rather than from an existing token.
     */
    @FormUrlEncoded
    @POST("api/branch_user_login")
    Call<JWTResponse> login(@Field("phone") String phone, @Field("pin") String pin);

    @FormUrlEncoded
    @POST("api/notification/seen")
    Call<Notification> markNotification(@Header("Authorization") String token, @Field("id") int id);

    /**
     * A GET that takes only the token. It is the counterpart of setFirebaseToken, which posts the
     * new f_token value.
     */
    @GET("api/remove_f_token")
    Call<BranchUserResponse> removeFirebaseToken(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("api/merchant/post/delete")
    Call<String> removePost(@Header("Authorization") String token, @Field("post_id") Integer postId);

    @FormUrlEncoded
    @POST("api/merchant/review/reply")
    Call<ReviewComments> replyReview(@Header("Authorization") String token, @Field("review_id") int reviewId,
            @Field("reply") String reply);

    @FormUrlEncoded
    @POST("api/request_scan_prize")
    Call<PointPrizeRequest> requestPointPrize(@Header("Authorization") String token,
            @Field("reward_details") String rewardDetails, @Field("point") int point,
            @Field("request_comment") String requestComment);

    @FormUrlEncoded
    @POST("api/merchant/review/like")
    Call<ReviewLike> reviewLike(@Header("Authorization") String token, @Field("review_id") int reviewId);

    /**
     * Unlike reviewLike, which sends review_id, this takes the like_id of an existing like.
     */
    @FormUrlEncoded
    @POST("api/merchant/review/unlike")
    Call<ServerResponse> reviewUnlike(@Header("Authorization") String token, @Field("like_id") int likeId);

    /**
     * Sends no token. All three values are strings in the form body, and a null one is left out.
     */
    @FormUrlEncoded
    @POST("api/app/log_events")
    Call<RoyaltyEvent> sendLogs(@Field("event") String event, @Field("event_value") String eventValue,
            @Field("customer_id") String customerId);

    @FormUrlEncoded
    @POST("api/update_f_token")
    Call<BranchUserResponse> setFirebaseToken(@Header("Authorization") String token,
            @Field("f_token") String firebaseToken);

    /**
     * page goes into the URL, while month and year go into the form body.
     */
    @FormUrlEncoded
    @POST("api/sort_partner_transaction_history")
    Call<PartnerTransactionHistory> sortPartnerTransaction(@Header("Authorization") String token, @Query("page") int page,
            @Field("month") String month, @Field("year") int year);

    /**
     * Both id and status are ints, so both are always posted.
     */
    @FormUrlEncoded
    @POST("api/transaction/request/update")
    Call<Request> updateTransactionRequest(@Header("Authorization") String token, @Field("id") int id,
            @Field("status") int status);

    @Multipart
    @POST("api/merchant/post/image")
    Call<ServerResponse> uploadPostImage(@Header("Authorization") String token, @Part MultipartBody.Part image);

    /**
     * The token is posted as a form field alongside the numeric id, not sent as an Authorization
     * header.
     */
    @FormUrlEncoded
    @POST("api/check_jwt")
    Call<JWTResponse> validateToken(@Field("id") int id, @Field("token") String token);
}
