/*
 * Shows a branch's cash coupon account: coupons used, total bill, amount paid, amount due and the
 * time of the last payment. onCreateView binds the views, shows a progress dialog and starts
 * getCashCouponDetails, which asks the API for the payment status with the saved login token. A
 * 200 reply with content copies the totals and the update time into fields, and setTexts turns
 * them into the displayed text. Failures show a toast or a retry snackbar, and replies that arrive
 * after detach, when mActivity is null, are dropped.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.albetro.albetro_merchant.Models.BranchPaymentStatus;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CashCouponFragment extends Fragment {

    @BindView(R.id.txtUsedCouponCount)
    TextView txtUsedCouponCount;
    @BindView(R.id.txtTotalCouponBill)
    TextView txtTotalCouponBill;
    @BindView(R.id.txtTotalPaid)
    TextView txtTotalPaid;
    @BindView(R.id.txtTotalDue)
    TextView txtTotalDue;
    @BindView(R.id.txtLastPaid)
    TextView txtLastPaid;
    @BindView(R.id.btnBack)
    TextView btnBack;
    @BindView(R.id.btnCashCouponsHelp)
    TextView btnCashCouponsHelp;
    RoyaltyPreference royaltyPreference;
    protected FragmentActivity mActivity;
    private RoyaltyProgressDialog pd;
    private Methods methods;

    /**
     * Display state filled by the API reply. The defaults stand when the reply carries nothing,
     * and "N/A" cannot be parsed as a date, so last paid then shows N/A.
     */
    private int total_amount = 0;
    private int total_paid = 0;
    private String last_paid = "N/A";
    /**
     * JSON of a reply with no fields set; a 200 reply that serializes to exactly this text leaves
     * the views untouched.
     */
    private String empty_body = "{}";

    public CashCouponFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cash_coupon, container, false);
        ButterKnife.bind(this, view);

        methods = new Methods(mActivity);
        royaltyPreference = new RoyaltyPreference(mActivity);

        // Back pops the activity's fragment back stack and returns to the screen that added this
        // one.
        btnBack.setOnClickListener(v -> mActivity.getSupportFragmentManager().popBackStack());

        btnCashCouponsHelp.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(mActivity));
            builder.setTitle("Royalty");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage(mActivity.getResources().getString(R.string.cashCouponsdHelp));
            builder.setNeutralButton(mActivity.getResources().getString(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss());

            AlertDialog alert = builder.create();
            alert.show();
            // The button is fetched after show(), once the dialog has set up its buttons, and then
            // stretched to the full width. The cast assumes the button sits in a LinearLayout.
            Button neutralButton = alert.getButton(AlertDialog.BUTTON_NEUTRAL);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) neutralButton.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            neutralButton.setLayoutParams(layoutParams);

        });

        // Shown before the request starts. Both callbacks cancel it first, before checking
        // mActivity, so it closes even if the fragment has detached.
        pd = methods.showProgressDialog();

        getCashCouponDetails();

        return view;
    }

    private void getCashCouponDetails() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The token goes in as a Bearer value. The call runs asynchronously, and on Android
        // Retrofit delivers its callbacks on the main thread.
        Call<BranchPaymentStatus> statusCall = apiInterface.getBranchPaymentStatus("Bearer "
                + royaltyPreference.getLoggedInToken());

        statusCall.enqueue(new Callback<BranchPaymentStatus>() {
            @Override
            public void onResponse(Call<BranchPaymentStatus> call,
                                   Response<BranchPaymentStatus> response) {
                methods.cancelProgressDialog(pd);
                if (mActivity == null) return;
                // Only 200 counts as success; any other status, such as 401 or 500, shows the
                // generic error toast.
                switch (response.code()) {
                    case 200:

                        // The body is turned back into JSON to test for an empty object before its
                        // fields are read.
                        String data = new Gson().toJson(response.body());
                        Log.d("TAG:::", data);

                        if (!data.equals(empty_body)) {
                            Log.d("TAG:::", "here");
                            BranchPaymentStatus branchPaymentStatus = response.body();
                            total_amount = branchPaymentStatus.getTotal_amount();
                            total_paid = branchPaymentStatus.getPaid_amount();
                            // A null update time keeps the previous last_paid, so a first load
                            // shows N/A.
                            if (branchPaymentStatus.getUpdated_at() != null) {
                                last_paid = branchPaymentStatus.getUpdated_at();
                            }
                            setTexts();
                        }

                        break;
                    default:
                        methods.showToast(mActivity.getResources().getString(R.string.error));
                        break;
                }
            }

            @Override
            public void onFailure(Call<BranchPaymentStatus> call, Throwable t) {
                methods.cancelProgressDialog(pd);
                if (mActivity == null) return;
                // An IOException marks a network problem and gets a snackbar whose RETRY action
                // sends the same request again. Other failures, such as a response that cannot be
                // converted, get the error toast.
                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("RETRY", view -> getCashCouponDetails());
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });

    }

    private void setTexts() {
        // Each coupon counts for 250 of the total, and integer division drops the remainder: a
        // total of 1100 gives 4 coupons, and 249 gives 0.
        int coupons = total_amount / 250;

        if (coupons > 1) {
            txtUsedCouponCount.setText("" + coupons);
        } else {
            txtUsedCouponCount.setText("" + coupons);
        }

        txtTotalCouponBill.setText("৳" + total_amount);
        txtTotalPaid.setText("৳" + total_paid);
        // Due is total minus paid, for example 1100 - 600 = 500; it goes negative if more was paid
        // than billed.
        txtTotalDue.setText("৳" + (total_amount - total_paid));

        // The update time must match this pattern. Anything else, including the "N/A" default,
        // throws ParseException, leaves last_paid_date null and shows N/A.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date last_paid_date = null;

        try {
            last_paid_date = simpleDateFormat.parse(last_paid);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Converts the 24-hour time to 12-hour text with the full month name and a year of
        // Date.getYear() plus 1900. For example, 12:05 shows as 12:05 PM, 15:07 as 03:07 PM and
        // 09:30 as 09:30 AM. Parsing and reading both use the device's default time zone.
        if (last_paid_date != null) {
            if (last_paid_date.getHours() >= 12) {
                if (last_paid_date.getHours() - 12 == 0) {
                    txtLastPaid.setText(getString(R.string.last_paid) + " " + last_paid_date.getDate()
                            + " " + getMonthForInt(last_paid_date.getMonth())
                            + ", " + (last_paid_date.getYear() + 1900)
                            + " 12:" + mFormat.format(last_paid_date.getMinutes()) + " PM");
                } else {
                    txtLastPaid.setText(getString(R.string.last_paid) + " " + last_paid_date.getDate()
                            + " " + getMonthForInt(last_paid_date.getMonth())
                            + ", " + (last_paid_date.getYear() + 1900)
                            + " " + mFormat.format(last_paid_date.getHours() - 12)
                            + ":" + mFormat.format(last_paid_date.getMinutes()) + " PM");
                }
            } else {
                txtLastPaid.setText(getString(R.string.last_paid) + " " + last_paid_date.getDate()
                        + " " + getMonthForInt(last_paid_date.getMonth())
                        + ", " + (last_paid_date.getYear() + 1900)
                        + " " + mFormat.format(last_paid_date.getHours())
                        + ":" + mFormat.format(last_paid_date.getMinutes()) + " AM");
            }
        } else {
            txtLastPaid.setText(getString(R.string.last_paid) + " " + "N/A");
        }

    }

    /**
     * Turns a zero-based month index, as Date.getMonth() returns, into the full month name for the
     * default locale; 2 gives March in English. Values outside 0 to 11 give "wrong".
     */
    private String getMonthForInt(int num) {
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11) {
            month = months[num];
        }
        return month;
    }

    /**
     * Pads hours and minutes to two digits, so 5 becomes "05". As an instance field it is set at
     * construction, so it is ready before any callback reaches setTexts even though it sits after
     * the methods.
     */
    private DecimalFormat mFormat = new DecimalFormat("00");

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Check if the context (returned by getHost()) is an activity
        if (context instanceof Activity) {
            // Cast to FragmentActivity
            mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drop the reference so the activity isn't held after detaching.
        // Replies that come after this find it null and are dropped.
        mActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // As in onAttach, a null mActivity is filled from the current context. The host must be a
        // HomeActivity for its bottom bar to be hidden.
        if (mActivity == null) {
            mActivity = (FragmentActivity) getContext();
        }
        ((HomeActivity) Objects.requireNonNull(mActivity)).hideBottomBar();
    }
}
