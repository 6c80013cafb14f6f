/*
 * Shows the merchant home screen and fills it only after HomeActivity pushes a BranchUser through
 * OnBranchDatasetListener.OnNewBranchData. setData picks the layout by numeric role weight. Users
 * at or above the scanner weight get the partner name, designation, image and every navigation
 * button; an owner weight also loads metrics over Retrofit. mActivity is shared state: it is set
 * in onAttach, looked up again from getContext when missing, and cleared in onDetach, and the
 * callbacks check it before use. The progress dialog field pd is shown before each load and
 * cancelled when that load or setData finishes.
 */
package com.albetro.albetro_merchant.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Activity.PeakHour.PeakHourActivity;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.UserRoles;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.albetro.albetro_merchant.Custom.TypefacedBoldTextView;
import com.albetro.albetro_merchant.Helper.OnSingleClickListener;
import com.albetro.albetro_merchant.Home.TopTransactorAdapter;
import com.albetro.albetro_merchant.Interface.OnBranchDatasetListener;
import com.albetro.albetro_merchant.Models.Branch;
import com.albetro.albetro_merchant.Models.BranchUser;
import com.albetro.albetro_merchant.Models.Home.HomeMetrics;
import com.albetro.albetro_merchant.Models.Home.TopTransactor;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;
import com.thefinestartist.finestwebview.FinestWebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * HomeActivity is expected to call OnNewBranchData after onResume registers this fragment as its
 * listener.
 */
public class HomeFragment extends Fragment implements OnBranchDatasetListener {
    @BindView(R.id.btnLeaderBoard)
    RelativeLayout btnLeaderBoard;
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    /**
     * Bound to the id txtNumber, yet setData fills it with the scanner's designation.
     */
    @BindView(R.id.txtNumber)
    TextView txtRole;
    @BindView(R.id.imgPartner)
    ImageView imgPartner;
    @BindView(R.id.actionsCard)
    CardView actionsCard;
    @BindView(R.id.card_profile)
    ConstraintLayout cardProfile;
    @BindView(R.id.card_scan)
    CardView cardScan;
    @BindView(R.id.card_visits)
    CardView cardVisits;
    @BindView(R.id.card_reviews)
    CardView cardReview;
    @BindView(R.id.card_peak)
    CardView cardPeak;
    @BindView(R.id.btnTopTransaction)
    RelativeLayout btnTopTransaction;
    @BindView(R.id.btnCheckoutID)
    RelativeLayout btnCheckoutID;
    @BindView(R.id.btnCouponHistory)
    RelativeLayout btnCouponHistory;
    @BindView(R.id.btn_my_rewards)
    RelativeLayout btnMyRewards;
    @BindView(R.id.btnCurrentOffers)
    RelativeLayout btnCurrentOffers;
    @BindView(R.id.btnCurrentDeals)
    RelativeLayout btnCurrentDeals;
    /**
     * The four metric views below are filled only by getHomeMetrics, from total transactions,
     * profile visits, peak hour and reviews.
     */
    @BindView(R.id.scan_count)
    TypefacedBoldTextView scanCount;
    @BindView(R.id.visits_count)
    TypefacedBoldTextView visitsCount;
    @BindView(R.id.peak_hour)
    TypefacedBoldTextView peakHour;
    @BindView(R.id.review_count)
    TypefacedBoldTextView reviewCount;
    /**
     * Underlined in onCreateView and opened as a web page by its click handler.
     */
    @BindView(R.id.how_to)
    TextView howTo;
    /**
     * Made visible for scanner-or-above roles in setData, then hidden again by getHomeMetrics for
     * owners.
     */
    @BindView(R.id.btnTransaction)
    RelativeLayout btnTransaction;
    @BindView(R.id.view_tran)
    View viewTran;
    /**
     * The metrics strip, which is made visible only in getHomeMetrics.
     */
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;

    /**
     * This is null before onAttach and after onDetach, so every handler that needs the host checks
     * it or looks it up again.
     */
    protected FragmentActivity mActivity;
    private RoyaltyPreference royaltyPreference;
    private Methods methods;
    /**
     * Holds one progress dialog at a time; each showProgressDialog call overwrites the reference,
     * and cancel calls act on the latest one.
     */
    private RoyaltyProgressDialog pd;
    private TextInputLayout edtSearchID;
    /**
     * Caches the last BranchUser delivered, so onResume can rebuild the screen without waiting for
     * a new delivery.
     */
    private BranchUser branchUser;
    /**
     * Replaced by the response body in getTopTransactors, then read by showTopTransactorDialog.
     */
    private List<TopTransactor> transactorList = new ArrayList<>();

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so mActivity is already the host when Methods is built.
        methods = new Methods(mActivity);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_fragment_v2, container, false);
        // Fills every @BindView field through HomeFragment_ViewBinding, and fails if any bound id
        // is missing from this layout.
        ButterKnife.bind(this, rootView);
        royaltyPreference = new RoyaltyPreference(mActivity);
        // The spinner stays up until setData cancels it, that is, until the activity first
        // delivers branch data.
        pd = methods.showProgressDialog();
        // ORs the underline flag into the existing flags, so the other paint flags are kept.
        howTo.setPaintFlags(howTo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        return rootView;
    }

    private void setData(BranchUser branchUser) {
        // Any exception in here, such as a null link in the long getter chains below, falls to the
        // catch block, which recreates the host activity.
        try {

            // getContext returns null when the fragment is detached, so mActivity can still be
            // null after this lookup.
            if (mActivity == null) {
                mActivity =
                        (FragmentActivity) getContext();
            }

            //Role Branch Partner/Scanner
            if (branchUser.getRole() >= UserRoles.SCANNER_WEIGHT) {
                //set the UI for the parter or scanner
                btnTransaction.setVisibility(View.VISIBLE);
                viewTran.setVisibility(View.VISIBLE);

                //check if the partner is active or not
                if (branchUser.getActive() == 0) {
                    // A value of 0 for active swaps in InactivePartnerFragment, but execution goes
                    // on and still fills this fragment's header and buttons.
                    Fragment fragment = new InactivePartnerFragment();
                    // Skips the swap when no fragment manager is available, as when the fragment
                    // is not attached.
                    if (getFragmentManager() != null) {
                        methods.replaceFragment(fragment, getFragmentManager());
                    }
                }
                txtUserName.setText(branchUser.getBranchScanner().getBranch().getInfo().getPartnerName());
                txtRole.setText(branchUser.getBranchScanner().getDesignation());
                // Glide is tied to the host activity, and the placeholder shows while the partner
                // image loads.
                Glide
                        .with(mActivity)
                        .load(branchUser.getBranchScanner().getBranch().getInfo().getProfile_image().getPartnerProfileImage())
                        .centerCrop()
                        .placeholder(R.drawable.placeholder)
                        .into(imgPartner);
                // This runs on every setData call; each setOnClickListener replaces the earlier
                // handler, so handlers do not pile up.
                initButtons(branchUser.getBranchScanner().getBranch());
            }
            // Owners also get the metrics strip, and getHomeMetrics hides the transaction row
            // shown above.
            if (branchUser.getRole() == UserRoles.OWNER_WEIGHT) {
                //get partner metrics
                getHomeMetrics();
            }
            // Cancels the dialog from onCreateView; the metrics request does not use pd, so for
            // owners the dialog closes before the metrics arrive.
            methods.cancelProgressDialog(pd);

        } catch (Exception e) {
            // On failure, logs the error, dismisses the spinner, shows the message and recreates
            // HomeActivity, which assumes the host is a HomeActivity.
            Log.e("EXCEPTION:::", e.getMessage(), null);
            methods.cancelProgressDialog(pd);
            methods.showToast(e.getMessage());
            ((HomeActivity) mActivity).recreate();
        }
    }

    /**
     * Asks for a customer id in a bottom sheet, then hands it and the branch to
     * HomeActivity.checkUser.
     */
    private void checkOutDialog(Branch branch) {
        BottomSheetDialog dialog = new BottomSheetDialog(mActivity, R.style.DialogStyle);
        dialog.setContentView(R.layout.make_transaction);
        dialog.setCanceledOnTouchOutside(true);
        edtSearchID = dialog.findViewById(R.id.edtSearchId);
        TextView btnConnect = dialog.findViewById(R.id.btn_connect);
        btnConnect.setOnClickListener(v -> {
            // Only the length is checked: 15 characters give an error, while 16 or more pass.
            if (Objects.requireNonNull(edtSearchID.getEditText()).getText().toString().length() < 16) {
                edtSearchID.setError(getString(R.string.enter_customer_id_correctly));
            } else {
                // A result of zero or fewer remaining days counts as expired; the alert shows and
                // the sheet stays open.
                if (methods.reamainingCardDays(branch.getInfo().getExpiryDate()) <= 0) {
                    methods.globalAlert(getString(R.string.contract_expired));
                } else {
                    ((HomeActivity) mActivity).checkUser(edtSearchID.getEditText().getText().toString(), branch);
                    // The sheet is dismissed only after a successful handoff.
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }

    /**
     * Lists the current transactorList, so it must be called after that list is filled.
     */
    private void showTopTransactorDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(mActivity, R.style.DialogStyle);
        dialog.setContentView(R.layout.top_transactor);
        dialog.setCanceledOnTouchOutside(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        RecyclerView rvList = dialog.findViewById(R.id.recycleView);
        TopTransactorAdapter adapter = new TopTransactorAdapter(transactorList, mActivity);
        // dialog.findViewById may return null, so the list is set up only when the view exists.
        if (rvList != null) {
            rvList.setLayoutManager(mLayoutManager);
            rvList.setItemAnimator(new DefaultItemAnimator());
            rvList.setAdapter(adapter);
        }
        dialog.show();
    }

    /**
     * Not wrapped in pd, unlike getTopTransactors.
     */
    private void getHomeMetrics() {
        horizontalScrollView.setVisibility(View.VISIBLE);
        btnTransaction.setVisibility(View.GONE);
        viewTran.setVisibility(View.GONE);
        ApiClient.getClient()
                .create(ApiInterface.class)
                .getPartnerMetrics("Bearer " + royaltyPreference.getLoggedInToken())
                .enqueue(new Callback<HomeMetrics>() {
                    @Override
                    public void onResponse(@NonNull Call<HomeMetrics> call, @NonNull Response<HomeMetrics> response) {
                        try {
                            // Non-successful responses are ignored without any message.
                            if (response.isSuccessful()) {
                                visitsCount.setText(String.valueOf(response.body().getTotal_profile_visit()));
                                scanCount.setText(String.valueOf(response.body().getTotal_transaction()));
                                peakHour.setText(response.body().getPeak_hour());
                                reviewCount.setText(String.valueOf(response.body().getTotal_review()));
                            }
                        } catch (Exception e) {
                            methods.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<HomeMetrics> call, @NonNull Throwable t) {
                        // Replies that arrive after onDetach are dropped.
                        if (mActivity == null) return;
                        // An IOException is treated as a connectivity problem and offers RETRY,
                        // which calls getHomeMetrics again; any other failure shows a generic
                        // error.
                        if (t instanceof IOException)
                            methods.showInternetSnackBar().setAction("RETRY", v -> getHomeMetrics());
                        else
                            methods.showToast(mActivity.getResources().getString(R.string.error));
                    }
                });
    }

    /**
     * The caller must show pd first, because both callbacks cancel it.
     */
    private void getTopTransactors() {
        ApiClient.getClient()
                .create(ApiInterface.class)
                .getTopTransactors("Bearer " + royaltyPreference.getLoggedInToken())
                .enqueue(new Callback<List<TopTransactor>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<TopTransactor>> call, @NonNull Response<List<TopTransactor>> response) {
                        // Cancels first, so the spinner closes whatever the outcome.
                        methods.cancelProgressDialog(pd);
                        try {
                            if (response.isSuccessful()) {
                                transactorList = response.body();
                                // An empty list gives a toast instead of an empty sheet.
                                if (transactorList.size() > 0) {
                                    showTopTransactorDialog();
                                } else {
                                    methods.showToast(mActivity.getResources().getString(R.string.no_top_list));
                                }
                            }
                        } catch (Exception e) {
                            methods.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<TopTransactor>> call, @NonNull Throwable t) {
                        methods.cancelProgressDialog(pd);
                        if (mActivity == null) return;
                        if (t instanceof IOException) {
                            // RETRY shows a new dialog, because the old one was cancelled above.
                            methods.showInternetSnackBar().setAction("RETRY", v -> {
                                pd = methods.showProgressDialog();
                                getTopTransactors();
                            });
                        } else {
                            methods.cancelProgressDialog(pd);
                            methods.showToast(mActivity.getResources().getString(R.string.error));
                        }
                    }
                });
    }

    /**
     * Binds every home action to the given branch; the branch is captured by the checkout and
     * leaderboard handlers.
     */
    private void initButtons(Branch branch) {
        btnTransaction.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Skipped when the fragment has been detached.
                if (mActivity != null)
                    methods.replaceFragment(AllTransactionFragment.getInstance(), mActivity.getSupportFragmentManager());
            }
        });
        cardScan.setOnClickListener(v -> {
            if (mActivity != null)
                methods.replaceFragment(AllTransactionFragment.getInstance(), mActivity.getSupportFragmentManager());
        });
        cardPeak.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivity(new Intent(mActivity, PeakHourActivity.class));
            }
        });
        btnCouponHistory.setOnClickListener(v -> {
            Fragment fragment = new CashCouponFragment();
            methods.replaceFragment(fragment, mActivity.getSupportFragmentManager());
        });
        btnCurrentOffers.setOnClickListener(v -> {
            Fragment fragment = new OffersFragment();
            methods.replaceFragment(fragment, mActivity.getSupportFragmentManager());
        });
        btnCurrentDeals.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Fragment fragment = new DealFragment();
                methods.replaceFragment(fragment, mActivity.getSupportFragmentManager());
            }
        });
        btnMyRewards.setOnClickListener(v -> {
            Fragment fragment = new RewardsFragment();
            methods.replaceFragment(fragment, mActivity.getSupportFragmentManager());
        });
        cardProfile.setOnClickListener(v -> {
            Fragment fragment = new SettingsFragment();
            methods.replaceFragment(fragment, mActivity.getSupportFragmentManager());
        });
        btnLeaderBoard.setOnClickListener(v -> {
            Fragment fragment = new LeaderBoardFragment();
            Bundle bundle = new Bundle();
            // The branch travels as a Gson JSON string under the BRANCH_OBJECT key in the
            // fragment's arguments.
            bundle.putString(new IntentConstants().BRANCH_OBJECT, new Gson().toJson(branch));
            fragment.setArguments(bundle);
            methods.replaceFragment(fragment, mActivity.getSupportFragmentManager());
        });
        cardReview.setOnClickListener(v -> {
            Fragment fragment = new ReviewFragment();
            methods.replaceFragment(fragment, mActivity.getSupportFragmentManager());
        });
        howTo.setOnClickListener(v -> {
            // Reassigns pd before opening the page in FinestWebView, with the toolbar fixed and
            // the address hidden.
            pd = methods.showProgressDialog();
            new FinestWebView.Builder(mActivity)
                    .toolbarScrollFlags(0)
                    .updateTitleFromHtml(true)
                    .progressBarColor(mActivity.getResources().getColor(R.color.colorPrimary))
                    .showUrl(false)
                    .swipeRefreshColor(mActivity.getResources().getColor(R.color.colorPrimary))
                    .show("https://company.example/apphiwm");
        });
        btnCheckoutID.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                checkOutDialog(branch);
            }
        });
        btnTopTransaction.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The spinner goes up before the request, and getTopTransactors' callbacks take it
                // down.
                pd = methods.showProgressDialog();
                getTopTransactors();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This lookup runs before the casts below, which also require the host to be a
        // HomeActivity.
        if (mActivity == null) {
            mActivity =
                    (FragmentActivity) getContext();
        }
        ((HomeActivity) Objects.requireNonNull(mActivity)).showTopbar();
        ((HomeActivity) mActivity).showBottomBar();
        ((HomeActivity) mActivity).setOnBranchDatasetListener(this);
        // Replays cached data onto the views; before the first delivery, branchUser is null and
        // nothing is drawn.
        if (branchUser != null) setData(branchUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept, and it is cast to FragmentActivity.
        if (context instanceof Activity) {
            mActivity =
                    (FragmentActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the null checks in click handlers and lazy lookups do not use a departed
        // activity.
        // Replies that need it and come after this find it null and are dropped.
        mActivity = null;
    }

    /**
     * Caches the data, then applies it at once to the bound views.
     */
    @Override
    public void OnNewBranchData(final BranchUser branchUser) {
        this.branchUser = branchUser;
        setData(this.branchUser);
    }
}
