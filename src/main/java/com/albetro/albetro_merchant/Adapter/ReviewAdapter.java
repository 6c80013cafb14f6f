/*
 * Shows customer reviews in a RecyclerView and lets the user like, unlike, share and reply to each
 * one. onBindViewHolder fills a row from its Reviews item and attaches listeners that start
 * Retrofit calls. Their callbacks change that same Reviews object and call notifyDataSetChanged,
 * so every row is redrawn from the updated data. All rows share two fields: pd holds the current
 * progress dialog, which callbacks cancel, and likeButton holds the like control kept disabled
 * while a like or unlike is pending. Long presses on a partner reply and accepted replies reach
 * the host through OnCommentHoldListener and UpdateData.
 */
package com.albetro.albetro_merchant.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.albetro.albetro_merchant.Activity.LikedActivity;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.albetro.albetro_merchant.Helper.OnSingleClickListener;
import com.albetro.albetro_merchant.Models.Review.ReviewComments;
import com.albetro.albetro_merchant.Models.Review.ReviewLike;
import com.albetro.albetro_merchant.Models.Review.Reviews;
import com.albetro.albetro_merchant.Models.ServerResponse;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {
    /**
     * Backing list, used as passed in. like and unlike change its items in place, and its size
     * drives getItemCount and the last-row divider check.
     */
    private final List<Reviews> reviews;
    Gson gson = new Gson();
    /**
     * Progress dialog shown before share, reply and like-retry requests. It is a single field for
     * all rows, so each callback cancels whatever dialog the field holds when that callback runs.
     */
    RoyaltyProgressDialog pd;
    private Activity context;

    /**
     * Like control of the row whose like or unlike was tapped last. It stays disabled until that
     * request's response arrives.
     */
    private RelativeLayout likeButton;
    private RoyaltyPreference royaltyPreference;
    private Methods methods;
    private ReviewAdapter.UpdateData updateData;
    private OnCommentHoldListener actionListener;

    /**
     * Host hook for a long press on a partner reply. It receives the review and its adapter
     * position.
     */
    public interface OnCommentHoldListener {
        void showOption(Reviews data, int position);
    }

    /**
     * The activity is kept because the adapter starts activities from it, loads images through
     * Glide and reads resources. Methods and RoyaltyPreference are built from it once per adapter.
     */
    public ReviewAdapter(Activity context, List<Reviews> reviews, OnCommentHoldListener actionListener, UpdateData updateData) {
        this.reviews = reviews;
        this.context = context;
        this.actionListener = actionListener;
        this.updateData=updateData;
        methods = new Methods(context);
        royaltyPreference = new RoyaltyPreference(context);
    }


    @NonNull
    @Override
    public ReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. parent is still passed
        // so the item layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_review, parent, false);

        return new ReviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewViewHolder holder, final int position) {
        final Reviews data = reviews.get(position);
        //bottom divider
        if (position==reviews.size()-1){
            holder.bottomDivider.setVisibility(View.GONE);
        }else{
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

        //profile image
        Glide.with(context)
                .load(data.getCustomerInfo().getCustomer_profile_image())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .error(android.R.drawable.stat_notify_error))
                .into(holder.profileImage);

        //Name
        holder.txtUserName.setText(data.getCustomerInfo().getCustomer_full_name());

        //Post Date
        holder.txtRelativeDate.setText(methods.getRelativeTime(data.getPosted_on()));

        holder.ratingBar.setRating(data.getRating());

        //Heading
        if (data.getHeading() != null && !data.getHeading().equals("n/a")) {
            holder.txtReviewHeading.setVisibility(View.VISIBLE);
            holder.txtReviewHeading.setText(data.getHeading());
        } else {
            holder.txtReviewHeading.setVisibility(View.GONE);
        }

        //Body
        if (data.getBody() != null && !data.getBody().equals("n/a")) {
            holder.txtReviewBody.setVisibility(View.VISIBLE);
            holder.txtReviewBody.setText(data.getBody());
        } else {
            holder.txtReviewBody.setVisibility(View.GONE);
        }

        //Total Liked
        if(data.getLikes().size()<=1){
            holder.txtTotalLikes.setText(data.getLikes().size() + " Like");
        }else {
            holder.txtTotalLikes.setText(data.getLikes().size() + " Likes");
        }



        //Profile clicks do nothing
        holder.profileImage.setOnClickListener(v -> {
        });
        holder.txtUserName.setOnClickListener(v -> {
        });

        //Liked People
        holder.txtTotalLikes.setOnClickListener(v -> {
            // Tapping the like count opens LikedActivity with this review's id under the REVIEW_ID
            // key.
            Intent i = new Intent(context, LikedActivity.class);
            i.putExtra(new IntentConstants().REVIEW_ID, data.getId());
            context.startActivity(i);

        });


        //Comment Long Press
        holder.partnerReplyHolder.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Returning true consumes the long press, so no ordinary click follows it on the
                // reply holder.
                actionListener.showOption(data,position);
                return true;
            }
        });

        //Share Button
        holder.btnShare.setOnClickListener(v -> {
            // The dialog is shown before the link request and cancelled in either shareIntent
            // callback. The review id is turned into a string for the API call.
            pd=methods.showProgressDialog();
            shareIntent(data.getPartner_info().getPartnerName(), data.getCustomerInfo().getCustomer_full_name(), data.getId() + "");
        });

        //Check Like
        if (data.getPrevious_like() > 0) {
            // previous_like above 0 means this review is already liked, so the row shows the liked
            // icon and a tap sends unlike. Otherwise the plain icon shows and a tap sends like.
            // Both requests flip previous_like and call notifyDataSetChanged, so the next bind
            // attaches the other listener.
            changeLikeButton(holder);
            //UnLike
            holder.btnLike.setOnClickListener(v -> {
                // Re-enables a control left disabled by an earlier tap on another row before this
                // row's control becomes the tracked one. This keeps at most one like control
                // disabled at a time.
                if (likeButton != null) {
                    likeButton.setEnabled(true);
                }
                likeButton = holder.btnLike;
                likeButton.setEnabled(false);
                unlike(data);
            });
        } else {
            changeUnlikeButton(holder);
            //Like
            holder.btnLike.setOnClickListener(v -> {
                if (likeButton != null) {
                    likeButton.setEnabled(true);
                }
                likeButton = holder.btnLike;
                likeButton.setEnabled(false);
                like(data);
            });
        }


        //Check Partner Comment

        if (data.getComments().size() > 0) {
            // Only the first comment is displayed. When its moderation status is 1, the reply is
            // shown and the reply button hidden. Any other status hides the reply and offers the
            // button again.
            showPartnerComment(data,holder);
            if(data.getComments().get(0).getModeration_status()==1){
                holder.btnReply.setVisibility(View.GONE);
                holder.partnerReplyHolder.setVisibility(View.VISIBLE);
            }else{
                holder.partnerReplyHolder.setVisibility(View.GONE);
                holder.btnReply.setVisibility(View.VISIBLE);
            }


        } else {
            holder.partnerReplyHolder.setVisibility(View.GONE);
            holder.btnReply.setVisibility(View.VISIBLE);
        }


        holder.btnReply.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // When a comment already exists and the review's own moderation status is 1, the
                // moderation alert replaces the reply dialog. In every other case the dialog
                // opens.
                if(data.getComments().size() > 0){
                    if(data.getModeration_status()==1){
                        methods.globalAlert(context.getResources().getString(R.string.replay_moderation_again));
                    }else{
                        showReplyDialog(data,position);
                    }
                }else{
                    showReplyDialog(data,position);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }


    /**
     * Marks the row as liked: hides iconLike, shows iconLiked and colours the like count
     * primary_blue.
     */
    private void changeLikeButton(final ReviewViewHolder holder) {
        holder.iconLike.setVisibility(View.GONE);
        holder.iconLiked.setVisibility(View.VISIBLE);
        holder.txtTotalLikes.setTextColor(context.getResources().getColor(R.color.primary_blue));
    }

    private void changeUnlikeButton(final ReviewViewHolder holder) {
        holder.iconLike.setVisibility(View.VISIBLE);
        holder.iconLiked.setVisibility(View.GONE);
    }


    /**
     * Holds the row views. The fields are package-private so the binding class in the same package
     * can assign them.
     */
    class ReviewViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.profileImage)
        CircleImageView profileImage;
        @BindView(R.id.txtUserName)
        TextView txtUserName;
        @BindView(R.id.txtRelativeDate)
        TextView txtRelativeDate;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;
        @BindView(R.id.txtReviewHeading)
        TextView txtReviewHeading;
        @BindView(R.id.txtReviewBody)
        TextView txtReviewBody;
        @BindView(R.id.txtTotalLikes)
        TextView txtTotalLikes;
        @BindView(R.id.partnerReplyName)
        TextView partnerReplyName;
        @BindView(R.id.partnerReplyDate)
        TextView partnerReplyDate;
        @BindView(R.id.partnerReply)
        TextView partnerReply;
        @BindView(R.id.partnerReplyImage)
        CircleImageView partnerReplyImage;
        @BindView(R.id.iconLike)
        TextView iconLike;
        @BindView(R.id.iconLiked)
        TextView iconLiked;
        @BindView(R.id.textViewOptions)
        TextView textViewOptions;
        @BindView(R.id.iconShare)
        TextView btnShare;
        @BindView(R.id.btn_replay)
        TextView btnReply;
        @BindView(R.id.like_holder)
        RelativeLayout btnLike;
        @BindView(R.id.partnerReplyHolder)
        RelativeLayout partnerReplyHolder;
        @BindView(R.id.bottomDivider)
        View bottomDivider;

        ReviewViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }



    //Show Reply Dialog

    private void showReplyDialog(Reviews data, final int position) {
        // Bottom sheet holding the reply text field and a send icon. Tapping outside the sheet
        // closes it without sending.
        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.layout_reply_review);
        dialog.setCanceledOnTouchOutside(true);
        final EditText edtReply = dialog.findViewById(R.id.edt_reply);
        final ImageView view = dialog.findViewById(R.id.btn_reply);

        edtReply.requestFocus();
        view.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Closes the sheet and shows the progress dialog that replyReview's callbacks
                // cancel. The text is sent trimmed, so leading and trailing spaces and newlines
                // are dropped.
                dialog.dismiss();
                pd=methods.showProgressDialog();
                replyReview(data, position, Objects.requireNonNull(edtReply.getText().toString().trim()));
            }
        });

        // Allows several lines and capitalises the first letter of each sentence.
        Objects.requireNonNull(edtReply).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        dialog.show();


    }

    //Unlike
    private void unlike(final Reviews review) {


        final ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // Deletes the like by the id stored from the earlier like response. The saved login token
        // is sent as a Bearer header.
        Call<ServerResponse> call = apiService.reviewUnlike("Bearer " + royaltyPreference.getLoggedInToken(),
                review.getPrevious_like_id());


        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(@NonNull Call<ServerResponse> call, @NonNull Response<ServerResponse> response) {
                // Re-enables whichever control is tracked when the response arrives, for a 200 and
                // for any other status alike.
                likeButton.setEnabled(true);
                if (response.code() == 200) {

                    // Resets the like flags so the next bind offers like again. It then removes
                    // the last entry of the likes list, lowering the shown count by one.
                    review.setPrevious_like(0);
                    review.setPrevious_like_id(0);

                    review.getLikes().remove(review.getLikes().size() - 1);
                    notifyDataSetChanged();

                } else {

                    methods.showToast(context.getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServerResponse> call, @NonNull Throwable t) {
                // An IOException means the request got no response, so a snackbar offers Retry,
                // which sends the same unlike again. Any other failure shows the error toast.
                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("Retry", v -> unlike(review));
                } else {

                    methods.showToast(context.getResources().getString(R.string.error));
                }
            }
        });


    }


    //like
    private void like(final Reviews review) {


        final ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // Sends the review id with the Bearer token; a 200 response body is the new like record.
        Call<ReviewLike> call = apiService.reviewLike("Bearer " + royaltyPreference.getLoggedInToken(), review.getId());


        call.enqueue(new Callback<ReviewLike>() {
            @Override
            public void onResponse(@NonNull Call<ReviewLike> call, @NonNull Response<ReviewLike> response) {
                methods.cancelProgressDialog(pd);
                likeButton.setEnabled(true);
                if (response.code() == 200) {

                    // Stores the new like's id from the response so a later unlike can send it. It
                    // also appends the like, so the count grows by one when every row is rebound.
                    review.setPrevious_like(1);
                    review.setPrevious_like_id(response.body().getId());

                    review.getLikes().add(response.body());
                    notifyDataSetChanged();

                } else {

                    methods.showToast(context.getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ReviewLike> call, @NonNull Throwable t) {
                methods.cancelProgressDialog(pd);
                if (t instanceof IOException) {
                    // Retry reopens the progress dialog before resending, because this callback
                    // has just cancelled it.
                    methods.showInternetSnackBar().setAction("Retry", v -> {
                        pd = methods.showProgressDialog();
                        like(review);
                    });
                } else {

                    methods.showToast(context.getResources().getString(R.string.error));
                }
            }
        });


    }

    //Reply review
    private void replyReview(final Reviews data, int position, final String commentText) {


        final ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // Posts the reply text for this review id. position is not sent; it is carried only into
        // the retry.
        Call<ReviewComments> call = apiService.replyReview("Bearer " + royaltyPreference.getLoggedInToken(), data.getId(), commentText);


        call.enqueue(new Callback<ReviewComments>() {
            @Override
            public void onResponse(@NonNull Call<ReviewComments> call, @NonNull Response<ReviewComments> response) {

                // A 200 reply shows the moderation alert and asks the host to reload through
                // updateData; any other status, like a thrown exception, shows the error toast.
                methods.cancelProgressDialog(pd);
                try {

                    if (response.code() == 200) {
                        methods.globalAlert(context.getResources().getString(R.string.replay_moderation));
                        updateData.updateReviewData();
                    } else
                        methods.showToast(context.getResources().getString(R.string.error));

                } catch (Exception e) {

                    methods.showToast(context.getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ReviewComments> call, @NonNull Throwable t) {
                methods.cancelProgressDialog(pd);
                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("Retry", v -> replyReview( data,  position,  commentText));
                } else {

                    methods.showToast(context.getResources().getString(R.string.error));
                }
            }
        });


    }

    /**
     * Called after a reply is accepted with status 200, so the host can reload the reviews and
     * show the new comment.
     */
    public interface UpdateData {
        void updateReviewData();
    }

    private void shareIntent(final String partnerName, final String userName, final String reviewId) {


        final ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // Asks the server for a link path for this review; unlike the other calls, it sends no
        // token.
        Call<ServerResponse> call = apiService.getReviewLink(reviewId);


        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(@NonNull Call<ServerResponse> call, @NonNull Response<ServerResponse> response) {
                methods.cancelProgressDialog(pd);
                if (response.code() == 200) {
                    try {
                        // Builds a plain-text share made of a subject, a line naming the reviewer
                        // and the partner, and a URL formed from a fixed base plus the result the
                        // server returned. It is offered through a chooser.
                        Intent i = new Intent(android.content.Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_SUBJECT, "Sample Merchant");
                        String body = "\nSee Review of " + userName + " on " + partnerName + "\n\n";
                        body = body + "https://merchant.example/"+response.body().getResult();

                        i.putExtra(Intent.EXTRA_TEXT, body);
                        context.startActivity(Intent.createChooser(i, "Choose one"));
                    } catch (Exception e) {
                    }


                } else {

                    methods.showToast(context.getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServerResponse> call, @NonNull Throwable t) {
                methods.cancelProgressDialog(pd);
                if (t instanceof IOException) {
                    // As in like(), Retry reopens the progress dialog before sending the request
                    // again.
                    methods.showInternetSnackBar().setAction("Retry", v -> {
                        pd=methods.showProgressDialog();
                        shareIntent(  partnerName,   userName,   reviewId);
                    });
                } else {

                    methods.showToast(context.getResources().getString(R.string.error));
                }
            }
        });


    }


    //Show partner comment
    private void showPartnerComment(Reviews data,ReviewViewHolder holder) {
        //Comment on the Review

        holder.partnerReplyName.setText(data.getPartner_info().getPartnerName());
        // Fills the reply area from the first comment only. Its posting time is shown relative
        // through methods.getRelativeTime, next to the partner's name and profile image.
        holder.partnerReply.setText(data.getComments().get(0).getComment());
        holder.partnerReplyDate.setText(methods.getRelativeTime(data.getComments().get(0).getPosted_on()));
        holder.partnerReplyName.setText(data.getPartner_info().getPartnerName());
        Glide.with(context)
                .load(data.getPartner_info().getProfile_image().getPartnerProfileImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .error(android.R.drawable.stat_notify_error))
                .into(holder.partnerReplyImage);

    }




    /**
     * The position serves as the id, so an id names a slot rather than a review and changes if the
     * list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the position it
     * was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
