/*
 * Loads the deal payment breakdown page by page and appends each page to a RecyclerView. onCreate
 * requests the first page. The scroll listener asks for current_page + 1 once the list can no
 * longer scroll down, as long as no request is running and the server reported more pages. The
 * loading flag and the two page fields are shared between the listener and the callbacks in
 * getBreakdown, which updates them from each reply.
 */
package com.albetro.albetro_merchant.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetro.albetro_merchant.Adapter.PaymentBreakdownAdapter;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
import com.albetro.albetro_merchant.Models.deals.PaymentBreakdown;
import com.albetro.albetro_merchant.Models.deals.PaymentResponse;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the payments of the branch's deal vouchers, newest first; the next page loads when the
 * list is scrolled to its end.
 */
public class DealPaymentDetailActivity extends AppCompatActivity {
    /**
     * The adapter shares this same list, so rows are added only here and then announced with
     * notifyItemRangeInserted.
     */
    private final List<PaymentBreakdown> breakdownList = new ArrayList<>();
    private PaymentBreakdownAdapter mAdapter;
    private RoyaltyPreference royaltyPreference;
    private Methods methods;
    private TextView txtInfo;
    /**
     * Set before each request and cleared in both callbacks, so scrolling cannot ask for the same
     * page twice.
     */
    private boolean loading = false;
    private int current_page = StaticConstants.PAGINATION_FIRST_PAGE;
    /**
     * Starts equal to current_page, so no further page is requested until the first reply sets the
     * real last page.
     */
    private int last_page = StaticConstants.PAGINATION_FIRST_PAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_payment_detail);
        royaltyPreference = new RoyaltyPreference(this);
        methods = new Methods(this);
        txtInfo = findViewById(R.id.info_txt);
        findViewById(R.id.btnBack).setOnClickListener(view -> finish());

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PaymentBreakdownAdapter(this, breakdownList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom. With current_page 1 and last_page
                // 3, reaching the end asks for page 2.
                if (!loading && last_page > current_page && !recyclerView.canScrollVertically(1)) {
                    getBreakdown(current_page + 1);
                }
            }
        });
        getBreakdown(current_page);
    }

    private void getBreakdown(int page) {
        loading = true;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<PaymentResponse> call = apiInterface.getDealPaymentBreakdown("Bearer " + royaltyPreference.getLoggedInToken(),
                royaltyPreference.getLoggedInBranchId(), page);
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                loading = false;
                // A missing body or breakdown writes the error into txtInfo and keeps the rows
                // already shown.
                if (response.body() == null || response.body().getBreakdown() == null) {
                    txtInfo.setText(getResources().getString(R.string.error));
                    return;
                }
                PaymentBreakdown breakdown = response.body().getBreakdown();
                // Inserting only the new range keeps the scroll position; with 10 rows and 10 more
                // arriving, rows 10 to 19 are announced.
                int start = breakdownList.size();
                breakdownList.addAll(breakdown.getBreakdown());
                mAdapter.notifyItemRangeInserted(start, breakdownList.size() - start);
                // The page numbers come from the server's reply, not from the page requested.
                current_page = breakdown.getCurrent_page();
                last_page = breakdown.getLast_page();
                // The info text shows only when no rows have loaded at all.
                txtInfo.setVisibility(breakdownList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                loading = false;
                if (t instanceof IOException) {
                    // Retry requests the same page that failed.
                    methods.showInternetSnackBar().setAction("Retry", view -> getBreakdown(page));
                } else {
                    methods.showToast(getResources().getString(R.string.error));
                }
            }
        });
    }
}
