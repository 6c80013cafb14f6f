/*
 * Shows a merchant branch's deals in a paged list, with a payment summary card above it. onAttach
 * stores the host activity, onCreateView binds the views and builds the list, and both onResume
 * and pull-to-refresh call updateUI. updateUI resets the paging state, clears the list and
 * requests the payment info and the first page of deals. Later pages are requested from the scroll
 * listener once the user nears the end of what is loaded, using current_page, last_page and
 * per_page copied from each reply.
 */
package com.albetro.albetro_merchant.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.albetro.albetro_merchant.Activity.DealPaymentDetailActivity;
import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Adapter.DealAdapter;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
import com.albetro.albetro_merchant.Helper.OnSingleClickListener;
import com.albetro.albetro_merchant.Models.deals.BranchDeals;
import com.albetro.albetro_merchant.Models.deals.DealsResponse;
import com.albetro.albetro_merchant.Models.deals.PaymentResponse;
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

public class DealFragment extends Fragment {

    /**
     * Host activity, set in onAttach or from getContext in onResume; it must be a HomeActivity,
     * since several methods cast it to one.
     */
    protected FragmentActivity mActivity;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.shimmer_view_offers)
    ShimmerFrameLayout mShimmerContainer;
    @BindView(R.id.emptyOffer)
    LinearLayout emptyOffer;
    @BindView(R.id.paymentInfoCard)
    CardView paymentInfoCard;
    @BindView(R.id.txtPaymentDue)
    TextView txtPaymentDue;
    @BindView(R.id.txtPaid)
    TextView txtPaid;
    @BindView(R.id.txtLastPaid)
    TextView txtLastPaid;
    @BindView(R.id.txt_details)
    TextView txtDetails;
    @BindView(R.id.btnBack)
    TextView btnBack;
    private TextView txtInfo;
    private DealAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Backing list handed to DealAdapter; every change made to it here is followed by a notify
     * call on the adapter so the RecyclerView stays in step.
     */
    private List<BranchDeals> deals = new ArrayList<>();
    private Methods methods;
    private LinearLayoutManager mLayoutManager;
    private RoyaltyPreference royaltyPreference;
    /**
     * True while a page request is outstanding; the scroll listener clears it only once the item
     * count has grown past previousTotalItemCount, so one burst of scrolling does not start
     * several requests for the same page.
     */
    private boolean loading = true;
    /**
     * visibleThreshold holds the per_page value of the last reply and stays 0 until one arrives;
     * previousTotalItemCount is the item count seen when loading was last cleared.
     */
    private int visibleThreshold = 0, previousTotalItemCount = 0;
    /**
     * Page numbers as reported by the server; a further page is fetched only while last_page is
     * greater than current_page.
     */
    private int current_page = StaticConstants.PAGINATION_FIRST_PAGE;
    private int last_page;
    /**
     * Set once a first-page reply has been parsed; updateUI resets it before choosing which
     * request to send.
     */
    private boolean firstTimeLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        View v = inflater.inflate(R.layout.fragment_deal, container, false);

        // Fills the @BindView fields from v, so it must run before any of them is used below.
        ButterKnife.bind(this, v);

        // The cast on the next line throws ClassCastException if the host is not a HomeActivity.
        // The shimmer started here is stopped by the first reply or failure.
        methods = new Methods(mActivity);
        ((HomeActivity) mActivity).hideTopbar();
        methods.startShimmer(mShimmerContainer);
        royaltyPreference = new RoyaltyPreference(mActivity);

        txtInfo = v.findViewById(R.id.info_txt);

        // Wires the RecyclerView to the shared deals list before any request can add to it.
        initAllDeals(v, deals);

        // Pops this fragment's transaction from the activity's back stack.
        btnBack.setOnClickListener(v1 -> mActivity.getSupportFragmentManager().popBackStack());

        // Refresh shows the shimmer, hides the empty view and reloads from page one; the spinner
        // is stopped straight away rather than when the replies arrive.
        swipeRefresh.setOnRefreshListener(() -> mActivity.runOnUiThread(() -> {
            methods.startShimmer(mShimmerContainer);
            emptyOffer.setVisibility(View.GONE);
            updateUI();
            swipeRefresh.setRefreshing(false);
        }));

        // ORs in the underline flag so the text keeps its other paint flags.
        txtDetails.setPaintFlags(txtDetails.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        txtDetails.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Opens DealPaymentDetailActivity with no extras.
                startActivity(new Intent(mActivity, DealPaymentDetailActivity.class));
            }
        });

        return v;
    }

    /**
     * Resets all paging state to page one, empties the list, then reloads. The adapter is told
     * about the clear before any new items come, so insert ranges in the reply start at 0. Payment
     * info is requested alongside as a separate call.
     */
    private void updateUI() {
        getPaymentInfo();
        firstTimeLoaded = false;
        loading = true;
        visibleThreshold = 0;
        previousTotalItemCount = 0;
        current_page = StaticConstants.PAGINATION_FIRST_PAGE;
        last_page = StaticConstants.PAGINATION_FIRST_PAGE;
        deals.clear();
        adapter.notifyDataSetChanged();

        if (firstTimeLoaded) {
            Log.d("LastPage", "" + last_page);
            Log.d("CurrentPage", "" + current_page);
            if (last_page > current_page) {
                getNextAllPartnerDeals(current_page + 1);
            } else {
                methods.stopShimmer(mShimmerContainer);
            }
        } else {
            // Example: with per_page 10 and last_page 3, the reply fills 10 rows and sets
            // current_page 1, last_page 3 and visibleThreshold 10, leaving two pages for the
            // scroll listener.
            getPartnerDeals(current_page);
        }
    }

    /**
     * Requests one page of the branch's deals with the stored bearer token and appends it to the
     * list; the retry action re-sends the same page.
     */
    private void getPartnerDeals(final int page) {
        ApiClient.getClient().create(ApiInterface.class)
                .getBranchDeals("Bearer " + royaltyPreference.getLoggedInToken(), page)
                .enqueue(new Callback<DealsResponse>() {
                    @Override
                    public void onResponse(Call<DealsResponse> call, Response<DealsResponse> response) {
                        if (mActivity == null) return;
                        methods.stopShimmer(mShimmerContainer);
                        try {
                            // Insertion starts at the old size so the adapter animates only the
                            // new rows; for example, 10 rows plus a page of 10 gives
                            // notifyItemRangeInserted(10, 10).
                            int positionStart = deals.size();
                            deals.addAll(response.body().getDeals());
                            adapter.notifyItemRangeInserted(positionStart, deals.size() - positionStart);

                            current_page = response.body().getCurrent_page();
                            last_page = response.body().getLast_page();
                            // The per-page size doubles as the scroll threshold, so the next page
                            // is asked for once the last visible row is within one page of the
                            // end.
                            visibleThreshold = response.body().getPer_page();

                            // The empty view appears only when nothing at all is loaded, not when
                            // a later page comes back empty.
                            if (deals.size() <= 0) {
                                emptyOffer.setVisibility(View.VISIBLE);
                            } else {
                                emptyOffer.setVisibility(View.GONE);
                            }
                            firstTimeLoaded = true;
                        } catch (NullPointerException ne) {
                            txtInfo.setText(mActivity.getResources().getString(R.string.error));
                        }
                    }

                    @Override
                    public void onFailure(Call<DealsResponse> call, Throwable t) {
                        if (mActivity == null) return;
                        methods.stopShimmer(mShimmerContainer);
                        // An IOException marks a network problem and gets a retry snackbar; any
                        // other failure, such as a parse error, gets only a toast.
                        if (t instanceof IOException) {
                            methods.showInternetSnackBar().setAction("RETRY", v -> getPartnerDeals(page));
                        } else
                            methods.showToast(mActivity.getResources().getString(R.string.error));
                    }
                });
    }

    /**
     * Sends the same request with the same handling as getPartnerDeals, but marks loading first so
     * the scroll listener stops asking until the item count grows. It also leaves firstTimeLoaded
     * unchanged.
     */
    private void getNextAllPartnerDeals(final int page) {
        loading = true;
        ApiClient.getClient().create(ApiInterface.class)
                .getBranchDeals("Bearer " + royaltyPreference.getLoggedInToken(), page)
                .enqueue(new Callback<DealsResponse>() {
                    @Override
                    public void onResponse(Call<DealsResponse> call, Response<DealsResponse> response) {
                        if (mActivity == null) return;
                        methods.stopShimmer(mShimmerContainer);
                        try {
                            int positionStart = deals.size();
                            deals.addAll(response.body().getDeals());
                            adapter.notifyItemRangeInserted(positionStart, deals.size() - positionStart);

                            current_page = response.body().getCurrent_page();
                            last_page = response.body().getLast_page();
                            visibleThreshold = response.body().getPer_page();

                            if (deals.size() <= 0) {
                                emptyOffer.setVisibility(View.VISIBLE);
                            } else {
                                emptyOffer.setVisibility(View.GONE);
                            }
                        } catch (NullPointerException ne) {
                            txtInfo.setText(mActivity.getResources().getString(R.string.error));
                        }
                    }

                    @Override
                    public void onFailure(Call<DealsResponse> call, Throwable t) {
                        if (mActivity == null) return;
                        methods.stopShimmer(mShimmerContainer);
                        if (t instanceof IOException) {
                            methods.showInternetSnackBar().setAction("RETRY", v -> getNextAllPartnerDeals(page));
                        } else
                            methods.showToast(mActivity.getResources().getString(R.string.error));
                    }
                });
    }

    /**
     * Builds the list with a vertical LinearLayoutManager and an infinite-scroll listener; deals
     * is the fragment's own list, as passed from onCreateView.
     */
    private void initAllDeals(View v, List<BranchDeals> deals) {
        recyclerView = v.findViewById(R.id.recycler_view);

        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.hasFixedSize();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new DealAdapter(deals, mActivity);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int totalItemCount = DealFragment.this.recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

                // Loading ends only when there are more items than at the last check; for example,
                // with previousTotalItemCount 10 and a page of 10 arrived, totalItemCount is 20,
                // loading becomes false and previousTotalItemCount becomes 20.
                if (loading && (totalItemCount > previousTotalItemCount)) {
                    loading = false;
                    previousTotalItemCount = totalItemCount;
                }
                // With visibleThreshold 10 and 20 items, a fetch starts once the last visible
                // position passes 10. While visibleThreshold is 0 this test cannot pass, since the
                // last position is always below the item count.
                if (!loading && (lastVisibleItem + visibleThreshold) > totalItemCount) {
                    // On the last page nothing is requested and loading stays false, so each
                    // scroll re-enters this branch but only logs.
                    if (last_page > current_page) {
                        getNextAllPartnerDeals(current_page + 1);
                    }
                    Log.i("Current Page", "" + current_page);
                }
                Log.i("Deals", "last visible item position: " + lastVisibleItem);

                super.onScrolled(DealFragment.this.recyclerView, dx, dy);
            }
        });
    }

    /**
     * Requests the branch's credit summary with the token and the stored branch id, then fills the
     * payment card; the card keeps its layout visibility if the reply is not successful.
     */
    private void getPaymentInfo() {
        ApiClient.getClient().create(ApiInterface.class)
                .getDealPaymentInfo("Bearer " + royaltyPreference.getLoggedInToken()
                        , royaltyPreference.getLoggedInBranchId())
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        if (response.isSuccessful()) {
                            paymentInfoCard.setVisibility(View.VISIBLE);

                            // The (int) cast drops any fraction, so a credit of 150.75 shows as
                            // "150 BDT".
                            txtPaymentDue.setText((int) response.body().getPayment_details().getCredit() + " BDT");
                            txtPaid.setText((int) response.body().getPayment_details().getCredit_used() + " BDT");

                            // The last-paid date comes from the first breakdown entry's
                            // created_at, reformatted; with no entries the field reads N/A and the
                            // details link is hidden.
                            if (response.body().getBreakdown().getBreakdown() != null
                                    && response.body().getBreakdown().getBreakdown().size() > 0) {
                                txtDetails.setVisibility(View.VISIBLE);
                                txtLastPaid.setText(methods.getChangedDateFormat(
                                        response.body().getBreakdown().getBreakdown().get(0).getCreated_at()));
                            } else {
                                txtLastPaid.setText("N/A");
                                txtDetails.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        // A network failure offers a retry of this call alone, not of the deal
                        // list.
                        if (t instanceof IOException) {
                            methods.showInternetSnackBar().setAction("RETRY", v -> getPaymentInfo());
                        } else
                            methods.showToast(t.getMessage());
                    }
                });
    }

    /**
     * Reloads on every return to the fragment, so coming back from the payment detail screen
     * refreshes both the card and the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Falls back to getContext when onAttach's instanceof check did not set mActivity;
        // requireNonNull then fails fast if there is still no activity.
        if (mActivity == null) {
            mActivity = (FragmentActivity) getContext();
        }
        ((HomeActivity) Objects.requireNonNull(mActivity)).hideBottomBar();
        updateUI();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is stored, and the cast assumes it is a FragmentActivity.
        if (context instanceof Activity) {
            mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a detached fragment does not keep a reference to the activity.
        // Replies that come after this find it null and are dropped.
        mActivity = null;
    }
}
