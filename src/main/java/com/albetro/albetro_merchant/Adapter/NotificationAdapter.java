/*
 * Shows the merchant's notification list as rows. Transaction-request rows get accept and reject
 * buttons, or a coloured status label once decided; other rows show only text. Tapping a row or a
 * button marks the notification seen, both locally and through a server call. Accept or reject
 * sends the chosen status to the server while a progress dialog, kept in the shared pd field, is
 * on screen. On success the row's request is replaced and the row rebinds. A row tap opens the
 * news feed or a review screen depending on the notification type.
 */
package com.albetro.albetro_merchant.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Activity.NewsFeedActivity;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.albetro.albetro_merchant.Enum.NotificationType;
import com.albetro.albetro_merchant.Enum.TransactionRequestStatus;
import com.albetro.albetro_merchant.Fragments.ReviewFragment;
import com.albetro.albetro_merchant.Helper.OnSingleClickListener;
import com.albetro.albetro_merchant.Models.Notifications.Notification;
import com.albetro.albetro_merchant.Models.Notifications.Request;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    private final List<Notification> notificationList;
    /**
     * Expected to be a HomeActivity: it is cast to one for review taps and for accepted
     * transactions.
     */
    Activity context;
    private Methods methods;
    /**
     * One field shared by every row. Each button click overwrites it, and updateRequest's
     * callbacks cancel whichever dialog it currently holds.
     */
    private RoyaltyProgressDialog pd;
    private RoyaltyPreference royaltyPreference;

    public NotificationAdapter(Activity context, List<Notification> notificationList) {
        this.context = context;
        this.notificationList = notificationList;
        methods = new Methods(context);
        royaltyPreference = new RoyaltyPreference(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_notification, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The notification and position are captured by the click listeners created below, so each
        // listener acts on the item that was bound here.
        final Notification notification = notificationList.get(position);
        Glide.with(context)
                .load(notification.getImage())
                .into(holder.profileImage);
        // Types and statuses are compared with enum ordinals, so the server's integer codes must
        // match the declaration order of NotificationType and TransactionRequestStatus.
        if (notification.getNotification_type() == NotificationType.TRANSACTION_REQUEST.ordinal()) {
            // With redeem data, the quantity is appended on a new line, e.g. "…\nQuantity: 2";
            // without it, only the plain text is shown.
            if (notification.getRequest().getRedeem() != null) {
                holder.txtNotification.setText(notification.getNotification_text() + "\nQuantity: " + notification.getRequest().getRedeem().getQuantity());
            } else {
                holder.txtNotification.setText(notification.getNotification_text());
            }
            // The holder stays visible for decided requests as well; in that case only the two
            // buttons are hidden.
            holder.buttonHolder.setVisibility(View.VISIBLE);
            if (notification.getRequest().getStatus() == TransactionRequestStatus.ACCEPTED.ordinal()) {
                hideButtons(holder);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setText("Accepted");
                holder.txtStatus.setTextColor(context.getResources().getColor(R.color.tummyGreen));
            } else if (notification.getRequest().getStatus() == TransactionRequestStatus.REJECTED.ordinal()) {
                hideButtons(holder);
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtStatus.setText("Rejected");
                holder.txtStatus.setTextColor(context.getResources().getColor(R.color.royaltyRed));
            } else {
                // Still-pending request: the status label is hidden and the buttons are shown.
                // Because views are recycled, each branch sets the visibility of both the label
                // and the buttons.
                holder.txtStatus.setVisibility(View.GONE);
                visibleButtons(holder);
                holder.btn_accept.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // checkExpired currently returns false, so a click always marks the row,
                        // opens the dialog and sends the update.
                        if (!checkExpired()) {
                            markNotification(notification, position);
                            holder.txtStatus.setText("Accept");
                            holder.txtStatus.setTextColor(context.getResources().getColor(R.color.tummyGreen));
                            // The dialog is stored in pd before updateRequest runs, so the
                            // callback can cancel it.
                            pd = methods.showProgressDialog();
                            updateRequest(notification, position, TransactionRequestStatus.ACCEPTED.ordinal());
                        } else {
                            methods.globalAlert("Transaction request timeout");
                        }
                    }
                });
                holder.btn_reject.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (!checkExpired()) {
                            markNotification(notification, position);
                            holder.txtStatus.setText("Reject");
                            holder.txtStatus.setTextColor(context.getResources().getColor(R.color.royaltyRed));
                            pd = methods.showProgressDialog();
                            updateRequest(notification, position, TransactionRequestStatus.REJECTED.ordinal());
                        } else {
                            methods.globalAlert("Transaction request timeout");
                        }
                    }
                });
            }
        } else {
            // Non-request rows reset the label and button holder, which a recycled view may have
            // left visible.
            holder.txtStatus.setVisibility(View.GONE);
            holder.buttonHolder.setVisibility(View.GONE);
            holder.txtNotification.setText(notification.getNotification_text());
        }

        // Only a seen value of exactly 1 counts as read (white background); every other value gets
        // the gray unread background.
        if (notification.getSeen() == 1) {
            holder.mainHolder.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
        } else {
            holder.mainHolder.setBackgroundColor(ContextCompat.getColor(context, R.color.royaltyLightGray));
        }
        holder.txtRelativeDate.setText(methods.getRelativeTime(notification.getPosted_on()));

        // Every row tap marks the notification seen. Only the post-like and post-review types also
        // navigate; other types just update the background.
        holder.mainHolder.setOnClickListener(view -> {
            markNotification(notification, position);
            if (notification.getNotification_type() == NotificationType.POST_LIKE.ordinal()) {
                Intent intent = new Intent(context, NewsFeedActivity.class);
                intent.putExtra(new IntentConstants().POST_ID, notification.getSource_id());
                context.startActivity(intent);
            } else if (notification.getNotification_type() == NotificationType.POST_REVIEW.ordinal()) {
                ReviewFragment fragment = new ReviewFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(new IntentConstants().REVIEW_ID, notification.getSource_id());
                fragment.setArguments(bundle);
                // The cast fails unless the adapter was created with a HomeActivity.
                methods.replaceFragment(fragment, ((HomeActivity) context).getSupportFragmentManager());
            }
        });

    }

    /**
     * Used for decided requests, so only the status label remains in the button area.
     */
    private void hideButtons(MyViewHolder holder) {
        holder.btn_accept.setVisibility(View.GONE);
        holder.btn_reject.setVisibility(View.GONE);
    }

    private void visibleButtons(MyViewHolder holder) {
        holder.btn_accept.setVisibility(View.VISIBLE);
        holder.btn_reject.setVisibility(View.VISIBLE);
    }

    /**
     * The seen flag is set locally and the row is rebound at once, without waiting for the server.
     * Both callbacks are empty, so the server's result has no effect on what is shown.
     */
    private void markNotification(final Notification notification, final int position) {
        notification.setSeen(1);
        notifyItemChanged(position);
        // The stored login token is sent as a Bearer authorization value.
        ApiClient.getClient().create(ApiInterface.class).markNotification("Bearer " + royaltyPreference.getLoggedInToken(),notification.getId()).enqueue(new Callback<Notification>() {
            @Override
            public void onResponse(Call<Notification> call, Response<Notification> response) {
            }

            @Override
            public void onFailure(Call<Notification> call, Throwable t) {
            }
        });
    }

    /**
     * Sends the chosen status for the notification's request. On success it replaces the request
     * with the server's version, so the next bind shows the decided state.
     */
    private void updateRequest(final Notification notification, final int position, final int status) {
        ApiClient.getClient().create(ApiInterface.class)
                .updateTransactionRequest("Bearer " + royaltyPreference.getLoggedInToken(),
                        notification.getRequest().getId(), status)
                .enqueue(new Callback<Request>() {
                    @Override
                    public void onResponse(Call<Request> call, Response<Request> response) {
                        // The dialog is cancelled for every response, including non-2xx ones. A
                        // non-2xx response leaves the row as it was.
                        methods.cancelProgressDialog(pd);
                        if (response.isSuccessful()) {
                            Request newRequest = response.body();
                            // The message follows the status returned by the server, not the
                            // status that was sent. Only ACCEPTED refreshes the HomeActivity
                            // scanner data.
                            if (newRequest.getStatus() == TransactionRequestStatus.ACCEPTED.ordinal()) {
                                methods.globalAlert("Transaction successful.");
                                ((HomeActivity)context).updateScannerData();
                            } else {
                                methods.globalAlert("Transaction rejected.");
                            }
                            // After the returned request is stored, rebinding sees ACCEPTED or
                            // REJECTED and hides the buttons.
                            notification.setRequest(newRequest);
                            notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onFailure(Call<Request> call, Throwable t) {
                        methods.cancelProgressDialog(pd);
                        // Network I/O failures offer a RETRY action that repeats the same call
                        // with the same notification, position and status. Any other failure shows
                        // a generic error toast.
                        if (t instanceof IOException) {
                            methods.showInternetSnackBar()
                                    .setAction("RETRY", view -> updateRequest(notification, position, status));
                        } else {
                            methods.showToast(context.getResources().getString(R.string.error));
                        }
                    }
                });
    }

    /**
     * Always false, so neither button handler takes its timeout branch.
     */
    private boolean checkExpired() {
        return false;
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    /**
     * Row views held here are filled in by ButterKnife.bind through the generated binding class.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profileImage)
        CircleImageView profileImage;

        @BindView(R.id.txtNotification)
        TextView txtNotification;

        @BindView(R.id.infoHolder)
        RelativeLayout infoHolder;

        @BindView(R.id.mainHolder)
        LinearLayout mainHolder;

        @BindView(R.id.buttonHolder)
        LinearLayout buttonHolder;

        @BindView(R.id.txtRelativeDate)
        TextView txtRelativeDate;

        @BindView(R.id.txt_status)
        TextView txtStatus;

        @BindView(R.id.btn_accept)
        Button btn_accept;

        @BindView(R.id.btn_reject)
        Button btn_reject;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
