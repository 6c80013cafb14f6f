/*
 * Shows one reward, passed in as JSON, next to the user's available points and lets the user
 * request it. onCreate turns the JSON into a PointPrize. onCreateView then gets the Firebase
 * instance-id token, stores it and sends it to the server, whose reply carries the user record
 * read by initView. initView compares the reward's cost with the user's points and turns the
 * redeem button on or off. A click sends the request through requestScanPrize; on success this
 * screen is popped and HomeActivity refreshes its scanner data.
 */
package com.albetro.albetro_merchant.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.albetro.albetro_merchant.Models.BranchUser;
import com.albetro.albetro_merchant.Models.BranchUserResponse;
import com.albetro.albetro_merchant.Models.PointPrize;
import com.albetro.albetro_merchant.Models.PointPrizeRequest;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;

import java.io.IOException;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardRedemptionFragment extends Fragment {

    @BindView(R.id.txtRewardTitle)
    TextView txtRewardTitle;
    @BindView(R.id.btnBack)
    TextView btnBack;
    @BindView(R.id.txtHeading)
    TextView txtHeading;
    @BindView(R.id.txtAvailablePoint)
    TextView txtAvailablePoint;
    @BindView(R.id.txtExchangePrice)
    TextView txtExchangePrice;
    @BindView(R.id.txtRemainingPoint)
    TextView txtRemainingPoint;
    @BindView(R.id.requestContainer)
    LinearLayout requestContainer;
    @BindView(R.id.txtRemainingTitle)
    TextView txtRemainingTitle;
    @BindView(R.id.btnRedeem)
    Button btnRedeem;
    @BindView(R.id.edtSpecialReq)
    EditText edtSpecialReq;
    /**
     * Set in onAttach, which runs before onCreate, so onCreate can already use it; callbacks check
     * it for null.
     */
    protected FragmentActivity mActivity;
    /**
     * Parsed in onCreate; stays null if neither saved state nor arguments held the reward.
     */
    private PointPrize pointPrize;
    /**
     * One dialog field shared by the token step and the redeem request; each callback cancels
     * whatever dialog it refers to at that moment.
     */
    private RoyaltyProgressDialog pd;
    private Methods methods;
    /**
     * Trimmed text of the special-request box, or null when it is blank; read by requestScanPrize.
     */
    private String special_request = null;
    RoyaltyPreference royaltyPreference;
    /**
     * Raw JSON of the reward, kept so onSaveInstanceState can write it back.
     */
    String rewardJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        methods = new Methods(mActivity);
        ((HomeActivity) mActivity).hideTopbar();
        // Saved state is read first, because the arguments are emptied below after their first
        // read.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : this.getArguments();
        if (bundle != null) {
            rewardJson = bundle.getString(new IntentConstants().REWARD_OBJECT);
            // Gson maps the JSON onto PointPrize; a null rewardJson gives a null pointPrize.
            pointPrize = new Gson().fromJson(rewardJson, PointPrize.class);
        }

        if (bundle != null) {
            // After this, the saved-state copy written in onSaveInstanceState is the only place
            // the reward is kept.
            bundle.clear();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reward_redemption, container, false);
        ButterKnife.bind(this, rootView);
        royaltyPreference = new RoyaltyPreference(mActivity);
        // Back pops this screen off the host's back stack.
        btnBack.setOnClickListener(view -> mActivity.getSupportFragmentManager().popBackStack());
        setupFirebaseStatus();
        return rootView;
    }

    private void setupFirebaseStatus() {
        // This dialog is cancelled in the getUserData callbacks, or when no token can be had.
        pd = methods.showProgressDialog();
        // The listeners are tied to the activity and are removed when the activity stops.
        FirebaseInstanceId.getInstance().getInstanceId().addOnFailureListener(mActivity, e -> methods.cancelProgressDialog(pd)).addOnSuccessListener(mActivity, instanceIdResult -> {
            String newToken = instanceIdResult.getToken();
            Log.e("newToken", newToken);
            methods.storeRegIdInPref(newToken);
            getUserData(newToken);
        });
    }

    /**
     * Sends the Firebase token under the login token and fills the screen from the user in the
     * reply; nothing is sent when no user is logged in.
     */
    private void getUserData(String firebaseToken) {
        if (royaltyPreference.isLoggedIn()) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<BranchUserResponse> call = apiService.setFirebaseToken("Bearer " + royaltyPreference.getLoggedInToken(), firebaseToken);
            call.enqueue(new Callback<BranchUserResponse>() {
                @Override
                public void onResponse(@NonNull Call<BranchUserResponse> call, @NonNull Response<BranchUserResponse> response) {
                    // The dialog is cancelled before the mActivity check, so this happens even
                    // when the reply comes after detach.
                    methods.cancelProgressDialog(pd);
                    if (mActivity == null) return;
                    // Any status other than 200 shows the server error, then logs out once that
                    // alert is dismissed. An error status has no body, so it tells of the expired
                    // session then.
                    switch (response.code()) {
                        case 200:
                            // A 200 reply is read as having a body with a user; initView takes the
                            // branch scanner's reward points from it.
                            initView(response.body().getUser());
                            break;
                        default:
                            methods.globalAlert(response.body() != null ? response.body().getError()
                                    : mActivity.getResources().getString(R.string.session_expired)).setOnDismissListener(dialog -> methods.getLogoutFromServer(null));
                            break;
                    }
                }

                @Override
                public void onFailure(@NonNull Call<BranchUserResponse> call, @NonNull Throwable t) {
                    methods.cancelProgressDialog(pd);
                    if (mActivity == null) return;
                    if (t instanceof IOException) {
                        // RETRY resends the same token; the dialog is not shown again for the
                        // retry.
                        methods.showInternetSnackBar().setAction("RETRY", view -> getUserData(firebaseToken));
                    } else {
                        methods.showToast(mActivity.getResources().getString(R.string.error));
                    }
                }
            });
        }
    }

    /**
     * Example: 120 points available and a cost of 100 leave 20, so the button is enabled; 80
     * available against 100 shows 20 additional points required and disables it.
     */
    private void initView(BranchUser user) {
        int availablePoint = user.getBranchScanner().getScanner_reward().getPoint();
        int exchangePoint = pointPrize.getPoint();
        int remainingPoint = availablePoint - exchangePoint;
        txtHeading.setText(pointPrize.getText());
        txtAvailablePoint.setText((availablePoint + " " + mActivity.getResources().getString(R.string.points)));
        txtRewardTitle.setText(pointPrize.getText());
        txtExchangePrice.setText((exchangePoint + " " + mActivity.getResources().getString(R.string.points)));

        // Zero left still allows redemption: 100 available against a cost of 100 leaves 0 and
        // enables the button.
        if (remainingPoint >= 0) {
            txtRemainingPoint.setText((remainingPoint + " " + mActivity.getResources().getString(R.string.points)));
            btnEnable();
        } else {
            // When short, the remaining row is recoloured red and retitled to show the shortfall
            // instead of a balance.
            txtRemainingTitle.setTextColor(mActivity.getResources().getColor(R.color.offer_red));
            txtRemainingPoint.setTextColor(mActivity.getResources().getColor(R.color.offer_red));
            txtRemainingTitle.setText(R.string.additional_points_required);
            txtRemainingPoint.setText(((exchangePoint - availablePoint) + " " + mActivity.getResources().getString(R.string.points)));
            btnDisable();
        }
    }

    /**
     * Besides being disabled and greyed, the button loses its click listener, so no request can
     * start from it.
     */
    private void btnDisable() {
        btnRedeem.setEnabled(false);
        btnRedeem.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_shape_ash));
        btnRedeem.setOnClickListener(null);
    }

    /**
     * Enables the green button and installs the handler that starts a redeem request.
     */
    private void btnEnable() {
        btnRedeem.setEnabled(true);
        btnRedeem.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_shape_green));
        btnRedeem.setOnClickListener(view -> {
            // Blank or whitespace-only input is stored as null, not as an empty string.
            if (edtSpecialReq.getText().toString().trim().length() > 0) {
                special_request = edtSpecialReq.getText().toString().trim();
            } else {
                special_request = null;
            }
            // A new dialog is assigned to pd so the request's callbacks cancel this one.
            pd = methods.showProgressDialog();
            requestScanPrize();
        });
    }

    /**
     * Sends the reward's text and point cost with the special request; only status 200 counts as
     * success.
     */
    private void requestScanPrize() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PointPrizeRequest> call = apiService.requestPointPrize("Bearer " + royaltyPreference.getLoggedInToken(), pointPrize.getText(), pointPrize.getPoint(), special_request);
        call.enqueue(new Callback<PointPrizeRequest>() {
            @Override
            public void onResponse(@NonNull Call<PointPrizeRequest> call, @NonNull Response<PointPrizeRequest> response) {
                methods.cancelProgressDialog(pd);
                if (mActivity == null) return;
                if (response.code() == 200) {
                    // The screen is left and HomeActivity refreshed only after the user dismisses
                    // the success alert, and only while a fragment manager is still attached.
                    methods.globalAlert(mActivity.getResources().getString(R.string.scanner_prize_request_successful_text)).setOnDismissListener(dialog -> {
                        if (getFragmentManager() != null) {
                            getFragmentManager().popBackStack();
                            ((HomeActivity) mActivity).updateScannerData();
                        }
                    });

                } else {
                    methods.showToast(getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<PointPrizeRequest> call, @NonNull Throwable t) {
                methods.cancelProgressDialog(pd);
                if (mActivity == null) return;
                if (t instanceof IOException) {
                    // RETRY calls requestScanPrize again with the special_request already stored.
                    methods.showInternetSnackBar().setAction("RETRY", view -> requestScanPrize());
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The arguments were emptied once read, so a screen made anew reads the reward from here.
        outState.putString(new IntentConstants().REWARD_OBJECT, rewardJson);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Any Activity host is cast to FragmentActivity, so the host must be one.
        if (context instanceof Activity) {
            mActivity = (FragmentActivity) context;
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

        // Recovers mActivity from getContext if needed; the host must be a HomeActivity, whose
        // bottom bar is hidden whenever this screen resumes.
        if (mActivity == null) {
            mActivity = (FragmentActivity) getContext();
        }

        ((HomeActivity) Objects.requireNonNull(mActivity)).hideBottomBar();
    }
}
