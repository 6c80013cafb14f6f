/*
 * Shows a paged list of deal transactions for one month and year, fetched through Retrofit with
 * the logged-in user's bearer token. onCreate reads the month and year from saved state or from
 * the arguments. onCreateView binds the views, wraps the shared transactions list in an adapter,
 * and requests either the first page or, if one has already arrived, the next page. A scroll
 * listener and both response callbacks share the paging fields, and pull-to-refresh resets them
 * and reloads from the first page. mActivity is set in onAttach and cleared in onDetach, and every
 * callback returns early while it is null.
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
import com.albetro.albetro_merchant.Adapter.TransactionAdapter;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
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

public class SortDealTransactionFragment extends Fragment {

    private FragmentActivity mActivity;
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
    @BindView(R.id.btnBack)
    TextView btnBack;
    @BindView(R.id.shimmer_view_transaction_history)
    ShimmerFrameLayout mShimmerContainer;
    @BindView(R.id.top_head)
    RelativeLayout top_head;

    private Methods methods;
    private TransactionAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter. The callbacks append to it and updateUI
     * clears it. Because it is a field initialised once, it keeps its items when only the view is
     * rebuilt.
     */
    private List<DealTransaction> transactions = new ArrayList<>();

    private RoyaltyPreference royaltyPreference;

    /**
     * loading stays true from the moment a request starts until the scroll listener sees the item
     * count grow past previousTotalItemCount. visibleThreshold is replaced by the server's
     * per_page value after each response.
     */
    private boolean loading = true;
    private int visibleThreshold = 0;
    private int previousTotalItemCount = 0;
    private int current_page = StaticConstants.PAGINATION_FIRST_PAGE;
    private int last_page;
    private boolean firstTimeLoaded = false;

    /**
     * These defaults are kept only when neither saved state nor arguments exist.
     */
    private String month = "0";
    private int year = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        methods = new Methods(mActivity);
        ((HomeActivity) mActivity).hideTopbar();

        // Saved state is preferred over arguments, so a recreated fragment picks up the values
        // written in onSaveInstanceState.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        if (bundle != null) {
            month = bundle.getString(new IntentConstants().TRANSACTION_SORT_MONTH);
            year = bundle.getInt(new IntentConstants().TRANSACTION_SORT_YEAR);
        }

        if (bundle != null) {
            bundle.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_transaction_history, container, false);

        ButterKnife.bind(this, root);

        top_head.setVisibility(View.VISIBLE);
        methods = new Methods(mActivity);
        ((HomeActivity) mActivity).hideTopbar();
        methods.startShimmer(mShimmerContainer);

        royaltyPreference = new RoyaltyPreference(mActivity);

        // Passing the field, not a copy, lets the adapter show whatever the callbacks add to
        // transactions.
        initTransactions(transactions);

        // When the view is rebuilt after a page has already loaded, the list still holds its rows,
        // so only a further page is fetched. For example, with current_page 2 and last_page 3 it
        // asks for page 3. With both at 3 it just stops the shimmer.
        if (firstTimeLoaded) {
            if (last_page > current_page)
                getNextTransactionHistoryData(current_page + 1);
            else
                methods.stopShimmer(mShimmerContainer);

        } else {
            getTransactionHistory(current_page);
        }


        btnBack.setOnClickListener(v -> {
            mActivity.getSupportFragmentManager().popBackStack();
        });

        // The refresh work is posted to the UI thread. The spinner is cleared at once because the
        // shimmer now serves as the loading indicator.
        swiperefresh.setOnRefreshListener(() -> mActivity.runOnUiThread(() -> {
            methods.startShimmer(mShimmerContainer);
            updateUI();
            swiperefresh.setRefreshing(false);
        }));

        return root;
    }

    /**
     * Resets every paging field and empties the list, then starts a reload from the first page.
     */
    private void updateUI() {
        firstTimeLoaded = false;
        loading = true;
        visibleThreshold = 0;
        previousTotalItemCount = 0;
        current_page = StaticConstants.PAGINATION_FIRST_PAGE;
        last_page = StaticConstants.PAGINATION_FIRST_PAGE;

        transactions.clear();
        // The list was cleared behind the adapter's back, so a full change notification is needed
        // to keep the RecyclerView from reading stale positions.
        mAdapter.notifyDataSetChanged();
        if (firstTimeLoaded) {
            Log.d("LastPage", "" + last_page);
            Log.d("CurrentPage", "" + current_page);
            if (last_page > current_page)
                getNextTransactionHistoryData(current_page + 1);
            else
                methods.stopShimmer(mShimmerContainer);

        } else {
            getTransactionHistory(current_page);
        }
    }

    private void initTransactions(List<DealTransaction> mTransactions) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        transactionRecycle.setLayoutManager(layoutManager);
        transactionRecycle.setNestedScrollingEnabled(true);
        transactionRecycle.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new TransactionAdapter(null, mTransactions, mActivity);
        transactionRecycle.setAdapter(mAdapter);

        transactionRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // A rise in the item count means a requested page has been inserted. This clears
                // loading and records the new count as the baseline for the next rise.
                if (loading && totalItemCount > previousTotalItemCount) {
                    loading = false;
                    previousTotalItemCount = totalItemCount;
                }
                // The next page is fetched once the last visible position plus the per-page
                // threshold passes the item count. With per_page 10 and 10 items, position 0 gives
                // 10 > 10 (false) and position 1 gives 11 > 10 (true).
                if (!loading && (visibleThreshold + lastVisibleItem) > totalItemCount) {
                    // This skips the request when the server reported no later page. Each request
                    // method sets loading back to true, which holds off repeats until new rows
                    // arrive.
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


    // Loads the first page of deal transactions
    private void getTransactionHistory(int page) {
        loading = true;

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<DealTransactionResponse> call = apiInterface.getDealTransaction("Bearer " + royaltyPreference.getLoggedInToken(), year, month, true, page);

        call.enqueue(new Callback<DealTransactionResponse>() {
            @Override
            public void onResponse(Call<DealTransactionResponse> call, Response<DealTransactionResponse> response) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                try {
                    // The size is captured before addAll so the insert notification covers only
                    // the new rows. For example, 10 existing plus 10 received gives start 10 and
                    // count 10.
                    int positionStart = transactions.size();
                    transactions.addAll(response.body().getDealTransactions());
                    mAdapter.notifyItemRangeInserted(positionStart, transactions.size() - positionStart);

                    // The server's paging values replace the local ones. current_page and
                    // last_page drive the next-page checks, and per_page becomes the scroll
                    // look-ahead.
                    current_page = response.body().getCurrent_page();
                    last_page = response.body().getLast_page();
                    visibleThreshold = response.body().getPer_page();

                    // The empty message is shown only when even the first page brought no rows.
                    if (transactions.size() <= 0) {
                        noRequestTxt.setVisibility(View.VISIBLE);
                        noRequestTxt.setText(mActivity.getResources().getString(R.string.no_transaction));
                    } else {
                        noRequestTxt.setVisibility(View.GONE);
                    }

                    // This flag makes a later rebuilt view continue with the next page instead of
                    // refetching page one.
                    firstTimeLoaded = true;
                } catch (NullPointerException e) {
                    noRequestTxt.setText(mActivity.getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<DealTransactionResponse> call, Throwable t) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);

                // Retrofit reports connection problems as IOException. Those offer a retry of the
                // same page, while any other failure only shows a toast.
                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("RETRY", view -> getTransactionHistory(page));
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }

            }
        });
    }

    // Loads a further page of deal transactions
    private void getNextTransactionHistoryData(int next_page) {
        loading = true;

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<DealTransactionResponse> call = apiService.getDealTransaction("Bearer " + royaltyPreference.getLoggedInToken(), year, month, true, next_page);

        call.enqueue(new Callback<DealTransactionResponse>() {
            @Override
            public void onResponse(Call<DealTransactionResponse> call, Response<DealTransactionResponse> response) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                try {
                    int positionStart = transactions.size();
                    transactions.addAll(response.body().getDealTransactions());
                    mAdapter.notifyItemRangeInserted(positionStart, transactions.size() - positionStart);

                    current_page = response.body().getCurrent_page();
                    last_page = response.body().getLast_page();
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

                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("RETRY", view -> getNextTransactionHistoryData(next_page));
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores mActivity from the current context when onDetach has cleared it.
        if (mActivity == null) mActivity = (FragmentActivity) getContext();

        Objects.requireNonNull(((HomeActivity) mActivity)).hideBottomBar();

        if (getView() == null) {
            return;
        }
        // The root view must be focusable and hold focus to receive key events. The listener then
        // pops the back stack when the back key is released and consumes that event.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
            {
                mActivity.getSupportFragmentManager().popBackStack();
                return true;
            }

            return false;
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The arguments were emptied once read, so a screen made anew reads the month from here.
        outState.putString(new IntentConstants().TRANSACTION_SORT_MONTH, month);
        outState.putInt(new IntentConstants().TRANSACTION_SORT_YEAR, year);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The reference is stored only for an Activity context and is cast to FragmentActivity,
        // which the fragment manager calls need.
        if (context instanceof Activity) {
            this.mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached activity is not referenced. Callbacks that arrive after this
        // point see null and are dropped.
        mActivity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This puts the header back to visible when the fragment is destroyed.
        top_head.setVisibility(View.VISIBLE);
    }
}
