/*
 * Offers two actions: one opens NewsFeedActivity, and the other opens a dialog where the user
 * types an offer request that is posted to the server with the logged-in token. The dialog checks
 * the text, opens a progress dialog and calls createOfferRequest, whose callbacks close that
 * progress dialog and report the outcome. mActivity is set in onAttach and cleared in onDetach,
 * and the callbacks check it before touching the screen.
 */
package com.albetro.albetro_merchant.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Activity.NewsFeedActivity;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.albetro.albetro_merchant.Helper.OnSingleClickListener;
import com.albetro.albetro_merchant.Models.RequestWish;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;

import java.io.IOException;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManageFragment extends Fragment {

    @BindView(R.id.btnFeed)
    RelativeLayout btnFeed;

    @BindView(R.id.btnOfferRequest)
    RelativeLayout btnOfferRequest;

    private FragmentActivity mActivity;
    RoyaltyPreference royaltyPreference;
    Methods methods;
    /**
     * Progress dialog opened on submit and closed by either callback of createOfferRequest.
     */
    RoyaltyProgressDialog pd;

    /**
     * Returns a new fragment with no arguments on each call.
     */
    public static ManageFragment getInstance(){
        return new ManageFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage, container, false);
        ButterKnife.bind(this, view);
        ((HomeActivity) mActivity).hideTopbar();
        methods = new Methods(mActivity);
        royaltyPreference = new RoyaltyPreference(mActivity);

        btnFeed.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivity(new Intent(mActivity, NewsFeedActivity.class));
            }
        });

        btnOfferRequest.setOnClickListener(view1 -> {
            showOfferRequestDialog();
        });

        return view;
    }

    private void showOfferRequestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialogView = getLayoutInflater().inflate(R.layout.offer_request_edit_text_dialog, null);
        builder.setView(dialogView);
        EditText editText = dialogView.findViewById(R.id.edtEmail);
        editText.setHint(mActivity.getResources().getString(R.string.drop_offer_request));
        builder.setTitle("Royalty");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage(mActivity.getResources().getString(R.string.offer_req_msg));

        // No listener is given here because the default handler would close the dialog even on
        // empty text; the real handler is attached in the show listener below.
        builder.setPositiveButton(mActivity.getResources().getString(R.string.submit), null);
        builder.setNegativeButton(mActivity.getResources().getString(R.string.cancel), (dialog, which) -> {
        });
        AlertDialog dialog = builder.create();
        // The button is fetched once the dialog is shown, and a handler set straight on it leaves
        // the dialog open when the text is rejected.
        dialog.setOnShowListener(dialogInterface ->
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view1 -> {
                    String offerRequest = editText.getText().toString();
                    // Any non-empty text, including spaces only, is sent; empty text marks the
                    // field with an error and keeps the dialog open.
                    if (!offerRequest.equals("")) {
                        pd = methods.showProgressDialog();
                        createOfferRequest(offerRequest);
                        dialogInterface.dismiss();

                    } else {
                        editText.setError("Please write a comment.");
                    }
                }));

        dialog.show();
    }

    /**
     * Posts the request with a Bearer token from RoyaltyPreference. Only HTTP 200 counts as
     * success, and any other code, such as 201 or 401, shows an error toast.
     */
    private void createOfferRequest(String offerRequest) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<RequestWish> call = apiInterface.addOfferRequest("Bearer " + royaltyPreference.getLoggedInToken(), offerRequest);
        call.enqueue(new Callback<RequestWish>() {
            @Override
            public void onResponse(@NonNull Call<RequestWish> call, @NonNull Response<RequestWish> response) {
                // The progress dialog is closed before the attachment check, so it is closed on
                // every reply.
                methods.cancelProgressDialog(pd);
                if (mActivity == null) return;
                if (response.code() == 200) {
                    methods.globalAlert("We got your request. Our team will contact you soon.");
                } else {
                    methods.showToast(getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<RequestWish> call, @NonNull Throwable t) {
                methods.cancelProgressDialog(pd);
                if (mActivity == null) return;
                if (t instanceof IOException) {
                    // Retry only when the user asks for it
                    methods.showInternetSnackBar().setAction("RETRY", v -> createOfferRequest(offerRequest));
                } else {
                    methods.showToast(getResources().getString(R.string.error));
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only an Activity context is stored.
        if (context instanceof Activity){
            this.mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Replies that come after this find it null and are dropped.
        mActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity == null){
            mActivity = (FragmentActivity) getContext();
        }
        ((HomeActivity) Objects.requireNonNull(mActivity)).showBottomBar();
    }
}
