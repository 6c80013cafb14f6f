/*
 * Runs the merchant's home screen: it swaps fragments into one container from the bottom bar, the
 * manage and points buttons, and push-notification intents. On each resume it fetches the Firebase
 * token and posts it to the server, which returns the logged-in user. That user is then checked
 * for a valid token and an active, unexpired account, and the reward points are refreshed. A scan
 * goes through onActivityResult to checkUser and checkUserInfo, then either opens BonusRequestPage
 * and resumes on its result, or builds the arguments for ContinueTransactionFragmentV2. Every
 * Retrofit callback here cancels the shared pd dialog, and logged_in_user stays null until
 * getUserData succeeds.
 */
package com.albetro.albetro_merchant.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.albetro.albetro_merchant.Constants.ErrorConstants;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
import com.albetro.albetro_merchant.Constants.UserRoles;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.albetro.albetro_merchant.Fragments.ContinueTransactionFragmentV2;
import com.albetro.albetro_merchant.Fragments.HomeFragment;
import com.albetro.albetro_merchant.Fragments.ManageFragment;
import com.albetro.albetro_merchant.Fragments.NotificationFragment;
import com.albetro.albetro_merchant.Fragments.PointsBalanceFragment;
import com.albetro.albetro_merchant.Helper.OnSingleClickListener;
import com.albetro.albetro_merchant.Interface.OnBranchDatasetListener;
import com.albetro.albetro_merchant.Models.Branch;
import com.albetro.albetro_merchant.Models.BranchUser;
import com.albetro.albetro_merchant.Models.BranchUserResponse;
import com.albetro.albetro_merchant.Models.CustomerInfo;
import com.albetro.albetro_merchant.Models.JWTResponse;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;
import com.albetro.albetro_merchant.Util.NotificationUtils;

import java.io.IOException;
import java.net.ProtocolException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragments reach back into this screen through the public show/hide methods, updateScannerData,
 * checkUser and setOnBranchDatasetListener.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Every bound view is filled by ButterKnife.bind in onCreate, so none can be touched before
     * that call.
     */
    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;

    @BindView(R.id.fab)
    FloatingActionButton fabScan;
    @BindView(R.id.btnPoints)
    View btnPoints;


    @BindView(R.id.manage)
    TextView manage;


    @BindView(R.id.notification_count)
    TextView notificationCount;

    @BindView(R.id.txtRewardPoint)
    TextView txtRewardPoint;

    @BindView(R.id.my_app_bar)
    ConstraintLayout myAppBar;

    @BindView(R.id.bottomNavigationGroup)
    Group bottomNavigationGroup;


    /**
     * Assigned only when a scan passes the contract check, yet every network callback below passes
     * it to cancelProgressDialog, so it may still be unassigned or hold an earlier dialog there.
     */
    private RoyaltyProgressDialog pd;
    /**
     * Null until the setFirebaseToken call in getUserData answers 200; the manage button and scan
     * handling test it before use.
     */
    private BranchUser logged_in_user;
    /**
     * Stored together with tempCustomer in checkUser so that continueTransaction can still reach
     * both after the BonusRequestPage round trip.
     */
    private Branch partner_branch;
    private RoyaltyPreference royaltyPreference;
    private Methods methods;
    private Activity mActivity;
    //to handle firebase related operation
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    private static final String SELECTED_ITEM = "selected_item";

    private MenuItem menuItemSelected;
    private int mMenuItemSelected;

    //notification activity related
    private int unseen_notification_size = 0;
    /**
     * Passed into the transaction arguments as CUSTOMER_REQUEST_CODE and set back to "0" after
     * each continueTransaction, as is requestType.
     */
    private String request_code = "0";
    private int requestType = 0;

    /**
     * Set by whichever caller last used setOnBranchDatasetListener; it gets the user each time
     * getUserData succeeds.
     */
    OnBranchDatasetListener onBranchDatasetListener;
    /**
     * Customer from the last successful lookup, held across the bonus-request screen and cleared
     * once a transaction fragment is built.
     */
    private CustomerInfo tempCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // Methods must exist before the listeners and callbacks below, since all of them call
        // through it.
        methods = new Methods(this);
        mActivity = this;

        //get shared data
        royaltyPreference = new RoyaltyPreference(this);

        // Needs royaltyPreference for the bearer token, so it must follow its construction; the
        // count arrives later and sets the badge from the callback.
        getNotiCount();
        //firebase stuff
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.hasExtra(new IntentConstants().FBASE_NOTIFICATION)) {
                    // Each broadcast carrying FBASE_NOTIFICATION adds one to the current count,
                    // e.g. a badge of 3 becomes 4.
                    HomeActivity.this.updateNotificationCount(unseen_notification_size + 1);
                }
            }
        };
        // Runs once Home has resumed, so that a push tap at a cold start ends on the notifications.
        bottomNavigationView.post(() -> feedNotificationCheck(getIntent()));

        // Returning true marks the tapped item as selected; the notification case breaks out and
        // returns false, so that item is not shown as selected even though its fragment opens.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    initiateHomeFragment();
                    return true;


                case R.id.notification_home:
                    // clear the notification count as soon as the notification page is opened
                    updateNotificationCount(0);
                    NotificationFragment notificationFragment = new NotificationFragment();
                    methods.replaceFragment(notificationFragment, getSupportFragmentManager());

                    break;
            }

            return false;
        });


        // The scan result comes back through onActivityResult, where
        // IntentIntegrator.parseActivityResult reads it.
        fabScan.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                final IntentIntegrator integrator = new IntentIntegrator(HomeActivity.this);
                // Unlocking orientation lets the capture screen rotate with the device.
                integrator.setOrientationLocked(false);
                integrator.setCaptureActivity(CustomScannerActivity.class);
                integrator.initiateScan();

            }
        });


        manage.setOnClickListener(view -> {

            //only roles from 500 up may open the manage page; before the user has come, no role has
            if (logged_in_user == null || logged_in_user.getRole() < UserRoles.OWNER_WEIGHT) {
                methods.globalAlert(getResources().getString(R.string.access_denied));
            } else {
                initiateManageFragment();
            }
        });





        // Any user may open the points balance; unlike manage, no role check is made.
        btnPoints.setOnClickListener(view -> {
            PointsBalanceFragment pointsBalanceFragment = new PointsBalanceFragment();
            methods.replaceFragment(pointsBalanceFragment, getSupportFragmentManager());
        });

        // Runs on every onCreate, including re-creation after a rotation, so the home fragment is
        // always put in place first.
        initiateHomeFragment();
    }

    private void setupFirebaseStatus() {
        // The success listener is tied to this activity, and a new token is stored locally before
        // the server is told about it.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(mActivity, instanceIdResult -> {
                    String newToken = instanceIdResult.getToken();
                    Log.e("newToken", newToken);
                    methods.storeRegIdInPref(newToken);
                    getUserData(newToken);

                });
    }

    private void getNotiCount() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getNotificationCount("Bearer " + royaltyPreference.getLoggedInToken()).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                methods.cancelProgressDialog(pd);
                // Only status 200 changes the badge; any other status leaves it as it was.
                if (response.code() == 200) {
                    if (response.body() > 0) {
                        notificationCount.setVisibility(View.VISIBLE);
                        unseen_notification_size = response.body();
                        updateNotificationCount(unseen_notification_size);
                    } else {
                        // GONE here frees the badge's layout space, while
                        // updateNotificationCount(0) uses INVISIBLE and keeps it.
                        notificationCount.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                methods.cancelProgressDialog(pd);
                if (t instanceof IOException) {
                    // An IOException, such as no connection, gets a snackbar whose RETRY repeats
                    // the whole request; any other failure shows the general error.
                    methods.infiniteInternetSnackBar().setAction("RETRY", v -> getNotiCount());
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });

    }

    //remove the fab
    public void hideFab() {
        fabScan.hide();
    }

    //show the floating button to contine transaction
    public void showFab() {
        fabScan.show();
    }

    //hide top bar; screens restored after a turn ask for it before this screen has its views
    public void hideTopbar() {
        if (myAppBar != null) myAppBar.setVisibility(View.GONE);
    }

    //show top bar // to be used to restore the top bar visibility
    public void showTopbar() {
        myAppBar.setVisibility(View.VISIBLE);
    }


    //show bottom bar
    public void showBottomBar() {
        bottomNavigationGroup.setVisibility(View.VISIBLE);
    }

    //hide bottom navigation bar
    public void hideBottomBar() {
        bottomNavigationGroup.setVisibility(View.GONE);
    }

    /**
     * The count is stored before the null check, so a later +1 from the receiver still counts from
     * it even when the badge view is gone. Text is set only for non-zero values, e.g. 4 shows "4"
     * and 0 hides the badge.
     */
    private void updateNotificationCount(int number) {
        this.unseen_notification_size = number;
        if (notificationCount == null) {
            return;
        }
        // runOnUiThread keeps the view update on the UI thread whichever thread calls this.
        mActivity.runOnUiThread(() -> {
            if (number == 0) {
                notificationCount.setVisibility(View.INVISIBLE);
            } else {
                notificationCount.setVisibility(View.VISIBLE);
                notificationCount.setText(number + "");
            }
        });
    }


    private void initiateHomeFragment() {
        HomeFragment fragment = HomeFragment.getInstance();
        methods.replaceFragment(fragment, getSupportFragmentManager());
    }

    private void initiateNotificationFragment() {
        NotificationFragment notificationFragment = new NotificationFragment();
        methods.replaceFragment(notificationFragment, getSupportFragmentManager());
    }


    private void initiateManageFragment() {
        ManageFragment fragment = ManageFragment.getInstance();
        methods.replaceFragment(fragment, getSupportFragmentManager());
    }


    /**
     * Called from the posted check in onCreate and from onNewIntent; an intent without the extra
     * leaves the current fragment as it is.
     */
    public void feedNotificationCheck(Intent intent) {
        // checking for type intent filter
        if (intent.hasExtra(new IntentConstants().FBASE_NOTIFICATION)) {
            initiateNotificationFragment();
        }
    }

    /**
     * parseActivityResult gives null for results that are not scans. Null contents means the scan
     * was cancelled, so nothing happens; so does a scan before the user has come.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return from BonusRequestPage goes straight to the transaction whatever its resultCode,
        // and the return keeps it out of the scan parsing.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == new IntentConstants().ACTIVITY_RESULT_SET_FOR_BONUS_REQUEST) {
            continueTransaction(tempCustomer, partner_branch);
            return;
        }

        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null && logged_in_user != null) {
                //check if the contract is valid
                if (methods.reamainingCardDays(logged_in_user.getBranchScanner().getBranch().getInfo().getExpiryDate()) <= 0) {
                    methods.globalAlert(getString(R.string.contract_expired));
                } else {
                    // Shown before the lookup starts; checkUser's callbacks cancel it.
                    pd = methods.showProgressDialog();

                    //now need to check the user information
                    Branch branch = logged_in_user.getBranchScanner().getBranch();
                    checkUser(result.getContents(), branch);
                }


            }
        }

    }


// for firebase stuffs

    private void getUserData(String newToken) {
        // When the preference says nobody is logged in, the token is not sent and logged_in_user
        // stays null.
        if (royaltyPreference.isLoggedIn()) {
            final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            apiInterface.setFirebaseToken("Bearer " + royaltyPreference.getLoggedInToken(), newToken).enqueue(new Callback<BranchUserResponse>() {
                @Override
                public void onResponse(Call<BranchUserResponse> call, Response<BranchUserResponse> response) {
                    methods.cancelProgressDialog(pd);
                    if (response.code() == 200) {

                        // From here on, the manage button and scan handling accept this user.
                        logged_in_user = response.body().getUser();
                        //send the logged in object to all child fragments
                        onBranchDatasetListener.OnNewBranchData(logged_in_user);

                        // Both checks read logged_in_user, so they must follow its assignment.
                        checkToken(logged_in_user.getId());
                        checkAccountValidity();
                    } else {
                        // Any status but 200 is taken as an ended session; the server logout runs
                        // only after the alert is dismissed.
                        methods.globalAlert(mActivity.getResources().getString(R.string.session_expired))
                                .setOnDismissListener(dialog -> methods.getLogoutFromServer(null));
                    }
                }

                @Override
                public void onFailure(Call<BranchUserResponse> call, Throwable t) {
                    methods.cancelProgressDialog(pd);
                    if (t instanceof IOException) {
                        methods.infiniteInternetSnackBar().setAction("RETRY", v -> getUserData(newToken));
                    } else {
                        methods.showToast(mActivity.getResources().getString(R.string.error));
                    }
                }
            });
        }

    }

    /**
     * Called on every onResume to refresh the reward points shown in the top bar.
     */
    public void updateScannerData() {
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getScannerData("Bearer " + royaltyPreference.getLoggedInToken()).enqueue(new Callback<BranchUserResponse>() {
            @Override
            public void onResponse(Call<BranchUserResponse> call, Response<BranchUserResponse> response) {
                methods.cancelProgressDialog(pd);
                if (response.code() == 200) {
                    setUserData(response.body().getUser());
                    // The branch id is saved locally after the points label is set, from the same
                    // response.
                    royaltyPreference.setBranchID(response.body().getUser().getBranchScanner().getBranchId());
                } else {
                    // A failed status without a body shows nothing.
                    if (response.body() != null) {
                        methods.globalAlert(response.body().getError());
                    }
                }
            }

            @Override
            public void onFailure(Call<BranchUserResponse> call, Throwable t) {
                methods.cancelProgressDialog(pd);
                methods.globalAlert(t.getMessage());
            }
        });
    }

    /**
     * Any of the three active flags at 0 ends in the deactivation alert; otherwise an expiry with
     * 0 or fewer days left ends in the expiry alert. Both log out when dismissed. For example,
     * user and branch active but account active 0 gives the deactivation message.
     */
    private void checkAccountValidity() {
        //check the validity of the account if not logging out
        if (logged_in_user.getActive() == 0
                || logged_in_user.getBranchScanner().getBranch().getActive() == 0
                || logged_in_user.getBranchScanner().getBranch().getInfo().getAccount().getActive() == 0) {
            //check if the user is active or not

            methods.globalAlert(mActivity.getResources().getString(R.string.merchant_end_deactivated_msg))
                    .setOnDismissListener(dialog -> methods.getLogoutFromServer(null));
        } else if (methods.remainingCardDays(logged_in_user.getBranchScanner().getBranch().getInfo().getExpiryDate()) <= 0) {

            methods.globalAlert(mActivity.getResources().getString(R.string.partner_account_expired_login_msg))
                    .setOnDismissListener(dialog -> methods.getLogoutFromServer(null));


        }
    }

    private void setUserData(BranchUser bu) {
        //reward point
        if (bu.getBranchScanner().getScanner_reward().getPoint() > 1) {
            txtRewardPoint.setText(" " + bu.getBranchScanner().getScanner_reward().getPoint() + " Points ");
        } else {
            txtRewardPoint.setText(" " + bu.getBranchScanner().getScanner_reward().getPoint() + " Point ");
        }
    }

    //to check the user
    public void checkUser(String customer_id, Branch bu) {
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getCustomerInfo("Bearer " + royaltyPreference.getLoggedInToken(), customer_id).enqueue(new Callback<CustomerInfo>() {
            @Override
            public void onResponse(Call<CustomerInfo> call, Response<CustomerInfo> response) {
                methods.cancelProgressDialog(pd);
                if (response.code() == 200) {
                    tempCustomer = response.body();
                    partner_branch = bu;
                    checkUserInfo(response.body(), bu);
                } else if (response.code() == 201) {
                    methods.globalAlert(response.body().getError());
                } else {
                    // An error status has no body, so the general error is shown then.
                    methods.showToast(response.body() != null ? response.body().getError() : getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<CustomerInfo> call, Throwable t) {
                methods.cancelProgressDialog(pd);
                if (t instanceof IOException) {
                    methods.infiniteInternetSnackBar().setAction("RETRY", v -> checkUser(customer_id, bu));
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * Unlike the other calls, the stored token is sent bare with the user id, without the "Bearer
     * " prefix.
     */
    private void checkToken(int user_id) {
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.validateToken(user_id, royaltyPreference.getLoggedInToken()).enqueue(new Callback<JWTResponse>() {
            @Override
            public void onResponse(Call<JWTResponse> call, Response<JWTResponse> response) {
                methods.cancelProgressDialog(pd);
                if (response.isSuccessful()) {
                    // A success marks the session logged in and, when a body is present, swaps in
                    // the token it returns.
                    royaltyPreference.setLoggedIn(true);
                    if (response.body() != null) {
                        royaltyPreference.setLoggedInToken(response.body().getToken());
                    }
                } else if (response.code() == ErrorConstants.UNAUTHORIZED) {
                    methods.globalAlert(mActivity.getResources().getString(R.string.session_expired))
                            .setOnDismissListener(dialog -> methods.logout());
                } else {
                    methods.showToast(response.body() != null ? response.body().getError() : getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<JWTResponse> call, Throwable t) {
                methods.cancelProgressDialog(pd);

                // ProtocolException extends IOException, so it must be tested first or it would
                // fall into the retry branch instead of ending the session.
                if (t instanceof ProtocolException) {
                    methods.globalAlert(mActivity.getResources().getString(R.string.session_expired))
                            .setOnDismissListener(dialog -> methods.logout());
                } else if (t instanceof IOException) {
                    methods.infiniteInternetSnackBar().setAction("RETRY", v -> checkToken(user_id));
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }


    /**
     * Runs the gates in order and stops at the first failure with its alert. The expiry gate uses
     * < 0, so a card with 0 days left still passes. Getaway partners refuse gold customers,
     * moderator_status must be exactly 2, and any suspension count above 0 refuses.
     */
    private void checkUserInfo(CustomerInfo info, Branch branch) {

        if (info.getCard_active() == StaticConstants.CARD_NOT_ACTIVE) {
            methods.globalAlert("Card not active.");
            return;

        } else if (info.getCustomer_type() == StaticConstants.GENERAL_CUSTOMER) {
            methods.globalAlert("Not a card holder.");
            return;
        } else if (methods.reamainingCardDays(info.getExpiry_date()) < 0) {
            methods.globalAlert("The Customer's membership has expired. Please ask to renew.");
            return;
        } else if (branch.getInfo().getPartnerCategory() == StaticConstants.GETAWAY_PARTNER
                && info.getCustomer_type() == StaticConstants.GOLD_CUSTOMER) {
            methods.globalAlert("Only for platinum card holder.");
            return;
        } else if (info.getAccount().getModerator_status() != 2) {
            methods.globalAlert("This customer account is deactivated.");
            return;
        } else if (info.getAccount().getIsSuspended() > 0) {
            methods.globalAlert("This customer account is suspended.");
            return;
        }

        // A customer with pending bonus requests sees them first; the result goes on to the offers.
        if (info.getRequests() != null && !info.getRequests().isEmpty()) {
            Intent intent = new Intent(mActivity, BonusRequestPage.class).putExtra(new IntentConstants().CUSTOMER_INFO, new Gson().toJson(info));
            startActivityForResult(intent, new IntentConstants().ACTIVITY_RESULT_SET_FOR_BONUS_REQUEST);
            return;
        }
        // checkUser has just set tempCustomer and partner_branch to this same info and branch.
        continueTransaction(tempCustomer, partner_branch);
    }

    //continue transaction
    private void continueTransaction(CustomerInfo info, Branch branch) {
        Bundle args = new Bundle();

        args.putString(new IntentConstants().BRANCH_OBJECT, new Gson().toJson(branch));
        args.putString(new IntentConstants().CUSTOMER_INFO, new Gson().toJson(info));
        args.putInt(new IntentConstants().COUPON_TYPE, requestType);
        args.putString(new IntentConstants().CUSTOMER_REQUEST_CODE, request_code);

        ContinueTransactionFragmentV2 transactionFragment = new ContinueTransactionFragmentV2();
        transactionFragment.setArguments(args);
        if (getFragmentManager() != null) {
            methods.replaceFragment(transactionFragment, getSupportFragmentManager());
        }

        //reset the static stuffs
        tempCustomer = null;
        request_code = "0";
        requestType = 0;
    }


    /**
     * Holds one listener only; a second call replaces the first.
     */
    public void setOnBranchDatasetListener(OnBranchDatasetListener onBranchDatasetListener) {
        this.onBranchDatasetListener = onBranchDatasetListener;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(SELECTED_ITEM, mMenuItemSelected);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // With exactly one back-stack entry the whole app closes. Otherwise selecting home fires
        // the navigation listener, which replaces the current fragment with the home fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            methods.finishAllActivity();
        } else {
            bottomNavigationView.setSelectedItemId(R.id.navigation_home);
        }
    }

    @Override
    protected void onResume() {
        // Each resume repeats the version check, the token upload with user validation, and the
        // points refresh.
        super.onResume();
        //check version and pop up an alert according to requirement
        methods.checkVersion();
        //regarding firebase notification update function
        setupFirebaseStatus();
        //refresh scanner data
        updateScannerData();


        // register push notification receiver
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mRegistrationBroadcastReceiver);
        // Unregistering first means repeated resumes never leave the receiver registered twice for
        // the "pushNotification" action.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
    }


    @Override
    protected void onDestroy() {
        // The push receiver of onResume goes with the screen.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A notification tap that reaches the running screen opens the notifications fragment
        // here.
        super.onNewIntent(intent);
        feedNotificationCheck(intent);
    }

}
