/*
 * Shows a paged list of partner transactions fetched over Retrofit. A shimmer placeholder runs
 * while a request is out, and pull-to-refresh starts the list over. onCreateView binds the views
 * and builds the list, then loads page one, or continues with the next page when this instance
 * already holds data from an earlier view. The scroll listener, both fetch methods and updateUI
 * share the paging fields. Each response appends to the same transactions list and records the
 * server's current page, last page and page size, while onAttach, onResume and onDetach keep
 * mActivity set.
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
import com.albetro.albetro_merchant.Models.PartnerTransactionHistory;
import com.albetro.albetro_merchant.Models.Transaction;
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

/**
 * The host must be a HomeActivity, since onCreateView and onResume cast mActivity to it; when the
 * fragment is nested, the parent must be an AllTransactionFragment.
 */
public class TransactionFragment extends Fragment {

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
     * Set in onAttach, cleared in onDetach and refilled in onResume; the network callbacks return
     * early when it is null.
     */
    protected FragmentActivity mActivity;

    /**
     * Kept across view recreation, so a rebuilt view shows the rows already loaded; only updateUI
     * clears it.
     */
    private List<Transaction> transactions = new ArrayList<>();
    private TransactionAdapter mAdapter;

    private Methods methods;

    private RoyaltyPreference royaltyPreference;

    /**
     * True from the moment a request is sent until the scroll listener sees the item count grow
     * past previousTotalItemCount; while it is true, scrolling requests no further page.
     */
    private boolean loading = true;
    /**
     * Set to the server's per_page value from each response; it is 0 until the first response
     * arrives.
     */
    private int visibleThreshold = 0;
    private int previousTotalItemCount = 0;
    private int current_page = StaticConstants.PAGINATION_FIRST_PAGE;
    /**
     * Stays 0 until a response sets it, so no next page is requested before page one comes back.
     */
    private int last_page;

    private OnSortBtnClickListener onSortBtnClickListener;

    public TransactionFragment() {
        // Required empty public constructor
    }

    /**
     * Only this constructor sets the sort listener that onResume calls. The no-argument
     * constructor and getInstance leave it null, and onResume then takes the parent.
     */
    public TransactionFragment(OnSortBtnClickListener onSortBtnClickListener) {
        this.onSortBtnClickListener = onSortBtnClickListener;
    }

    public static TransactionFragment getInstance()
    {
        return new TransactionFragment();
    }

    /**
     * Set true only by a successful first-page response; it lets onCreateView skip refetching page
     * one when the view is rebuilt for the same instance.
     */
    private boolean firstTimeLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_transaction_history, container, false);

        // ButterKnife fills the @BindView fields here, and everything below touches those views,
        // so this must come first.
        ButterKnife.bind(this, root);

        // Relies on onAttach having already set mActivity.
        methods = new Methods(mActivity);

        //hide toolbar
        ((HomeActivity) (mActivity)).hideTopbar();

        methods.startShimmer(mShimmerContainer);

        royaltyPreference = new RoyaltyPreference(mActivity);

        // Rebuilds the adapter around the retained list, so earlier pages reappear without a new
        // request.
        initTransactions(transactions);

        // On a rebuilt view that has data, load the next page if the server reported more;
        // otherwise stop the shimmer, since no request will stop it.
        if(firstTimeLoaded){
            if(last_page > current_page){
                getNextTransactionHistoryData(current_page + 1);
            }else {
                methods.stopShimmer(mShimmerContainer);
            }
        }else {
            getTransactionHistory(current_page);
        }

        // The refresh spinner is turned off at once; the restarted shimmer shows the busy state
        // until the response or failure stops it.
        swiperefresh.setOnRefreshListener(() -> mActivity.runOnUiThread(() -> {
            methods.startShimmer(mShimmerContainer);
            updateUI();
            swiperefresh.setRefreshing(false);

        }));

        return root;
    }

    /**
     * Resets every paging field and empties the list before requesting page one again. Because
     * firstTimeLoaded is set false first, the check below always takes the getTransactionHistory
     * branch.
     */
    private void updateUI() {
        firstTimeLoaded = false;
        loading = true;
        visibleThreshold = 0;
        previousTotalItemCount = 0;
        current_page = StaticConstants.PAGINATION_FIRST_PAGE;
        last_page = StaticConstants.PAGINATION_FIRST_PAGE;

        transactions.clear();
        // Tells the adapter the list is empty before new rows are appended, so the next range
        // insert starts at position 0.
        mAdapter.notifyDataSetChanged();

        if(firstTimeLoaded){
            Log.d("LastPage", ""+last_page);
            Log.d("CurrentPage", ""+current_page);
            if(last_page > current_page){
                getNextTransactionHistoryData(current_page + 1);
            }
            else {
                methods.stopShimmer(mShimmerContainer);
            }
        }else{
            getTransactionHistory(current_page);
        }
    }

    private void initTransactions(List<Transaction> transactions) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);

        transactionRecycle.setLayoutManager(linearLayoutManager);
        transactionRecycle.setNestedScrollingEnabled(true);
        transactionRecycle.setItemAnimator(new DefaultItemAnimator());

        // The adapter is given the field list that the fetch callbacks append to and then announce
        // with notifyItemRangeInserted.
        mAdapter = new TransactionAdapter(transactions, null, mActivity);

        transactionRecycle.setAdapter(mAdapter);
        transactionRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Releases the loading lock once the new page's rows are in the adapter. If a page
                // adds no rows, the count never grows and loading stays true, so scrolling asks
                // for no further page.
                if (loading && totalItemCount > previousTotalItemCount) {
                    loading = false;
                    previousTotalItemCount = totalItemCount;
                }

                // With visibleThreshold 10 and 20 items, this fires once the last visible position
                // reaches 11, since 11 + 10 > 20.
                if (!loading && lastVisibleItem + visibleThreshold > totalItemCount) {
                    // End has been reached ...

                    if (last_page > current_page) {
                        getNextTransactionHistoryData(current_page + 1);
                    }
                    Log.i("Current Page", "" + current_page);
                }
                Log.i("Deals", "last visible item position: " + lastVisibleItem);
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    /**
     * Loads one page, which is page one when called from onCreateView and updateUI, and shows the
     * empty message if the list ends up empty. The parameter shadows the field.
     */
    private void getTransactionHistory(int current_page)
    {
        loading = true;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String authToken = "Bearer " + royaltyPreference.getLoggedInToken();
        Call<PartnerTransactionHistory> call = apiInterface.getPartnerTransactionHistory(authToken, current_page);
        call.enqueue(new Callback<PartnerTransactionHistory>() {
            @Override
            public void onResponse(Call<PartnerTransactionHistory> call, Response<PartnerTransactionHistory> response) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                try {
                    // The range insert covers only the rows this response added: with 10 rows
                    // already present and 10 new ones, it reports start 10 and count 10.
                    int positionStart = transactions.size();
                    transactions.addAll(response.body().getTransactionHistoryResponse().getTransactions());
                    mAdapter.notifyItemRangeInserted(
                            positionStart,
                            transactions.size() - positionStart
                                                    );

                    // The qualifier writes the field; a bare current_page here would name the
                    // method parameter.
                    TransactionFragment.this.current_page = response.body().getTransactionHistoryResponse().getCurrent_page();
                    last_page =  response.body().getTransactionHistoryResponse().getLast_page();
                    visibleThreshold = response.body().getTransactionHistoryResponse().getPer_page();

                    if(transactions.size() <= 0){
                        noRequestTxt.setVisibility(View.VISIBLE);
                        noRequestTxt.setText(mActivity.getResources().getString(R.string.no_transaction));
                    }
                    else {
                        noRequestTxt.setVisibility(View.GONE);
                    }
                    firstTimeLoaded = true;

                }catch (NullPointerException e){
                    noRequestTxt.setText(mActivity.getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<PartnerTransactionHistory> call, Throwable t) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                if (t instanceof IOException) {
                    // For network errors the snackbar's RETRY repeats the same page number,
                    // because the lambda captures the parameter. Any other failure only shows a
                    // toast.
                    methods.showInternetSnackBar().setAction("RETRY", (view) -> {
                        getTransactionHistory(current_page);
                    });
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * Follows the same flow as getTransactionHistory for later pages. It does not set
     * firstTimeLoaded, and for an empty list it sets the text without changing visibility.
     */
    private void getNextTransactionHistoryData(int current_page)
    {
        loading = true;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String authToken = "Bearer " + royaltyPreference.getLoggedInToken();
        Call<PartnerTransactionHistory> call = apiInterface.getPartnerTransactionHistory(authToken, current_page);
        call.enqueue(new Callback<PartnerTransactionHistory>() {
            @Override
            public void onResponse(Call<PartnerTransactionHistory> call, Response<PartnerTransactionHistory> response) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                try {
                    int positionStart = transactions.size();
                    transactions.addAll(response.body().getTransactionHistoryResponse().getTransactions());
                    mAdapter.notifyItemRangeInserted(
                            positionStart,
                            transactions.size() - positionStart
                    );

                    TransactionFragment.this.current_page = response.body().getTransactionHistoryResponse().getCurrent_page();
                    last_page =  response.body().getTransactionHistoryResponse().getLast_page();
                    visibleThreshold = response.body().getTransactionHistoryResponse().getPer_page();

                    if(transactions.size() <= 0){
                        noRequestTxt.setText(mActivity.getResources().getString(R.string.no_transaction));
                    }
                    else {
                        noRequestTxt.setVisibility(View.GONE);
                    }

                }catch (NullPointerException e){
                    noRequestTxt.setText(mActivity.getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<PartnerTransactionHistory> call, Throwable t) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("RETRY", (view) -> {
                        getNextTransactionHistoryData(current_page);
                    });
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // After onDetach has cleared mActivity, this takes it back from the context.
        if(mActivity==null){
            mActivity = (FragmentActivity)getContext();
        }

        ((HomeActivity) (Objects.requireNonNull(mActivity))).hideBottomBar();

        if(getParentFragment() != null){
            // A listener passed to the constructor wins; otherwise the parent fragment serves as
            // the listener, so it must implement OnSortBtnClickListener.
            if (onSortBtnClickListener == null) onSortBtnClickListener = (OnSortBtnClickListener) getParentFragment();
            ((AllTransactionFragment) getParentFragment()).btnSort.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The sort click always passes 0.
                    onSortBtnClickListener.OnSortClick(0);
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is set only when the context is an Activity, and the cast then also requires
        // it to be a FragmentActivity.
        if (context instanceof Activity){
            this.mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference while detached. onResume restores it.
        // Replies that come after this find it null and are dropped.
        mActivity = null;
    }
}
