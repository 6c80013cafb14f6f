/*
 * Runs the settings screen of a signed-in branch user: it shows the support number and app
 * version, switches the app language, and offers mail, call and logout actions, then fills the
 * user's profile from the server. onCreateView binds the views, hides the host's top bar,
 * highlights the saved language and wires the click handlers, then starts setupFirebaseStatus.
 * That method shows a progress dialog, gets the Firebase instance token, stores it, and hands it
 * to getUserData, which sends it to the server with the saved bearer token. A 200 reply's user
 * goes to setData to fill the profile views. mActivity and pd are shared with these asynchronous
 * callbacks, so mActivity's lifecycle in onAttach, onDetach and onResume decides whether a late
 * reply still touches the UI.
 */
package com.albetro.albetro_merchant.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.firebase.iid.FirebaseInstanceId;
import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.BuildConfig;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
import com.albetro.albetro_merchant.Constants.UserRoles;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.albetro.albetro_merchant.Models.BranchUser;
import com.albetro.albetro_merchant.Models.BranchUserResponse;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;

import java.io.IOException;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsFragment extends Fragment {
    @BindView(R.id.img_profile)
    ImageView imageProfile;
    @BindView(R.id.btnBack)
    TextView btnBack;
    @BindView(R.id.txtFullName)
    TextView txtFullName;
    @BindView(R.id.txtDesignation)
    TextView txtDesignation;
    @BindView(R.id.btnBengali)
    TextView btnBengali;
    @BindView(R.id.txt_number)
    TextView txtNumber;
    @BindView(R.id.btnEnglish)
    TextView btnEnglish;
    @BindView(R.id.txtBranchName)
    TextView txtBranchName;
    @BindView(R.id.txtExpiry)
    TextView txtExpiry;
    /**
     * Bound to R.id.txtNumber and shows the user's own phone number, while txtNumber shows the
     * support number.
     */
    @BindView(R.id.txtNumber)
    TextView txtNumberPartner;
    @BindView(R.id.txtPin)
    TextView txtPin;
    @BindView(R.id.txt_version)
    TextView txtVersion;
    @BindView(R.id.btnLogout)
    Button btnLogout;
    @BindView(R.id.btnCall)
    RelativeLayout btnCall;
    @BindView(R.id.btnMail)
    RelativeLayout btnMail;
    RoyaltyPreference royaltyPreference;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so onCreateView uses
     * it without a null check.
     */
    protected FragmentActivity mActivity;
    /**
     * Read once from a string resource and used both for the label and for the dial intent.
     */
    private String support_no;
    /**
     * Shown by setupFirebaseStatus and shared with the token and server callbacks that cancel it.
     */
    private RoyaltyProgressDialog pd;
    private Methods methods;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // The bind must come first, or every @BindView field below is still null when it is used.
        ButterKnife.bind(this, rootView);

        methods = new Methods(mActivity);
        ((HomeActivity) mActivity).hideTopbar();
        support_no = mActivity.getResources().getString(R.string.supp_num);
        royaltyPreference = new RoyaltyPreference(mActivity);
        txtNumber.setText(support_no);
        txtVersion.setText("Version: " + BuildConfig.VERSION_NAME);

        // Only a saved value equal to one of the two constants highlights a button; any other
        // value leaves both buttons plain.
        if (royaltyPreference.getLanguage().equals(StaticConstants.LANGUAGE_BANGLA)) {
            btnBengali.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_shape_blue));
            btnBengali.setTextColor(mActivity.getResources().getColor(R.color.colorWhite));
        } else if (royaltyPreference.getLanguage().equals(StaticConstants.LANGUAGE_ENGLISH)) {
            btnEnglish.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_shape_blue));
            btnEnglish.setTextColor(mActivity.getResources().getColor(R.color.colorWhite));
        }

        btnBack.setOnClickListener(view -> mActivity.getSupportFragmentManager().popBackStack());
        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps; subject and body start
        // empty.
        btnMail.setOnClickListener(view -> {
            /* Create the Intent */
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto","support@company.example", null));

            /* Fill it with Data */
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");

            /* Send it off to the Activity-Chooser */
            startActivity(Intent.createChooser(emailIntent, "Contact with Royalty support team..."));
        });
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call.
        btnCall.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + support_no));
            startActivity(Intent.createChooser(intent, "Call via"));
        });
        btnLogout.setOnClickListener(view -> {
            methods.accountLogOut();
        });
        // The style changes first so the tap shows at once, and the language is saved before
        // restartToHome so the stored value is already in place for the restart.
        btnBengali.setOnClickListener(view -> {
            btnBengali.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_shape_blue));
            btnBengali.setTextColor(mActivity.getResources().getColor(R.color.colorWhite));
            btnEnglish.setBackground(null);
            btnEnglish.setTextColor(mActivity.getResources().getColor(R.color.primary_blue));
            methods.setAppLocale(StaticConstants.LANGUAGE_BANGLA);
            royaltyPreference.setLanguage(StaticConstants.LANGUAGE_BANGLA);
            methods.restartToHome();
        });
        btnEnglish.setOnClickListener(view -> {
            btnEnglish.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_shape_blue));
            btnEnglish.setTextColor(mActivity.getResources().getColor(R.color.colorWhite));
            btnBengali.setBackground(null);
            btnBengali.setTextColor(mActivity.getResources().getColor(R.color.primary_blue));
            methods.setAppLocale(StaticConstants.LANGUAGE_ENGLISH);
            royaltyPreference.setLanguage(StaticConstants.LANGUAGE_ENGLISH);
            methods.restartToHome();
        });

        // The token fetch starts only after every click handler is wired.
        setupFirebaseStatus();
        return rootView;
    }

    //getting firebase token
    private void setupFirebaseStatus() {
        // Within this class the dialog is cancelled in getUserData's server callbacks, or when no
        // token can be had.
        pd = methods.showProgressDialog();
        // Passing mActivity scopes both listeners to that activity, so Play Services removes them
        // when it stops.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnFailureListener(mActivity, e -> methods.cancelProgressDialog(pd))
                .addOnSuccessListener(mActivity, instanceIdResult -> {
                    String newToken = instanceIdResult.getToken();
                    Log.e("newToken", "token received");
                    // The token is stored locally even when no user is logged in; only the server
                    // update depends on login.
                    methods.storeRegIdInPref(newToken);
                    getUserData(newToken);
                });
    }

    private void getUserData(String newToken) {
        // When no user is logged in, no request is sent.
        if (royaltyPreference.isLoggedIn()) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<BranchUserResponse> responseCall = apiInterface.setFirebaseToken("Bearer " + royaltyPreference.getLoggedInToken(), newToken);
            responseCall.enqueue(new Callback<BranchUserResponse>() {
                @Override
                public void onResponse(Call<BranchUserResponse> call, Response<BranchUserResponse> response) {
                    // The dialog is cancelled before the null check, so it is dismissed even when
                    // the fragment is already detached.
                    methods.cancelProgressDialog(pd);
                    if (mActivity == null) return;
                    int code = response.code();
                    // Only an exact 200 counts as success. Any other code shows the server's
                    // error, or the expired session when an error status brings no body, and
                    // dismissing that alert logs out on the server.
                    if (code == 200) {
                        // A 200 reply is taken to carry a body with a user.
                        BranchUser model = response.body().getUser();
                        setData(model);
                    } else {
                        methods.globalAlert(response.body() != null ? response.body().getError()
                                        : mActivity.getResources().getString(R.string.session_expired))
                                .setOnDismissListener(dialogInterface
                                        -> methods.getLogoutFromServer(null));
                    }
                }

                @Override
                public void onFailure(Call<BranchUserResponse> call, Throwable t) {
                    methods.cancelProgressDialog(pd);
                    if (mActivity == null) return;
                    // IOException marks a network-level failure such as no connection or a
                    // timeout, and RETRY sends the same token again through getUserData without a
                    // new dialog; any other failure only shows a generic toast.
                    if (t instanceof IOException) {
                        methods.showInternetSnackBar().setAction("RETRY", view -> getUserData(newToken));
                    } else {
                        methods.showToast(mActivity.getResources().getString(R.string.error));
                    }
                }
            });
        }
    }

    public void setData(BranchUser data) {
        // The image URL sits deep inside the branch info; the placeholder shows while it loads.
        Glide
                .with(mActivity)
                .load(data.getBranchScanner().getBranch().getInfo().
                        getProfile_image().getPartnerProfileImage())
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .into(imageProfile);
        // Name, branch, phone, PIN and expiry are filled only for roles at or above
        // SCANNER_WEIGHT; lower roles get only the image.
        if (data.getRole() >= UserRoles.SCANNER_WEIGHT) {
            //set branch scanner details
            txtFullName.setText(data.getBranchScanner().getFull_name());
            txtDesignation.setText(data.getBranchScanner().getDesignation());
            txtBranchName.setText(data.getBranchScanner().getBranch().getInfo().getPartnerName()
                    + " (" + data.getBranchScanner().getBranch().getPartnerArea() + ")");
            txtNumberPartner.setText("Phone number:\n" + data.getPhone());
            txtPin.setText("PIN:\n" + data.getPin());
            // Zero or fewer remaining days counts as expired: 0 shows "EXPIRED" in red, while 5
            // shows the valid-till text and the reformatted expiry date in blue.
            if (methods.remainingCardDays(data.getBranchScanner().getBranch().getInfo().getExpiryDate()) <= 0) {
                txtExpiry.setText("EXPIRED");
                txtExpiry.setTextColor(mActivity.getResources().getColor(R.color.royaltyRed));
            } else {
                txtExpiry.setText(mActivity.getResources().getString(R.string.valid_till) +
                        " " + methods.getChangedDateFormat(data.getBranchScanner().getBranch().getInfo().getExpiryDate()));
                txtExpiry.setTextColor(mActivity.getResources().getColor(R.color.primary_blue));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is set only when the context is an Activity, and the cast assumes that
        // activity is a FragmentActivity.
        if (context instanceof Activity)
            mActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment no longer holds the activity.
        // Replies that come after this find it null and are dropped.
        mActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This refills mActivity from getContext after a detach; requireNonNull throws if it is
        // still null, and the cast again assumes HomeActivity.
        if (mActivity == null)
            mActivity = (FragmentActivity) getContext();
        ((HomeActivity) Objects.requireNonNull(mActivity)).hideBottomBar();
    }
}
