/*
 * Shows a paged list of deal transactions for the logged-in merchant, fetched with a bearer token
 * and appended into one list that the RecyclerView adapter displays. onCreateView requests the
 * first page, or, on a recreated view, continues from the next page. A scroll listener then
 * requests further pages while last_page exceeds current_page, and pull-to-refresh resets the
 * paging fields and starts over. Each reply updates current_page, last_page and visibleThreshold,
 * and the loading flag keeps scrolling from firing requests while one is pending. mActivity comes
 * from onAttach and is cleared in onDetach, and replies check it before touching views.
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
import com.albetro.albetro_merchant.Adapter.TransactionAdapter;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
import com.albetro.albetro_merchant.Helper.OnSingleClickListener;
import com.albetro.albetro_merchant.Interface.OnSortBtnClickListener;
import com.albetro.albetro_merchant.Models.deals.DealTransaction;
import com.albetro.albetro_merchant.Models.deals.DealTransactionResponse;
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

@SuppressWarnings("ALL")
public class DealTransactionFragment extends Fragment {

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @BindView(R.id.noTransactionTxt)
    TextView noTransactionTxt;
    @BindView(R.id.recycleView)
    RecyclerView transactionRecycle;
    @BindView(R.id.txtLatestTransaction)
    CardView txtLatestTransaction;
    @BindView(R.id.noRequestTxt)
    TextView noRequestTxt;
    @BindView(R.id.shimmer_view_transaction_history)
    ShimmerFrameLayout mShimmerContainer;

    /**
     * The single list behind the adapter; it lives as long as the fragment instance, so a
     * recreated view shows pages already loaded, and only a refresh clears it.
     */
    private List<DealTransaction> transactions = new ArrayList<>();
    private RoyaltyPreference royaltyPreference;

    private FragmentActivity mActivity;
    private Methods methods;
    private TransactionAdapter mAdapter;
    /**
     * True from the moment a request starts until the scroll listener sees the item count grow
     * past previousTotalItemCount; while it is true, scrolling requests no page.
     */
    private boolean loading = true;
    /**
     * Set to the per-page size of each reply and added to the last visible position to decide when
     * the next page is due.
     */
    private int visibleThreshold = 0;
    private int previousTotalItemCount = 0;
    /**
     * Page of the latest successful reply; the request methods take a parameter of the same name,
     * so replies write this field through DealTransactionFragment.this.
     */
    private int current_page = StaticConstants.PAGINATION_FIRST_PAGE;
    /**
     * Last page reported by the server; no further page is requested once current_page reaches it.
     */
    private int last_page;
    private OnSortBtnClickListener onSortBtnClickListener;
    /**
     * Set after a first-page load succeeds; a view recreated later uses it to skip re-fetching
     * page one.
     */
    private boolean firstTimeLoaded = false;
    public DealTransactionFragment() {

    }

    /**
     * The listener given here receives sort-button clicks; without one, onResume falls back to the
     * parent fragment.
     */
    public DealTransactionFragment(OnSortBtnClickListener onSortBtnClickListener) {
        this.onSortBtnClickListener = onSortBtnClickListener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_transaction_history, container, false);
        ButterKnife.bind(this, rootView);

        // Relies on mActivity having been set in onAttach, which the framework calls before
        // onCreateView; the HomeActivity cast below assumes that host.
        methods = new Methods(mActivity);

        ((HomeActivity) mActivity).hideTopbar();

        methods.startShimmer(mShimmerContainer);

        royaltyPreference = new RoyaltyPreference(mActivity);

        // Passes the retained list, so the new adapter at once shows items loaded before the view
        // was recreated.
        initTransactions(transactions);

        // Example: a view recreated after page 1 of 3 loaded asks for page 2; if current_page
        // already equals last_page, it only stops the shimmer, since nothing remains to fetch.
        if (firstTimeLoaded) {
            if (last_page > current_page) {
                getNextTransactionHistoryData(current_page + 1);
            } else {
                methods.stopShimmer(mShimmerContainer);
            }
        } else {
            getTransactionHistory(current_page);
        }

        // Restarts the shimmer and reloads from page one; the spinner is dismissed right away, so
        // the shimmer alone shows progress.
        swiperefresh.setOnRefreshListener(() -> mActivity.runOnUiThread(() -> {

            methods.startShimmer(mShimmerContainer);

            updateUI();

            swiperefresh.setRefreshing(false);
        }));


        return rootView;
    }

    private void updateUI() {

        // Paging state returns to its starting values and the adapter is told the list is empty,
        // so the first page's insertion starts again at position 0.
        firstTimeLoaded = false;

        loading = true;
        visibleThreshold = 0;
        previousTotalItemCount = 0;
        current_page = StaticConstants.PAGINATION_FIRST_PAGE;
        last_page = StaticConstants.PAGINATION_FIRST_PAGE;
        transactions.clear();
        mAdapter.notifyDataSetChanged();

        if (firstTimeLoaded) {
            Log.d("LastPage", last_page + "");
            Log.d("CurrentPage", current_page + "");
            if (last_page > current_page) {
                getNextTransactionHistoryData(current_page + 1);
            } else {
                methods.stopShimmer(mShimmerContainer);
            }
        } else {
            getTransactionHistory(current_page);
        }

    }


    /**
     * The adapter wraps the same list object that the request callbacks append to, so after a
     * reply they only need to report the inserted range.
     */
    private void initTransactions(List<DealTransaction> transactions) {

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        transactionRecycle.setLayoutManager(mLayoutManager);
        transactionRecycle.setNestedScrollingEnabled(true);
        transactionRecycle.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new TransactionAdapter(null,transactions, mActivity);
        transactionRecycle.setAdapter(mAdapter);

        transactionRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

                // When the count grows beyond the count recorded at the last load, the pending
                // page has arrived and loading is cleared.
                if (loading && totalItemCount > previousTotalItemCount) {
                    loading = false;
                    previousTotalItemCount = totalItemCount;
                }
                // Example: with 10 items loaded and visibleThreshold 10, a last visible position
                // of 3 gives 13 > 10, so page 2 is requested; loading then stays true until the
                // new items raise the count.
                if (!loading && (visibleThreshold + lastVisibleItemPosition) > totalItemCount) {
                    if (last_page > current_page) {
                        getNextTransactionHistoryData(current_page + 1);
                    }
                    Log.i("Current Page", "" + current_page);
                }

                Log.i("Deals", "last visible item position: " + lastVisibleItemPosition);
                super.onScrolled(recyclerView, dx, dy);
            }

        });

    }


    /**
     * Requests one page with no filter arguments; the shimmer stops on either outcome, and a reply
     * that arrives after onDetach is dropped.
     */
    private void getTransactionHistory(int current_page) {
        loading = true;

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<DealTransactionResponse> callbackCall = apiService.getDealTransaction("Bearer " + royaltyPreference.getLoggedInToken(),null,null,false,current_page);
        callbackCall.enqueue(new Callback<DealTransactionResponse>() {
            @Override
            public void onResponse(Call<DealTransactionResponse> call, Response<DealTransactionResponse> response) {
                if (mActivity == null) return;

                methods.stopShimmer(mShimmerContainer);

                // A missing body makes response.body() throw NullPointerException, which is caught
                // here to show the error text instead.
                try {
                    //Get The Transactions List From the Response
                    int positionStart = transactions.size();
                    // Example: with 10 items held and a page of 10 received, positionStart is 10
                    // and the adapter is told of 10 inserts at positions 10 to 19.
                    transactions.addAll(response.body().getDealTransactions());
                    //Notifying Adapter to the Changes that has been made in Data Set
                    mAdapter.notifyItemRangeInserted(positionStart, transactions.size() - positionStart);
                    //Storing Current Page of Current Response
                    DealTransactionFragment.this.current_page = response.body().getCurrent_page();
                    //Storing Last Page From Current Response
                    last_page = response.body().getLast_page();
                    //Setting Value Of Visible Threshold = Per Page Value
                    visibleThreshold = response.body().getPer_page();
                    if (transactions.size() <= 0) {
                        //Showing No Latest Transaction Text
                        noRequestTxt.setVisibility(View.VISIBLE);
                        noRequestTxt.setText(mActivity.getResources().getString(R.string.no_transaction));
                    } else {
                        //Hiding No Latest Transaction Text
                        noRequestTxt.setVisibility(View.GONE);
                    }
                    // Set only when the reply was handled without error, so after a failed first
                    // load a recreated view requests page one again.
                    firstTimeLoaded=true;
                } catch (NullPointerException e) {
                    noRequestTxt.setText(mActivity.getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<DealTransactionResponse> call, Throwable t) {
                if (mActivity == null) return;

                methods.stopShimmer(mShimmerContainer);

                // Network errors (IOException) offer a RETRY action for the same page; any other
                // failure only shows a toast.
                if (t instanceof IOException) {
                    methods.showInternetSnackBar()
                            .setAction("RETRY", v -> getTransactionHistory(current_page));
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }


    /**
     * Fetches a later page for the scroll listener and for recreated views; unlike the first-page
     * request, it leaves firstTimeLoaded unchanged.
     */
    private void getNextTransactionHistoryData(int current_page) {

        loading = true;

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<DealTransactionResponse> callbackCall = apiService.getDealTransaction("Bearer " + royaltyPreference.getLoggedInToken(),null,null,false,current_page);
        callbackCall.enqueue(new Callback<DealTransactionResponse>() {
            @Override
            public void onResponse(Call<DealTransactionResponse> call, Response<DealTransactionResponse> response) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                try {
                    //Get The Transactions List From the Response
                    int positionStart = transactions.size();
                    transactions.addAll(response.body().getDealTransactions());
                    //Notifying Adapter to the Changes that has been made in Data Set
                    mAdapter.notifyItemRangeInserted(positionStart, transactions.size() - positionStart);
                    //Storing Current Page of Current Response
                    DealTransactionFragment.this.current_page = response.body().getCurrent_page();
                    //Storing Last Page From Current Response
                    last_page = response.body().getLast_page();
                    //Setting Value Of Visible Threshold = Per Page Value
                    visibleThreshold = response.body().getPer_page();

                    if (transactions.size() <= 0) {
                        noRequestTxt.setText(mActivity.getResources().getString(R.string.no_transaction));
                    } else {
                        noRequestTxt.setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {
                    noRequestTxt.setText(mActivity.getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<DealTransactionResponse> call, Throwable t) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                // RETRY repeats the page number that was passed in, not whatever current_page
                // holds later.
                if (t instanceof IOException) {
                    methods.showInternetSnackBar()
                            .setAction("RETRY", v -> getNextTransactionHistoryData(current_page));
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Falls back to the current context when mActivity is unset; the cast assumes a
        // FragmentActivity, and requireNonNull throws if neither is available.
        if (mActivity==null){
            mActivity= (FragmentActivity) getContext();
        }

        ((HomeActivity) Objects.requireNonNull(mActivity)).hideBottomBar();

        // The parent is cast to AllTransactionFragment; its sort button forwards 1 to the listener
        // passed to the constructor, or to the parent for a screen made without one.
        if (getParentFragment() != null) {
            if (onSortBtnClickListener == null) onSortBtnClickListener = (OnSortBtnClickListener) getParentFragment();
            ((AllTransactionFragment) getParentFragment()).btnSort.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onSortBtnClickListener.OnSortClick(1);
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // mActivity is assigned only when the context is an Activity; otherwise it keeps its
        // earlier value.
        if (context instanceof Activity) {
            mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached activity is not kept.
        // Replies that come after this find it null and are dropped.
        mActivity =null;
    }

}
