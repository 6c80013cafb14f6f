/*
 * Shows a paged list of the logged-in user's prize requests in a RecyclerView, fetching each page
 * with Retrofit and the bearer token from RoyaltyPreference. onCreateView builds the list and asks
 * for page one through getPrizeHistory. If the fragment's list survived from an earlier view, it
 * goes on with the next page through getNextAllPrizeHistoryData instead. Each reply appends its
 * items to the shared pointPrizeRequests list and records current_page, last_page and per_page,
 * which the scroll listener in initPrizeList reads to decide when to fetch the following page.
 * Pull-to-refresh resets all of this state through updateUI.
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

import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Adapter.RequestHistoryAdapter;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
import com.albetro.albetro_merchant.Models.PointPrizeRequest;
import com.albetro.albetro_merchant.Models.PointPrizeRequestResponse;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardHistoryFragment extends Fragment {

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @BindView(R.id.btnBack)
    TextView btnBack;
    @BindView(R.id.recycleView)
    RecyclerView historyRecycle;
    /**
     * Backing list handed to the adapter; it is a fragment field, so its rows outlive the view and
     * are emptied only by updateUI.
     */
    private List<PointPrizeRequest> pointPrizeRequests = new ArrayList<>();
    /**
     * Set in onAttach and cleared in onDetach; every network callback checks it before touching
     * the UI.
     */
    protected FragmentActivity mActivity;
    /**
     * Total count from the first page's reply; initPrizeList passes it to the adapter, so the
     * first build gets 0 and a rebuilt view gets the last value stored.
     */
    private int total_size = 0;
    private RequestHistoryAdapter mAdapter;
    @BindView(R.id.loading_view)
    GifImageView loadingView;
    @BindView(R.id.info_txt)
    TextView txtInfo;
    private Methods methods;
    /**
     * Highest page number the server reports; a further page is requested only while this exceeds
     * current_page.
     */
    private int last_page;
    RoyaltyPreference royaltyPreference;
    /**
     * True while a page fetch is pending; the scroll listener clears it once the item count grows
     * past previousTotalItemCount.
     */
    private boolean loading = true;
    /**
     * Set from the server's per_page; the scroll listener fetches the next page once the last
     * visible position plus this value passes the item count.
     */
    private int visibleThreshold = 0;
    private int previousTotalItemCount = 0;
    private int current_page = StaticConstants.PAGINATION_FIRST_PAGE;
    /**
     * Set true once the first page has arrived, so a view rebuilt from the back stack continues
     * paging instead of asking for page one again.
     */
    private boolean firstTimeLoaded = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rewardhistory, container, false);
        ButterKnife.bind(this, rootView);
        // Methods is built from mActivity, which onAttach has already set because attaching comes
        // before view creation.
        methods = new Methods(mActivity);
        ((HomeActivity) mActivity).hideTopbar();
        royaltyPreference = new RoyaltyPreference(mActivity);
        btnBack.setOnClickListener(view -> Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack());
        // The adapter is rebuilt over the retained list, so rows loaded for an earlier view
        // reappear at once.
        initPrizeList(pointPrizeRequests);
        if (firstTimeLoaded) {
            // Example: pages 1 and 2 loaded (current_page 2) with last_page 5 requests page 3;
            // with last_page 2 only the loading GIF is hidden.
            if (last_page > current_page) {
                getNextAllPrizeHistoryData(current_page + 1);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        } else {
            getPrizeHistory(current_page);
        }

        // The spinner is stopped as soon as updateUI has queued the request, without waiting for
        // the reply.
        swiperefresh.setOnRefreshListener(() -> Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            updateUI();
            swiperefresh.setRefreshing(false);
        }));

        return rootView;
    }

    /**
     * Clears the paging fields and the list, then reloads. Because firstTimeLoaded is set to false
     * first, the reload takes the getPrizeHistory branch with the first page.
     */
    private void updateUI() {
        firstTimeLoaded = false;
        loading = true;
        visibleThreshold = 0;
        previousTotalItemCount = 0;
        current_page = StaticConstants.PAGINATION_FIRST_PAGE;
        // Resetting last_page stops the scroll listener from asking for further pages until page
        // one's reply sets the real value.
        last_page = StaticConstants.PAGINATION_FIRST_PAGE;
        // The list is emptied and the adapter told before the request goes out, so the old rows
        // vanish at once.
        pointPrizeRequests.clear();
        mAdapter.notifyDataSetChanged();
        if (firstTimeLoaded) {
            Log.d("LastPage", "" + last_page);
            Log.d("CurrentPage", "" + current_page);
            if (last_page > current_page) {
                getNextAllPrizeHistoryData(current_page + 1);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        } else {
            getPrizeHistory(current_page);
        }
    }

    /**
     * Loads a page as the first load: besides appending items and paging fields, it stores
     * total_size and sets firstTimeLoaded.
     */
    private void getPrizeHistory(int page) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<PointPrizeRequestResponse> call = apiService.getPrizeHistory("Bearer " + royaltyPreference.getLoggedInToken(), page);
        call.enqueue(new Callback<PointPrizeRequestResponse>() {
            @Override
            public void onResponse(@NonNull Call<PointPrizeRequestResponse> call, @NonNull Response<PointPrizeRequestResponse> response) {
                if (mActivity == null) return;
                loadingView.setVisibility(View.GONE);
                try {
                    // Items are appended, not replaced. Example: with 10 rows held and 10 new
                    // ones, rows 10 to 19 are announced as inserted.
                    int positionStart = pointPrizeRequests.size();
                    // A reply without a body, as with an error status, makes requireNonNull throw;
                    // the catch below then shows the error text.
                    pointPrizeRequests.addAll(Objects.requireNonNull(response.body()).getScanner_prizes());
                    total_size = Objects.requireNonNull(response.body()).getTotal();
                    mAdapter.notifyItemRangeInserted(positionStart, pointPrizeRequests.size() - positionStart);
                    current_page = response.body().getCurrent_page();
                    last_page = response.body().getLast_page();
                    visibleThreshold = response.body().getPer_page();

                    // An empty first page leaves the info text visible with the no-requests
                    // message; any rows hide it.
                    if (pointPrizeRequests.size() <= 0) {
                        txtInfo.setText(mActivity.getResources().getString(R.string.no_point_request));
                    } else {
                        txtInfo.setVisibility(View.GONE);
                    }
                    firstTimeLoaded = true;
                } catch (NullPointerException ne) {
                    txtInfo.setText(mActivity.getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<PointPrizeRequestResponse> call, @NonNull Throwable t) {
                if (mActivity == null) return;
                loadingView.setVisibility(View.GONE);
                // An IOException means the exchange with the server failed in transport; the
                // snackbar's RETRY re-runs the same page.
                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("RETRY", view -> getPrizeHistory(page));
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * Loads a later page. Setting loading first keeps the scroll listener from starting another
     * request while this one is pending. Unlike getPrizeHistory, it leaves total_size and
     * firstTimeLoaded as they are.
     */
    private void getNextAllPrizeHistoryData(int page) {
        loading = true;
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<PointPrizeRequestResponse> call = apiService.getPrizeHistory("Bearer " + royaltyPreference.getLoggedInToken(), page);
        call.enqueue(new Callback<PointPrizeRequestResponse>() {
            @Override
            public void onResponse(@NonNull Call<PointPrizeRequestResponse> call, @NonNull Response<PointPrizeRequestResponse> response) {
                if (mActivity == null) return;
                loadingView.setVisibility(View.GONE);
                try {
                    int positionStart = pointPrizeRequests.size();
                    pointPrizeRequests.addAll(Objects.requireNonNull(response.body()).getScanner_prizes());
                    mAdapter.notifyItemRangeInserted(positionStart, pointPrizeRequests.size() - positionStart);
                    current_page = response.body().getCurrent_page();
                    last_page = response.body().getLast_page();
                    visibleThreshold = response.body().getPer_page();
                    // The list holds earlier pages too by now, so the empty message shows only if
                    // nothing at all has been loaded.
                    if (pointPrizeRequests.size() <= 0) {
                        txtInfo.setText(mActivity.getResources().getString(R.string.no_point_request));
                    } else {
                        txtInfo.setVisibility(View.GONE);
                    }
                } catch (NullPointerException ne) {
                    txtInfo.setText(mActivity.getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<PointPrizeRequestResponse> call, @NonNull Throwable t) {
                if (mActivity == null) return;
                loadingView.setVisibility(View.GONE);
                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("RETRY", view -> getNextAllPrizeHistoryData(page));
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * Each time the view is made, this builds a new layout manager, adapter and scroll listener
     * over the given list; the listener drives paging through the shared fields.
     */
    private void initPrizeList(List<PointPrizeRequest> pointPrizeRequests) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        historyRecycle.setLayoutManager(mLayoutManager);
        historyRecycle.setNestedScrollingEnabled(true);
        historyRecycle.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new RequestHistoryAdapter(getActivity(), pointPrizeRequests, total_size);
        historyRecycle.setAdapter(mAdapter);
        historyRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int dataItemCount = Objects.requireNonNull(mLayoutManager).getItemCount();
                int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

                // Growth past previousTotalItemCount means the pending page has landed; only then
                // may another fetch start.
                if (loading) {
                    if (dataItemCount > previousTotalItemCount) {
                        loading = false;
                        previousTotalItemCount = dataItemCount;
                    }
                }

                // Example: per_page 10, 10 rows held, last visible position 3: 3 + 10 = 13 > 10,
                // so page 2 is requested if last_page allows. With the threshold still 0, no fetch
                // starts, as the last position is always below the count.
                if (!loading && lastVisibleItemPosition + visibleThreshold > dataItemCount) {
                    // On the last page the outer condition can keep holding while scrolling, but
                    // no request is sent.
                    if (last_page > current_page) {
                        getNextAllPrizeHistoryData(current_page + 1);
                    }
                    Log.i("Current Page", current_page + "");
                }

                Log.i("Deals", "last visible item position: " + lastVisibleItemPosition);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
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
        // Cleared so a detached fragment no longer holds the activity.
        // Replies that come after this find it null and are dropped.
        mActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recovers mActivity from getContext if it is null; the cast below requires a HomeActivity
        // host, whose bottom bar is hidden on every resume.
        if (mActivity == null) {
            mActivity = (FragmentActivity) getContext();
        }

        ((HomeActivity) Objects.requireNonNull(mActivity)).hideBottomBar();
    }
}
