/*
 * Lists the pending coupon requests of one customer and lets the merchant confirm one. Binding
 * shows each request's code and expiry, plus a label chosen from its coupon type. Tapping a row
 * opens a yes/no dialog; Yes shows a progress dialog and sends the request code and customer id to
 * the confirm-coupon API. A success reply finishes the hosting activity with RESULT_OK once the
 * success alert is dismissed. Errors are shown in an alert, a snackbar with a retry, or a toast.
 */
package com.albetro.albetro_merchant.Adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.albetro.albetro_merchant.Models.BonusRequest;
import com.albetro.albetro_merchant.Models.OfferTransaction;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BonusRequestAdapter extends RecyclerView.Adapter<BonusRequestAdapter.RequestViewHolder> {

    private final List<BonusRequest> requestList;

    private Activity context;

    /**
     * Holds the customer whose requests are listed. It is fixed for the adapter's life and sent
     * with every confirmation.
     */
    private String customer_id;

    private Methods methods;

    private RoyaltyPreference royaltyPreference;

    public BonusRequestAdapter(Activity context, List<BonusRequest> requestList, String customer_id) {
        this.requestList = requestList;
        this.context = context;
        this.methods = new Methods(context);
        this.royaltyPreference = new RoyaltyPreference(context);
        this.customer_id = customer_id;
    }

    @NonNull @Override public RequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_request_item, parent,
                false);
        return new RequestViewHolder(itemView);
    }

    @Override public void onBindViewHolder(@NonNull RequestViewHolder holder, int position) {

        final BonusRequest request = requestList.get(position);

        holder.txtCode.setText(request.getRequest_code());

        // The expiry date is shown exactly as received, after the localised prefix.
        holder.txtExpiry.setText(context.getString(R.string.expiring_on) + " " + request.getExpiry_date());


        // The coupon type is matched against result codes in StaticConstants. The bonus type gets
        // a fixed cash amount before the localised label, and an unmatched type leaves the label
        // text as it was.
        if (request.getCoupon_type() == StaticConstants.ACTIVITY_RESULT_SET_FOR_COUPON_REDEEM){
            holder.txtCoupon.setText(R.string.coupon_single);
        }else if (request.getCoupon_type() == StaticConstants.ACTIVITY_RESULT_SET_FOR_BONUS_REDEEM){
            holder.txtCoupon.setText("৳250 "+ context.getResources().getString(R.string.cash_coupon));
        }else if (request.getCoupon_type() == StaticConstants.ACTIVITY_RESULT_SET_FOR_BIRTHDAY_GIFT_REDEEM){
            holder.txtCoupon.setText(R.string.birthday_coupon);
        }

        // Only the request code is captured, so the tap confirms the request bound to this row.
        holder.boxHolder.setOnClickListener(v -> availCoupon(request.getRequest_code()));
    }

    /**
     * Builds a confirmation dialog that can only be left through Yes or No, because back presses
     * and outside touches are both disabled.
     */
    private void availCoupon(String code){
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Royalty");
        alertDialog.setIcon(R.mipmap.ic_launcher);

        alertDialog.setMessage(context.getResources().getString(R.string.coupon_confirm));

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.yes),
                (dialog, id) -> {
                    // The progress dialog is created here and passed into the request, whose
                    // callback branches decide when to close it.
                    RoyaltyProgressDialog pd = methods.showProgressDialog();
                    confirmCouponTransaction(customer_id, code, pd);
                });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.no),
                (dialog, id) -> dialog.dismiss());

        alertDialog.show();
    }

    /**
     * Sends the confirmation asynchronously through Retrofit, using the stored login token as a
     * Bearer header. Retrofit on Android delivers the callbacks on the main thread, where they
     * touch dialogs and the activity.
     */
    private void confirmCouponTransaction(String customer_id, String code, RoyaltyProgressDialog pd){
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        ai.confirmCoupon("Bearer "+royaltyPreference.getLoggedInToken(), customer_id,
                code)
                .enqueue(new Callback<OfferTransaction>() {
                    @Override public void onResponse(Call<OfferTransaction> call, Response<OfferTransaction> response) {
                        methods.cancelProgressDialog(pd);
                        // Only status 200 counts as success. Any other code, including other 2xx
                        // codes, goes to the error branch.
                        if (response.code() == 200){
                            methods.globalAlert("Congratulations, The transaction is completed. Thank you for being with Royalty.")
                                    .setOnDismissListener(dialog -> {
                                        // Finishing with RESULT_OK hands the success back to the
                                        // activity that started this one for a result.
                                        context.setResult(Activity.RESULT_OK, null);
                                        context.finish();
                                    });
                        }else {
                            // An error status has no body, so the general error is shown then.
                            methods.globalAlert(response.body() != null ? response.body().getError()
                                    : context.getResources().getString(R.string.error));
                        }
                    }

                    @Override public void onFailure(Call<OfferTransaction> call, Throwable t) {

                        // A network IOException leaves the progress dialog open and offers a retry
                        // that resends the same customer, code and dialog. Any other failure
                        // closes the dialog and shows a generic error toast.
                        if (t instanceof IOException){
                            methods.showInternetSnackBar().setAction("RETRY", v -> confirmCouponTransaction(customer_id, code, pd));
                        }else {
                            methods.cancelProgressDialog(pd);
                            methods.showToast(context.getResources().getString(R.string.error));
                        }
                    }
                });
    }

    @Override public int getItemCount() {
        return requestList.size();
    }

    class RequestViewHolder extends RecyclerView.ViewHolder {

        TextView txtCode;
        TextView txtExpiry;
        TextView txtCoupon;
        LinearLayout boxHolder;

        RequestViewHolder(View itemView) {
            super(itemView);
            txtCode = itemView.findViewById(R.id.txtCode);
            txtExpiry = itemView.findViewById(R.id.txtExpiry);
            txtCoupon = itemView.findViewById(R.id.txtRequestType);
            boxHolder = itemView.findViewById(R.id.boxHolder);
        }
    }

}
