/*
 * Shows the logged-in user's notifications as a paged RecyclerView list, with a shimmer
 * placeholder, pull-to-refresh and a back button. onAttach stores the host activity. onCreateView
 * binds the views and wires the adapter and the scroll listener. onResume starts the shimmer and
 * calls updateUI, which empties the list, resets the paging fields and requests the first page.
 * The scroll listener then asks for later pages through getNextAllNotifications while last_page is
 * above current_page. Both fetches append to the same notificationList and copy current_page,
 * last_page and per_page from each reply into the fields the listener reads.
 */
package com.albetro.albetro_merchant.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Adapter.NotificationAdapter;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
import com.albetro.albetro_merchant.Models.Notifications.Notification;
import com.albetro.albetro_merchant.Models.Notifications.NotificationResponse;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends Fragment {
    /**
     * Host activity, set in onAttach or, failing that, in onResume from getContext, and cleared in
     * onDetach. Every network callback checks it for null before touching views. The code casts it
     * to HomeActivity, so the host must be one.
     */
    protected FragmentActivity mActivity;
    @BindView(R.id.shimmer_container)
    ShimmerFrameLayout mShimmerContainer;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.noNotificationTxt)
    TextView noNotificationTxt;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.btnBack)
    TextView btnBack;
    /**
     * Rows shown by the list. This same list object is handed to the adapter in
     * initAllNotifications; the fetch callbacks append to it and updateUI clears it.
     */
    private List<Notification> notificationList = new ArrayList<>();
    private NotificationAdapter notificationAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * True while a page request is outstanding. The scroll listener sets it back to false only
     * once the item count grows past previousTotalItemCount, so one scroll burst cannot fire a
     * chain of page requests.
     */
    private boolean loading = true;
    /**
     * Holds the server's per_page after each reply and serves as the look-ahead in the scroll
     * test; it is zero until the first reply arrives.
     */
    private int visibleThreshold = 0;
    private int previousTotalItemCount = 0;
    /**
     * Both page numbers are overwritten from each reply. last_page is zero until updateUI sets it
     * to the first page.
     */
    private int current_page = StaticConstants.PAGINATION_FIRST_PAGE;
    private int last_page;
    private RoyaltyPreference royaltyPreference;
    /**
     * Set true after getNotifications loads a page; updateUI resets it.
     */
    private boolean firstTimeLoaded = false;
    private Methods methods;

    public NotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // ButterKnife fills the @BindView fields from the inflated view. They must be bound before
        // initAllNotifications and the listeners below use them.
        ButterKnife.bind(this, view);
        // onAttach has already run by now, so Methods and the preference receive a live activity
        // context.
        methods = new Methods(mActivity);
        ((HomeActivity) mActivity).hideTopbar();
        royaltyPreference = new RoyaltyPreference(mActivity);
        initAllNotifications(notificationList);

        // Pull-to-refresh restarts the shimmer, hides the empty text and reloads from page one.
        // The spinner is stopped at once rather than when the reply arrives, so only the shimmer
        // shows that loading is under way.
        swipeRefresh.setOnRefreshListener(() -> {
            mActivity.runOnUiThread(() -> {
                methods.startShimmer(mShimmerContainer);
                noNotificationTxt.setVisibility(View.GONE);
                updateUI();
                swipeRefresh.setRefreshing(false);
            });
        });

        // Back pops the host activity's fragment back stack.
        btnBack.setOnClickListener(v -> mActivity.getSupportFragmentManager().popBackStack());

        return view;
    }

    /**
     * Resets all paging state, empties the list and tells the adapter, then requests the first
     * page. Because firstTimeLoaded is cleared at the top, the branch taken here is
     * getNotifications(current_page) with PAGINATION_FIRST_PAGE.
     */
    private void updateUI() {
        firstTimeLoaded = false;
        loading = true;
        visibleThreshold = 0;
        previousTotalItemCount = 0;
        current_page = StaticConstants.PAGINATION_FIRST_PAGE;
        last_page = StaticConstants.PAGINATION_FIRST_PAGE;
        notificationList.clear();
        // The full-change notice keeps the adapter in step with the emptied list before the
        // reply's range insert starts again at position 0.
        notificationAdapter.notifyDataSetChanged();

        if (firstTimeLoaded) {
            Log.d("LastPage", last_page + "");
            Log.d("CurrentPage", current_page + "");
            if (last_page > current_page) {
                getNextAllNotifications(current_page + 1);
            } else {
                methods.stopShimmer(mShimmerContainer);
            }
        } else {
            getNotifications(current_page);
        }
    }

    /**
     * The parameter is the fragment's own notificationList, which is passed straight to the
     * adapter.
     */
    private void initAllNotifications(List<Notification> notificationList) {
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        notificationAdapter = new NotificationAdapter(mActivity, notificationList);
        recyclerView.setAdapter(notificationAdapter);

        // Paging trigger. When a reply raises the item count past previousTotalItemCount, loading
        // turns false and that count is remembered. With per_page 10 and 10 rows, any scroll that
        // shows position 1 or later gives 10 + 1 > 10, so page current_page + 1 is requested if
        // last_page is higher. getNextAllNotifications then sets loading back to true until the
        // count grows again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                if (loading) {
                    if (totalItemCount > previousTotalItemCount) {
                        loading = false;
                        previousTotalItemCount = totalItemCount;
                    }
                }
                if (
                        !loading && visibleThreshold + lastVisibleItemPosition > totalItemCount
                ) {

                    // Stops at the last page the server reported; with last_page 3 and
                    // current_page 3 no request is made.
                    if (last_page > current_page) {
                        getNextAllNotifications(current_page + 1);
                    }
                    Log.i("Current Page", current_page + "");
                }
                Log.i("Deals", "last visible item position: " + lastVisibleItemPosition);
                super.onScrolled(NotificationFragment.this.recyclerView, dx, dy);
            }
        });

    }

    /**
     * Fetches one page, sending the stored login token in a Bearer header. The parameter shadows
     * the field, so the RETRY action asks for this same page again, while the page number in the
     * reply is written to the field through NotificationFragment.this.
     */
    private void getNotifications(int current_page) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        String auth = "Bearer " + royaltyPreference.getLoggedInToken();
        Call<NotificationResponse> call = apiService.getNotification(auth, current_page);
        call.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(@NonNull Call<NotificationResponse> call, @NonNull Response<NotificationResponse> response) {
                if (mActivity == null) return;

                methods.stopShimmer(mShimmerContainer);
                try {

                    // Range insert example: with 10 rows already present and 5 new ones,
                    // positionStart is 10 and the count is 15 - 10 = 5.
                    int positionStart = notificationList.size();
                    // A reply without a body throws NullPointerException here, before any paging
                    // field changes. The catch below turns it into an error toast.
                    notificationList.addAll(response.body().getNotifications());
                    notificationAdapter.notifyItemRangeInserted(
                            positionStart, notificationList.size() - positionStart);
                    NotificationFragment.this.current_page = response.body().getCurrent_page();
                    last_page = response.body().getLast_page();
                    // per_page becomes the look-ahead used by the scroll listener.
                    visibleThreshold = response.body().getPer_page();

                    // The empty message shows only when the list is still empty after this page.
                    if (notificationList.size() <= 0) {
                        noNotificationTxt.setVisibility(View.VISIBLE);
                    } else {
                        noNotificationTxt.setVisibility(View.GONE);
                    }

                    firstTimeLoaded = true;

                } catch (Exception ex) {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<NotificationResponse> call, @NonNull Throwable t) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                // An IOException means no reply was received, so a snackbar offers RETRY; any
                // other failure just shows an error toast.
                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("RETRY", view -> getNotifications(current_page));
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * Handles request and reply the same way as getNotifications, for pages after the first, but
     * does not set firstTimeLoaded.
     */
    private void getNextAllNotifications(int current_page) {
        // Set before the request so the scroll listener fires nothing more until the list grows.
        loading = true;
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        String auth = "Bearer " + royaltyPreference.getLoggedInToken();
        Call<NotificationResponse> call = apiService.getNotification(auth, current_page);
        call.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(@NonNull Call<NotificationResponse> call, @NonNull Response<NotificationResponse> response) {
                if (mActivity == null) return;

                methods.stopShimmer(mShimmerContainer);
                try {

                    int positionStart = notificationList.size();
                    notificationList.addAll(response.body().getNotifications());
                    notificationAdapter.notifyItemRangeInserted(
                            positionStart, notificationList.size() - positionStart);
                    NotificationFragment.this.current_page = response.body().getCurrent_page();
                    last_page = response.body().getLast_page();
                    visibleThreshold = response.body().getPer_page();

                    if (notificationList.size() <= 0) {
                        noNotificationTxt.setVisibility(View.VISIBLE);
                    } else {
                        noNotificationTxt.setVisibility(View.GONE);
                    }

                } catch (Exception ex) {
                    methods.showToast(mActivity.getResources().getString(R.string.error));

                }
            }

            @Override
            public void onFailure(@NonNull Call<NotificationResponse> call, @NonNull Throwable t) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                if (t instanceof IOException) {
                    // RETRY asks again for the same page number that failed.
                    methods.showInternetSnackBar().setAction("RETRY", view -> getNextAllNotifications(current_page));
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * Runs every time the fragment returns to the foreground, so the list is rebuilt from page one
     * on each resume, not only the first.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Falls back to getContext if mActivity was cleared. requireNonNull throws if there is
        // still no host, and the cast requires a HomeActivity.
        if (mActivity == null) {
            mActivity = (FragmentActivity) getContext();
        }
        Objects.requireNonNull(((HomeActivity) mActivity)).hideBottomBar();
        methods.startShimmer(mShimmerContainer);
        updateUI();
    }

    /**
     * Stores the host only when the context is an Activity, and assumes it is a FragmentActivity.
     */
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference once the fragment is detached.
        // Replies that come after this find it null and are dropped.
        mActivity = null;
    }
}
