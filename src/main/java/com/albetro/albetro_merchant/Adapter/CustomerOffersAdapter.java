/*
 * Shows the offers available to one customer and lets the merchant apply one. Binding styles each
 * row by two flags: whether the offer carries a redeem object (a reward), and whether it has
 * expired. The expired flag is checked last, so it overrides the reward styling. Tapping an active
 * row opens a confirmation dialog that fixes a generated string; confirmTransaction then posts the
 * customer, the offer, an optional reward id and that string to the confirm-offer API. On success
 * the host activity switches to TransactionFragment and refreshes its scanner data. On an error
 * reply it returns to HomeFragment, and network failures offer a retry.
 */
package com.albetro.albetro_merchant.Adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;

import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.albetro.albetro_merchant.Fragments.HomeFragment;
import com.albetro.albetro_merchant.Fragments.TransactionFragment;
import com.albetro.albetro_merchant.Helper.OnSingleClickListener;
import com.albetro.albetro_merchant.Models.BranchOffers;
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

public class CustomerOffersAdapter extends RecyclerView.Adapter<CustomerOffersAdapter.OffersViewHolder> {

    private List<BranchOffers> customerOfferList;
    private Activity context;
    private RoyaltyPreference royaltyPreference;
    /**
     * Holds the customer whose offers are listed; it is sent with every confirmation request.
     */
    private String customer_id;
    private Methods methods;

    public CustomerOffersAdapter(List<BranchOffers> customerOfferList, Activity context, String customer_id) {
        this.customerOfferList = customerOfferList;
        this.context = context;
        this.royaltyPreference = new RoyaltyPreference(context);
        this.customer_id = customer_id;
        methods = new Methods(context);
    }

    @NonNull
    @Override
    public OffersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_offers_adapter, parent, false);
        return new OffersViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OffersViewHolder holder, int position) {

        final BranchOffers branchOffers = customerOfferList.get(position);
        // mutate() gives this button its own background copy, so the tints below do not spread to
        // other buttons that share the drawable.
        Drawable backBtn = holder.btnConfirm.getBackground();
        backBtn = backBtn.mutate();

        holder.txtOfferTitle.setText(branchOffers.getOffer_description());
        // Shows the end of the offer's date range, reformatted by Methods. The leading spaces are
        // part of the displayed text.
        holder.offerValidTill.setText("   "+methods.getChangedDmyDateFormat(branchOffers.getDate_duration().getTo()));
        holder.txtValidFor.setText("   " + branchOffers.getValid_for());

        // No redeem object means a plain offer: a green Confirm button, the reward flag hidden and
        // the validity line shown. With one, the row becomes a reward: a yellow Redeem button, the
        // reward flag shown, and the valid-for line replaced by the quantity, so a quantity of 3
        // shows "Quantity   3".
        if (branchOffers.getRedeem() == null){
            holder.btnConfirm.setText("Confirm");
            holder.btnConfirm.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.flagReward.setVisibility(View.GONE);
            holder.txtValidTill.setVisibility(View.VISIBLE);

            // The tint is applied only from Lollipop on; older devices keep the untinted
            // background here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                backBtn.setTint(context.getResources().getColor(R.color.tummyGreen));
            }

        }else {
            holder.btnConfirm.setText("Redeem");
            holder.btnConfirm.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.flagReward.setVisibility(View.VISIBLE);
            holder.txtValidTill.setVisibility(View.GONE);
            holder.txtValidFor.setText("Quantity   " + branchOffers.getRedeem().getQuantity());


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                backBtn.setTint(context.getResources().getColor(R.color.royaltyDarkYellow));
            }

        }

        // This check runs after the redeem branch. An expired offer overwrites its text and tint;
        // an open one keeps the "Redeem" label and yellow tint of a reward.
        if (branchOffers.getExpired()){
            // An expired offer gets the placeholder colour and the expired label. Its click
            // listener is cleared so that a recycled row cannot open availOffer for it.
            backBtn.setTint(context.getResources().getColor(R.color.placeholder_bg));

            holder.btnConfirm.setText(context.getResources().getString(R.string.expired));
            holder.btnConfirm.setOnClickListener(null);
        }else {
            // Active plain offers get the green tint and the localised confirm text set again
            // here, while rewards keep what the redeem branch set.
            if (branchOffers.getRedeem() == null) {
                backBtn.setTint(context.getResources().getColor(R.color.tummyGreen));

                holder.btnConfirm.setText(context.getResources().getString(R.string.confirm));
            }
            // Plain offers and rewards that have not expired both go through the same confirmation
            // dialog.
            holder.btnConfirm.setOnClickListener(new OnSingleClickListener() {
                @Override public void onSingleClick(View v) {
                    availOffer(branchOffers);
                }
            });
        }

    }

    private void availOffer(BranchOffers offers){
        // The string is generated once per dialog, before Yes is pressed, and is passed into every
        // retry. All attempts for one confirmation therefore send the same value.
        final String guid = methods.generateString();

        final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        pDialog.setTitleText("Royalty");
        pDialog.setContentText(context.getResources().getString(R.string.offer_confirm));
        pDialog.setCancelText("No");
        pDialog.setConfirmText("Yes");
        pDialog.showCancelButton(true);
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);

        pDialog.setCancelClickListener(sweetAlertDialog -> pDialog.dismiss());
        // Yes closes this dialog first, then shows the progress dialog that confirmTransaction
        // closes when a reply or failure arrives.
        pDialog.setConfirmClickListener(sweetAlertDialog -> {
            pDialog.dismiss();
            RoyaltyProgressDialog pd = methods.showProgressDialog();
            confirmTransaction(customer_id, offers, pd, guid);
        });

        pDialog.show();
    }

    /**
     * Builds one of two calls and enqueues it. Retrofit on Android runs the callbacks on the main
     * thread, where they can touch dialogs and fragments.
     */
    private void confirmTransaction(String customer_id, BranchOffers offers, RoyaltyProgressDialog pd, String guid) {

        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);

        Call<OfferTransaction> calls;

        // A plain offer sends null as the reward id; a reward sends its redeem id converted to
        // Integer.
        if (offers.getRedeem() == null){
            calls = ai.confirmOffer("Bearer "+royaltyPreference.getLoggedInToken(), customer_id, null,
                    guid, offers.getId());
        }else {
            calls = ai.confirmOffer("Bearer "+royaltyPreference.getLoggedInToken(), customer_id,
                    Integer.valueOf(offers.getRedeem().getId()), guid, offers.getId());
        }

        calls.enqueue(new Callback<OfferTransaction>() {
            @Override
            public void onResponse(Call<OfferTransaction> call, Response<OfferTransaction> response) {

                methods.cancelProgressDialog(pd);

                // Only status 200 counts as success.
                if (response.code() == 200){

                    methods.globalAlert(context.getResources().getString(R.string.congratulation))
                            .setOnDismissListener(dialog -> {
                                // These casts need the adapter's context to be a HomeActivity,
                                // which is also an AppCompatActivity. The fragment swap waits
                                // until the user dismisses the success alert.
                                FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                                TransactionFragment transactionFragment = new TransactionFragment();
                                methods.replaceFragment(transactionFragment, fragmentManager);
                                ((HomeActivity)context).updateScannerData();
                            });
                }else {
                    // The fragment manager is fetched before the try block so that the catch block
                    // can pop the back stack with it.
                    final FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                    // An error status brings the error in the error body. Any exception while
                    // reading it falls back to a toast and a back-stack pop instead of the alert.
                    try {
                        methods.globalAlert(response.body() != null ? response.body().getError()
                                : new Gson().fromJson(response.errorBody().charStream(), OfferTransaction.class).getError())
                                .setOnDismissListener(dialog -> {
                                    HomeFragment homeFragment = new HomeFragment();
                                    methods.replaceFragment(homeFragment, fragmentManager);
                                });
                    }catch (Exception e){
                        methods.showToast("Failed to communicate with the server.");
                        fragmentManager.popBackStack();
                    }

                }
            }

            @Override
            public void onFailure(Call<OfferTransaction> call, Throwable t) {
                // The progress dialog is closed for every failure. A network IOException adds a
                // snackbar whose retry resends with the same customer, offer, dialog and string;
                // any other failure shows a generic error toast.
                methods.cancelProgressDialog(pd);
                if (t instanceof IOException){
                    methods.showInternetSnackBar().setAction("RETRY", v -> confirmTransaction(customer_id,
                            offers, pd, guid));
                }else {
                    methods.showToast(context.getResources().getString(R.string.error));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return customerOfferList.size();
    }

    class OffersViewHolder extends RecyclerView.ViewHolder {

        TextView txtOfferTitle;
        TextView offerValidTill;
        TextView txtValidFor;
        TextView txtValidTill;
        /**
         * The reward flag is shown only for offers that carry a redeem object.
         */
        TextView flagReward;
        Button btnConfirm;
        CardView offerCard;

        public OffersViewHolder(View itemView) {
            super(itemView);
            txtOfferTitle = itemView.findViewById(R.id.offerTitle);
            offerValidTill = itemView.findViewById(R.id.offerExpiryDate);
            txtValidFor = itemView.findViewById(R.id.offerValidFor);
            txtValidTill = itemView.findViewById(R.id.txtValidTill);
            btnConfirm = itemView.findViewById(R.id.btnConfirm);
            offerCard = itemView.findViewById(R.id.offerCard);
            flagReward = itemView.findViewById(R.id.flag_reward);
        }
    }
}
