/*
 * Shows the merchant's payment summary and a paged list of partner rewards, fetched from the
 * server with the stored login token. onAttach keeps the host activity, onCreateView binds the
 * views and creates the list adapter over rewardList, and each onResume or pull-to-refresh calls
 * updateUI. updateUI reloads payment info, resets the paging state, empties the list and fetches
 * the first page. As the user scrolls, the scroll listener requests the next page while pages
 * remain, and response callbacks append rows and update the page counters the listener reads.
 * Reward and failure callbacks that arrive after onDetach find mActivity null and return.
 */
package com.albetro.albetro_merchant.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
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
import com.albetro.albetro_merchant.Adapter.PartnerRewardAdapters;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
import com.albetro.albetro_merchant.Models.BranchOffers;
import com.albetro.albetro_merchant.Models.PartnerRewards;
import com.albetro.albetro_merchant.Models.Reward.PaymentInfo;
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

public class RewardsFragment extends Fragment {
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindView(R.id.paymentInfoCard)
    CardView paymentInfoCard;
    @BindView(R.id.btnBack)
    TextView btnBack;
    @BindView(R.id.txtPaymentDue)
    TextView txtPaymentDue;
    @BindView(R.id.txtPaid)
    TextView txtPaid;
    @BindView(R.id.txtLastPaid)
    TextView txtLastPaid;
    @BindView(R.id.emptyOffer)
    LinearLayout emptyOffer;
    @BindView(R.id.shimmer_view_offers)
    ShimmerFrameLayout mShimmerContainer;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.info_txt)
    TextView txtInfo;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Source of the bearer token sent with every request; it is created in onCreateView, which
     * runs before the requests that onResume starts.
     */
    RoyaltyPreference royaltyPreference;

    /**
     * Host activity, set in onAttach (or from getContext in onResume) and cleared in onDetach; the
     * host must be a HomeActivity because it is cast to one.
     */
    protected FragmentActivity mActivity;

    /**
     * Passed to the adapter in initAllRewards; responses append to it and updateUI clears it, and
     * each change is followed by an adapter notification.
     */
    private List<BranchOffers> rewardList = new ArrayList<>();
    private PartnerRewardAdapters adapter;
    private LinearLayoutManager mLayoutManager;

    private Methods methods;

    /**
     * Paging state read by the scroll listener: loading holds back new page requests until the row
     * count grows past previousTotalItemCount, visibleThreshold takes the server's page size, and
     * current_page and last_page come from the latest reply.
     */
    private boolean loading = true;
    private int visibleThreshold = 0, previousTotalItemCount = 0, current_page = StaticConstants.PAGINATION_FIRST_PAGE, last_page;
    private boolean firstTimeLoaded = false;

    public RewardsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_rewards, container, false);

        ButterKnife.bind(this, v);

        // Relies on mActivity having been set in onAttach, which runs before onCreateView.
        methods = new Methods(mActivity);
        ((HomeActivity) mActivity).hideTopbar();

        // The shimmer placeholder runs until a reward response or failure stops it.
        methods.startShimmer(mShimmerContainer);

        royaltyPreference = new RoyaltyPreference(mActivity);

        // The adapter must exist before updateUI runs, since updateUI notifies it right after
        // clearing the list.
        initAllRewards(rewardList);

        // Pull-to-refresh restarts the shimmer, hides the empty view and reloads from page one;
        // the spinner stops at once rather than when the replies arrive, because updateUI only
        // enqueues the requests.
        swipeRefresh.setOnRefreshListener(() -> Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            methods.startShimmer(mShimmerContainer);
            emptyOffer.setVisibility(View.GONE);
            updateUI();
            swipeRefresh.setRefreshing(false);
        }));

        // Back returns to the previous fragment on the back stack.
        btnBack.setOnClickListener(view -> mActivity.getSupportFragmentManager().popBackStack());

        return v;
    }

    /**
     * Fetches the due, paid and last-paid figures; the card is made visible only by a successful
     * reply.
     */
    private void getPaymentInfo() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PaymentInfo> call = apiService.getPaymentInfo("Bearer " + royaltyPreference.getLoggedInToken());
        call.enqueue(new Callback<PaymentInfo>() {
            @Override
            public void onResponse(@NonNull Call<PaymentInfo> call, @NonNull Response<PaymentInfo> response) {
                if (response.isSuccessful()) {
                    paymentInfoCard.setVisibility(View.VISIBLE);

                    // Both amounts are shown with a BDT suffix.
                    txtPaymentDue.setText(response.body().getDue() + " BDT");
                    txtPaid.setText(response.body().getPaid() + " BDT");
                    txtLastPaid.setText(response.body().getLast_paid());
                }
            }

            @Override
            public void onFailure(@NonNull Call<PaymentInfo> call, @NonNull Throwable t) {
                if (mActivity == null) return;
                // An IOException means the request did not reach the server, so the snackbar
                // offers RETRY, which repeats the whole payment call; any other error only gets a
                // toast.
                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("RETRY", view -> getPaymentInfo());
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * Full reload that resets every paging field so the scroll listener starts over. Example:
     * after pages 1 to 3 have loaded, a refresh sets current_page and last_page back to the first
     * page and previousTotalItemCount to 0, so the next growth of the list re-arms the listener.
     */
    private void updateUI() {
        getPaymentInfo();
        firstTimeLoaded = false;

        loading = true;
        visibleThreshold = 0;
        previousTotalItemCount = 0;
        current_page = StaticConstants.PAGINATION_FIRST_PAGE;
        last_page = StaticConstants.PAGINATION_FIRST_PAGE;

        rewardList.clear();
        // The adapter is told about the clear before any new rows arrive.
        adapter.notifyDataSetChanged();

        // firstTimeLoaded was set to false a few lines above, so the else branch runs and the
        // first page is requested.
        if (firstTimeLoaded) {
            Log.d("LastPage", "" + last_page);
            Log.d("CurrentPage", "" + current_page);

            if (last_page > current_page)
                getNextAllPartnerRewards(current_page + 1);
            else
                methods.stopShimmer(mShimmerContainer);
        } else {
            getPartnerRewards(current_page);
        }
    }

    /**
     * Loads one page into rewardList; updateUI uses it for the first page after a reset.
     */
    private void getPartnerRewards(int page) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PartnerRewards> call = apiService.getRewards("Bearer " + royaltyPreference.getLoggedInToken(), page);
        call.enqueue(new Callback<PartnerRewards>() {
            @Override
            public void onResponse(@NonNull Call<PartnerRewards> call, @NonNull Response<PartnerRewards> response) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                try {
                    // New rows go after the existing ones; for example, with 10 rows and a 10-item
                    // reply, positionStart is 10 and 10 insertions are announced.
                    int positionStart = rewardList.size();
                    // A reply with no body or no reward list throws NullPointerException here,
                    // which is caught below and reported in txtInfo.
                    rewardList.addAll(response.body().getBranch_rewards());
                    adapter.notifyItemRangeInserted(positionStart, rewardList.size() - positionStart);

                    current_page = response.body().getCurrent_page();
                    last_page = response.body().getLast_page();
                    // The page size becomes the scroll threshold, so the next page is requested
                    // once the last visible row is within one page of the end.
                    visibleThreshold = response.body().getPer_page();

                    // The empty view shows only when the list still has no rows after this page.
                    if (rewardList.size() <= 0)
                        emptyOffer.setVisibility(View.VISIBLE);
                    else
                        emptyOffer.setVisibility(View.GONE);

                    firstTimeLoaded = true;
                } catch (NullPointerException e) {
                    txtInfo.setText(mActivity.getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<PartnerRewards> call, @NonNull Throwable t) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);

                if (t instanceof IOException) {
                    // RETRY requests the same page number again.
                    methods.showInternetSnackBar().setAction("RETRY", view -> getPartnerRewards(page));
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * Sets up the list and its paging scroll listener; it is called from onCreateView with the
     * fragment's rewardList.
     */
    private void initAllRewards(List<BranchOffers> offers) {
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.hasFixedSize();
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new PartnerRewardAdapters(mActivity, offers);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItem;
                int totalItemCount = RewardsFragment.this.recyclerView.getLayoutManager().getItemCount();

                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

                // After a request, loading stays true until a scroll event sees more rows than
                // were last recorded, so pages are requested one at a time.
                if (loading) {
                    if (totalItemCount > previousTotalItemCount) {
                        loading = false;
                        previousTotalItemCount = totalItemCount;
                    }
                }

                // Example: with 20 rows, a threshold of 10 and the last visible row at 11, 21 >
                // 20, so the next page is requested if last_page is greater than current_page; at
                // row 10 the sum is 20 and nothing is requested.
                if (!loading && (visibleThreshold + lastVisibleItem) > totalItemCount) {
                    if (last_page > current_page) {
                        getNextAllPartnerRewards(current_page + 1);
                    }
                    Log.i("Current Page", "" + current_page);
                }

                Log.i("Deals", "last visible item position: " + lastVisibleItem);
                super.onScrolled(RewardsFragment.this.recyclerView, dx, dy);
            }
        });
    }

    /**
     * Appends a following page. loading is set first so further scroll events wait until the list
     * grows.
     */
    private void getNextAllPartnerRewards(int page) {
        loading = true;

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PartnerRewards> call = apiService.getRewards("Bearer " + royaltyPreference.getLoggedInToken(), page);
        call.enqueue(new Callback<PartnerRewards>() {
            @Override
            public void onResponse(@NonNull Call<PartnerRewards> call, @NonNull Response<PartnerRewards> response) {
                if (mActivity == null) return;
                // Handles the reply like getPartnerRewards: it appends rows, takes the page
                // counters and page size from the reply, and toggles the empty view.
                methods.stopShimmer(mShimmerContainer);

                try {
                    int positionStart = rewardList.size();
                    rewardList.addAll(response.body().getBranch_rewards());
                    adapter.notifyItemRangeInserted(positionStart, rewardList.size() - positionStart);

                    current_page = response.body().getCurrent_page();
                    last_page = response.body().getLast_page();
                    visibleThreshold = response.body().getPer_page();

                    if (rewardList.size() <= 0)
                        emptyOffer.setVisibility(View.VISIBLE);
                    else
                        emptyOffer.setVisibility(View.GONE);
                } catch (NullPointerException e) {
                    txtInfo.setText(mActivity.getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<PartnerRewards> call, @NonNull Throwable t) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);

                if (t instanceof IOException) {
                    // RETRY requests the same page number again.
                    methods.showInternetSnackBar().setAction("RETRY", view -> getNextAllPartnerRewards(page));
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * Runs on every return to the fragment, so payment info and the whole list are reloaded from
     * page one each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mActivity == null) {
            // Falls back to the context if onAttach did not store an Activity.
            mActivity = (FragmentActivity) getContext();
        }

        ((HomeActivity) Objects.requireNonNull(mActivity)).hideBottomBar();

        methods.startShimmer(mShimmerContainer);
        updateUI();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // Only an Activity context is kept, and it is cast to FragmentActivity.
            mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The activity reference is dropped on detach so the fragment doesn't keep it.
        // Replies that need it and come after this find it null and are dropped.
        mActivity = null;
    }

}
