/*
 * Shows one month's partner transactions as a paged list, with the month and year read from the
 * fragment arguments or from saved state. onCreateView binds the views and builds the list. It
 * then fetches the first page, or, if this instance already loaded data, continues with the next
 * page. A scroll listener asks for further pages while the last page has not been reached. Both
 * fetch methods append to the shared transactions list, notify the adapter of the inserted range,
 * and update the page counters and threshold from the reply. Network callbacks are ignored once
 * onDetach has cleared mActivity.
 */
package com.albetro.albetro_merchant.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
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

public class SortTransactionFragment extends Fragment {

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.btnBack)
    TextView btnBack;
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
    @BindView(R.id.top_head)
    RelativeLayout top_head;
    /**
     * Set in onAttach, which runs before onCreate, so the constructors in onCreate and
     * onCreateView receive the host activity.
     */
    protected FragmentActivity mActivity;
    /**
     * Kept across view rebuilds; each new adapter is handed this same list, so rows already loaded
     * reappear without another request.
     */
    private List<Transaction> transactions = new ArrayList<>();
    private TransactionAdapter mAdapter;
    /**
     * True while a page request may be in flight; the scroll listener clears it once the item
     * count grows past previousTotalItemCount.
     */
    private boolean loading = true;
    /**
     * Filled with the reply's per_page; until the first reply it is 0 and last_page is 0, so no
     * further page is requested.
     */
    private int visibleThreshold = 0;
    private int previousTotalItemCount = 0;
    private int last_page;
    private int current_page = StaticConstants.PAGINATION_FIRST_PAGE;
    /**
     * Set after the first page arrives; onCreateView then skips refetching page one when the view
     * is rebuilt.
     */
    private boolean firstTimeLoaded = false;
    private Methods methods;
    private RoyaltyProgressDialog pd;
    private RoyaltyPreference royaltyPreference;
    /**
     * Default used when neither saved state nor arguments are present.
     */
    private String month = "0";
    private int year = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast on the next line needs the host to be a HomeActivity, or it throws
        // ClassCastException.
        methods = new Methods(mActivity);
        ((HomeActivity) mActivity).hideTopbar();

        // Saved state takes priority, since the arguments are emptied below and would be blank
        // after a re-creation.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        if (bundle != null) {
            month = bundle.getString(new IntentConstants().TRANSACTION_SORT_MONTH);
            // Bundle.getInt returns 0 when the key is absent.
            year = bundle.getInt(new IntentConstants().TRANSACTION_SORT_YEAR);
        }

        if (bundle != null) {
            // The arguments are empty after this, so the month and year fields are the only copy,
            // which onSaveInstanceState keeps.
            bundle.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_history, container, false);
        ButterKnife.bind(this,view);
        top_head.setVisibility(View.VISIBLE);

        methods.startShimmer(mShimmerContainer);
        royaltyPreference = new RoyaltyPreference(mActivity);

        btnBack.setOnClickListener(v -> mActivity.getSupportFragmentManager().popBackStack());


        // Must run before the fetch, because the reply callbacks notify mAdapter.
        initTransactions(transactions);


        // With 3 pages known and current_page 1, this asks for page 2; once current_page equals
        // last_page it only stops the shimmer.
        if (firstTimeLoaded) {
            if (last_page>current_page){
                getNextTransactionHistoryData(current_page + 1);
            } else {
                methods.stopShimmer(mShimmerContainer);
            }
        } else {
            getTransactionHistory(current_page);
        }

        // disable swipe to refresh
        swipeRefresh.setEnabled(false);
        return view;
    }

    private void initTransactions(List<Transaction> transactions) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        transactionRecycle.setLayoutManager(linearLayoutManager);
        transactionRecycle.setNestedScrollingEnabled(true);
        transactionRecycle.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new TransactionAdapter(transactions, null,getActivity());
        transactionRecycle.setAdapter(mAdapter);

        transactionRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A listener is added to each new RecyclerView; it reads the shared paging fields,
                // so requests follow the latest reply.
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = mLayoutManager.getItemCount();
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

                // After a page lands, for example 10 rows with previousTotalItemCount 0, the next
                // scroll clears loading and records 10. While loading stays true, scrolling cannot
                // trigger a second request.
                if (loading && totalItemCount > previousTotalItemCount) {
                    loading = false;
                    previousTotalItemCount = totalItemCount;
                }

                // With per_page 10 and 10 rows, lastVisibleItem 1 gives 1 + 10 > 10, so the next
                // page is requested as soon as the second row is visible.
                if (!loading && (lastVisibleItem + visibleThreshold) > totalItemCount) {
                    if (last_page>current_page){
                        getNextTransactionHistoryData(current_page + 1);
                    }

                    Log.i("Current Page", "" + current_page);

                }
                Log.i("Deals", "last visible item position: " + lastVisibleItem);

                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void getTransactionHistory(int page) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The stored login token is sent as a bearer credential in each request.
        String token = "Bearer " + royaltyPreference.getLoggedInToken();
        Call<PartnerTransactionHistory> transactionHistory = apiInterface.sortPartnerTransaction(token, page,month,year);

        transactionHistory.enqueue(new Callback<PartnerTransactionHistory>() {
            @Override
            public void onResponse(Call<PartnerTransactionHistory> call, Response<PartnerTransactionHistory> response) {
                // The fragment has detached, so its views and activity can no longer be updated.
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                methods.cancelProgressDialog(pd);
                try {
                    int positionStart = transactions.size();
                    // If response.body() is null, for example on a non-success HTTP status, this
                    // throws the NullPointerException caught below.
                    transactions.addAll(response.body().getTransactionHistoryResponse().getTransactions());
                    // Only the newly appended range is announced; a reply with no rows gives a
                    // count of 0.
                    mAdapter.notifyItemRangeInserted(positionStart, transactions.size() - positionStart);
                    current_page = response.body().getTransactionHistoryResponse().getCurrent_page();
                    last_page = response.body().getTransactionHistoryResponse().getLast_page();
                    // The page size doubles as the prefetch distance used by the scroll listener.
                    visibleThreshold = response.body().getTransactionHistoryResponse().getPer_page();

                    // Checks the whole list, not just this reply, so the message appears only when
                    // nothing has loaded at all.
                    if (transactions.size() <= 0){
                        noRequestTxt.setVisibility(View.VISIBLE);
                        noRequestTxt.setText(R.string.no_transaction_in_this_month);
                    } else {
                        noRequestTxt.setVisibility(View.GONE);
                    }


                    firstTimeLoaded = true;
                } catch (NullPointerException e){
                    noRequestTxt.setText(mActivity.getResources().getString(R.string.error));
                }

            }

            @Override
            public void onFailure(Call<PartnerTransactionHistory> call, Throwable t) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                // An IOException means the request never got a reply, so a retry action re-sends
                // the same page; any other failure only shows a toast.
                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("RETRY", v -> getTransactionHistory(page));
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    private void getNextTransactionHistoryData(int next_page) {
        // Blocks the scroll listener from sending the same page again until the item count grows.
        loading = true;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String token = "Bearer " + royaltyPreference.getLoggedInToken();
        Call<PartnerTransactionHistory> transactionHistory = apiInterface.sortPartnerTransaction(token, next_page,month,year);

        transactionHistory.enqueue(new Callback<PartnerTransactionHistory>() {
            @Override
            public void onResponse(Call<PartnerTransactionHistory> call, Response<PartnerTransactionHistory> response) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                methods.cancelProgressDialog(pd);
                try {
                    int positionStart = transactions.size();
                    // A reply for the page it asked for moves current_page forward, so the next
                    // scroll requests the page after it.
                    transactions.addAll(response.body().getTransactionHistoryResponse().getTransactions());
                    mAdapter.notifyItemRangeInserted(positionStart, transactions.size() - positionStart);
                    current_page = response.body().getTransactionHistoryResponse().getCurrent_page();
                    last_page = response.body().getTransactionHistoryResponse().getLast_page();
                    visibleThreshold = response.body().getTransactionHistoryResponse().getPer_page();

                    if (transactions.size() <= 0){
                        noRequestTxt.setText(R.string.no_transaction_in_this_month);
                    } else {
                        noRequestTxt.setVisibility(View.GONE);
                    }

                } catch (NullPointerException e){
                    noRequestTxt.setText(mActivity.getResources().getString(R.string.error));
                }

            }

            @Override
            public void onFailure(Call<PartnerTransactionHistory> call, Throwable t) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                if (t instanceof IOException) {
                    // The retry reuses the same page number and sets loading again before sending.
                    methods.showInternetSnackBar().setAction("RETRY", v -> getNextTransactionHistoryData(next_page));
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The arguments were emptied once read, so a screen made anew reads the month from here.
        outState.putString(new IntentConstants().TRANSACTION_SORT_MONTH, month);
        // Bundle.getInt in onCreate restores this value, with 0 if it was absent.
        outState.putInt(new IntentConstants().TRANSACTION_SORT_YEAR, year);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // The cast to FragmentActivity throws if the host is a plain Activity.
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
        if (mActivity == null) {
            // Restores the reference if it was cleared but a context is present; requireNonNull
            // below throws when both are missing.
            mActivity = (FragmentActivity) getContext();
        }

        ((HomeActivity) Objects.requireNonNull(mActivity)).hideBottomBar();


        // With no view, there is nothing to attach the key listener to.
        if (getView() == null) {
            return;
        }

        //  backpress handling here.
        getView().setFocusableInTouchMode(true);
        // Key events reach the listener only while the view holds focus, which is why it is made
        // focusable and focused first.
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            // Reacts only on key release, so one back press pops the stack once, not on both down
            // and up.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mActivity.getSupportFragmentManager().popBackStack();
                    return true;
                }
            }
            return false;
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the header that onCreateView made visible.
        top_head.setVisibility(View.GONE);

    }
}
