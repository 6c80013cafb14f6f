/*
 * Shows the branch offers as a paged RecyclerView list, with a shimmer placeholder,
 * pull-to-refresh, a back button and an empty-state layout. onCreateView binds the views, starts
 * the shimmer and sets up the adapter and scroll listener. onResume calls updateUI, which empties
 * the list, resets the paging fields and requests the first page. The scroll listener requests
 * later pages through getNextAllPartnerOffers while last_page is above current_page. Both fetches
 * append to the offers list, copy the page numbers and per_page from each reply, and ignore
 * replies that arrive once mActivity is null.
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
import com.albetro.albetro_merchant.Adapter.PartnerOffersAdapter;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
import com.albetro.albetro_merchant.Custom.TypeFacedSemiBoldTextView;
import com.albetro.albetro_merchant.Models.BranchOffers;
import com.albetro.albetro_merchant.Models.PartnerOffers;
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

public class OffersFragment extends Fragment {
    /**
     * Host activity, cast to HomeActivity in onCreateView and onResume. Callbacks check it for
     * null before touching any view.
     */
    protected FragmentActivity mActivity;
    /**
     * Found with findViewById rather than ButterKnife. It receives the error text when a reply has
     * no body.
     */
    private TypeFacedSemiBoldTextView txtInfo;
    @BindView(R.id.shimmer_view_offers)
    ShimmerFrameLayout mShimmerContainer;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.btnBack)
    TextView btnBack;
    @BindView(R.id.emptyOffer)
    LinearLayout emptyOffer;
    private RecyclerView recyclerView;
    private PartnerOffersAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Rows shown by the list, passed to the adapter in initAllOffers; the callbacks append to it
     * and updateUI clears it.
     */
    private List<BranchOffers> offers = new ArrayList<>();
    /**
     * True while a page request is outstanding. It turns false only once the item count grows past
     * previousTotalItemCount, which allows one request per growth.
     */
    private boolean loading = true;
    /**
     * Set to the reply's per_page and used as the look-ahead in the scroll test; it is zero before
     * the first reply.
     */
    private int visibleThreshold = 0;
    private int previousTotalItemCount = 0;
    private int current_page = StaticConstants.PAGINATION_FIRST_PAGE;
    private int last_page;
    private RoyaltyPreference royaltyPreference;
    private boolean firstTimeLoaded = false;
    private Methods methods;

    public OffersFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_offers, container, false);
        ButterKnife.bind(this, view);
        methods = new Methods(mActivity);
        ((HomeActivity) mActivity).hideTopbar();
        // The shimmer starts here and on pull-to-refresh, not in onResume.
        methods.startShimmer(mShimmerContainer);
        royaltyPreference = new RoyaltyPreference(mActivity);
        txtInfo = view.findViewById(R.id.info_txt);
        initAllOffers(view, offers);
        btnBack.setOnClickListener(v -> mActivity.getSupportFragmentManager().popBackStack());
        // Pull-to-refresh restarts the shimmer, hides the empty layout and reloads from page one.
        // The spinner is stopped at once, not when the reply arrives.
        swipeRefresh.setOnRefreshListener(() -> {
            mActivity.runOnUiThread(() -> {
                methods.startShimmer(mShimmerContainer);
                emptyOffer.setVisibility(View.GONE);
                updateUI();
                swipeRefresh.setRefreshing(false);
            });
        });

        return view;
    }


    /**
     * Resets paging state and the list, then fetches. Because firstTimeLoaded is cleared at the
     * top, the call taken here is getPartnerOffers with PAGINATION_FIRST_PAGE.
     */
    private void updateUI() {
        firstTimeLoaded = false;
        loading = true;
        visibleThreshold = 0;
        previousTotalItemCount = 0;
        current_page = StaticConstants.PAGINATION_FIRST_PAGE;
        last_page = StaticConstants.PAGINATION_FIRST_PAGE;
        offers.clear();
        // Brings the adapter in step with the emptied list before the reply's range insert starts
        // again at position 0.
        adapter.notifyDataSetChanged();

        if (firstTimeLoaded) {
            Log.d("LastPage", last_page + "");
            Log.d("CurrentPage", current_page + "");
            if (last_page > current_page) {
                getNextAllPartnerOffers(current_page + 1);
            } else {
                methods.stopShimmer(mShimmerContainer);
            }
        } else {
            getPartnerOffers(current_page);
        }
    }

    /**
     * Fetches one page of offers with the stored token in a Bearer header. The parameter shadows
     * the field, so RETRY asks for the same page again, and the reply's page number goes to the
     * field through OffersFragment.this.
     */
    private void getPartnerOffers(int current_page) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        String auth = "Bearer " + royaltyPreference.getLoggedInToken();
        Call<PartnerOffers> call = apiService.getBranchOffers(auth, current_page);
        call.enqueue(new Callback<PartnerOffers>() {
            @Override
            public void onResponse(@NonNull Call<PartnerOffers> call, @NonNull Response<PartnerOffers> response) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                try {
                    int positionStart = offers.size();
                    // A reply without a body throws NullPointerException here. The catch writes
                    // the error string into txtInfo instead of showing a toast, and the paging
                    // fields stay as they were.
                    offers.addAll(response.body().getCustomer_offers());
                    // Example: 20 rows already present and 20 new ones give an insert at 20 with
                    // count 40 - 20 = 20.
                    adapter.notifyItemRangeInserted(
                            positionStart, offers.size() - positionStart);
                    OffersFragment.this.current_page = response.body().getCurrent_page();
                    last_page = response.body().getLast_page();
                    visibleThreshold = response.body().getPer_page();

                    // The empty layout shows only if no offers have been loaded at all.
                    if (offers.size() <= 0) {
                        emptyOffer.setVisibility(View.VISIBLE);
                    } else {
                        emptyOffer.setVisibility(View.GONE);
                    }

                    firstTimeLoaded = true;
                } catch (NullPointerException e) {
                    txtInfo.setText(mActivity.getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<PartnerOffers> call, @NonNull Throwable t) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                // An IOException means no reply was received, so a snackbar offers RETRY; other
                // failures show an error toast.
                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("RETRY", view -> getPartnerOffers(current_page));
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }


    /**
     * Handles request and reply the same way as getPartnerOffers, for later pages. It sets loading
     * first so scrolling requests nothing more until the list grows, and it leaves firstTimeLoaded
     * untouched.
     */
    private void getNextAllPartnerOffers(int current_page) {
        loading = true;
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        String auth = "Bearer " + royaltyPreference.getLoggedInToken();
        Call<PartnerOffers> call = apiService.getBranchOffers(auth, current_page);
        call.enqueue(new Callback<PartnerOffers>() {
            @Override
            public void onResponse(@NonNull Call<PartnerOffers> call, @NonNull Response<PartnerOffers> response) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                try {
                    int positionStart = offers.size();
                    offers.addAll(response.body().getCustomer_offers());
                    adapter.notifyItemRangeInserted(
                            positionStart, offers.size() - positionStart);
                    OffersFragment.this.current_page = response.body().getCurrent_page();
                    last_page = response.body().getLast_page();
                    visibleThreshold = response.body().getPer_page();

                    if (offers.size() <= 0) {
                        emptyOffer.setVisibility(View.VISIBLE);
                    } else {
                        emptyOffer.setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {
                    txtInfo.setText(mActivity.getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<PartnerOffers> call, @NonNull Throwable t) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("RETRY", view -> getNextAllPartnerOffers(current_page));
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * Looks up the RecyclerView by id, then installs the layout manager, the adapter (given the
     * fragment's offers list) and the paging scroll listener.
     */
    private void initAllOffers(View view, List<BranchOffers> partnerOffers) {
        recyclerView = view.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.hasFixedSize();
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new PartnerOffersAdapter(partnerOffers, mActivity);
        recyclerView.setAdapter(adapter);

        // Example: after page 1 brings 20 rows, loading turns false with previousTotalItemCount
        // 20. Any scroll that shows position 1 or later gives 20 + 1 > 20, and page 2 is requested
        // if last_page exceeds current_page.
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

                    // No request is made at the last page; with last_page 2 and current_page 2
                    // nothing is fetched.
                    if (last_page > current_page) {
                        getNextAllPartnerOffers(current_page + 1);
                    }
                    Log.i("Current Page", current_page + "");
                }
                Log.i("Deals", "last visible item position: " + lastVisibleItemPosition);
                super.onScrolled(OffersFragment.this.recyclerView, dx, dy);
            }
        });
    }


    /**
     * Each resume reloads from page one. requireNonNull throws if no host can be found, and the
     * cast requires a HomeActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mActivity == null) {
            mActivity = (FragmentActivity) getContext();
        }
        Objects.requireNonNull(((HomeActivity) mActivity)).hideBottomBar();
        updateUI();
    }

    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stores the host only for Activity contexts, and assumes a FragmentActivity.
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
