/*
 * Shows one customer's header and a paged, pull-to-refresh list of offers fetched for that
 * customer, inside a HomeActivity host. onCreate reads the customer as JSON from the saved state
 * or arguments. onCreateView then builds the list, starts a first-page or next-page request, and
 * fills the header. Both request methods append each reply to the offers field and copy its paging
 * numbers into fields that the scroll listener reads to decide when to ask for another page.
 * mActivity is set in onAttach and cleared in onDetach, and each reply checks it before touching
 * views.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Adapter.CustomerOffersAdapter;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
import com.albetro.albetro_merchant.Models.BranchOffers;
import com.albetro.albetro_merchant.Models.CustomerInfo;
import com.albetro.albetro_merchant.Models.PartnerOffers;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContinueTransactionFragmentV2 extends Fragment {
    protected FragmentActivity mActivity;
    private CustomerOffersAdapter adapter;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.info_txt)
    TextView info_txt;
    @BindView(R.id.btnBack)
    TextView btnBack;
    @BindView(R.id.profileImage)
    CircleImageView customerProfileImage;
    @BindView(R.id.txtName)
    TextView txtCustomerName;
    @BindView(R.id.txtCustomerID)
    TextView txtCustomerID;

    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * True while a page request is pending; getNextCustomerOffers sets it, and the scroll listener
     * clears it only once the item count has grown past previousTotalItemCount.
     */
    private boolean loading = true;
    /**
     * visibleThreshold becomes the page size from each reply and sets how near the end the last
     * visible row must come before the next page is requested; previousTotalItemCount is the item
     * count seen when the last load was marked finished.
     */
    private int visibleThreshold = 0, previousTotalItemCount = 0;
    /**
     * Both are overwritten from every parsed reply; more pages exist only while last_page is
     * greater than current_page.
     */
    private int current_page = StaticConstants.PAGINATION_FIRST_PAGE, last_page;
    private CustomerInfo tempCustomer;
    private RoyaltyPreference royaltyPreference;
    private Methods methods;
    /**
     * Set once a reply has been parsed, so a view rebuilt on this same fragment continues from the
     * stored page instead of reloading page one.
     */
    private boolean firstTimeLoaded = false;
    private List<BranchOffers> offers = new ArrayList<>();

    @BindView(R.id.shimmer_view_transaction)
    ShimmerFrameLayout mShimmerContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after onAttach, so mActivity is already set; the host must be a HomeActivity or the
        // cast below throws.
        methods = new Methods(mActivity);
        ((HomeActivity) mActivity).hideTopbar();

        // Saved state takes precedence because the arguments are emptied below after their first
        // read.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : this.getArguments();
        if (bundle != null) {
            final String customerInfoObj = bundle.getString(new IntentConstants().CUSTOMER_INFO);
            tempCustomer = new Gson().fromJson(customerInfoObj, CustomerInfo.class);
        }
        if (bundle != null) {
            bundle.clear();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_continue_transaction_v2, container, false);
        ButterKnife.bind(this, itemView);

        // The shimmer stays on until a reply or failure stops it, or stops at once when no further
        // page remains.
        methods.startShimmer(mShimmerContainer);

        royaltyPreference = new RoyaltyPreference(mActivity);

        // The list and adapter must exist before any request below, since every reply notifies the
        // adapter.
        initAllOffers(itemView, offers);

        // On a rebuilt view with current_page 2 and last_page 5 this requests page 3; with both at
        // 5 it only stops the shimmer.
        if (firstTimeLoaded) {
            if (last_page > current_page) {
                getNextCustomerOffers(current_page + 1);
            } else {
                methods.stopShimmer(mShimmerContainer);
            }
        } else {
            getCustomerOffers(current_page);
        }

        // A pull resets paging and reloads from the first page, hiding the spinner at once while
        // the shimmer marks the pending request.
        swipeRefresh.setOnRefreshListener(() -> mActivity.runOnUiThread(() -> {
            methods.startShimmer(mShimmerContainer);
            updateUI();
            swipeRefresh.setRefreshing(false);
        }));

        btnBack.setOnClickListener(v -> {
            if (getActivity() != null)
                getActivity().getSupportFragmentManager().popBackStack();
        });

        // tempCustomer comes from onCreate and must be non-null here, as it must be in
        // initAllOffers above.
        continueTransaction(tempCustomer);

        return itemView;
    }

    private void continueTransaction(CustomerInfo customerInfo) {
        txtCustomerName.setText(customerInfo.getCustomer_full_name());
        // The label is the R.string.id text followed directly by the customer id, with no
        // separator added.
        txtCustomerID.setText(mActivity.getResources().getString(R.string.id) + customerInfo.getCustomer_id());
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder);
        // The same placeholder shows while the image loads and if it fails to load.
        Glide.with(this).load(customerInfo.getCustomer_profile_image()).apply(options).into(customerProfileImage);
    }

    /**
     * The parameter shadows the field, so the retry lambda below repeats this same page, while the
     * reply reaches the field through ContinueTransactionFragmentV2.this.
     */
    private void getCustomerOffers(int current_page) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The stored login token is sent as a Bearer header together with the customer id and the
        // page number.
        Call<PartnerOffers> call = apiInterface.getScanOffers("Bearer " + royaltyPreference.getLoggedInToken(), tempCustomer.getCustomer_id(), current_page);
        call.enqueue(new Callback<PartnerOffers>() {
            @Override
            public void onResponse(@NonNull Call<PartnerOffers> call, @NonNull Response<PartnerOffers> response) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                try {
                    int positionStart = offers.size();
                    // A null body or null offer list throws here and is caught below, leaving the
                    // paging fields at their old values.
                    offers.addAll(response.body().getCustomer_offers());
                    // Only the new rows are announced: with 10 rows held and 10 returned,
                    // positions 10 to 19 are inserted.
                    adapter.notifyItemRangeInserted(positionStart, offers.size() - positionStart);

                    ContinueTransactionFragmentV2.this.current_page = response.body().getCurrent_page();
                    last_page = response.body().getLast_page();
                    // The page size doubles as the scroll threshold checked in initAllOffers.
                    visibleThreshold = response.body().getPer_page();

                    if (offers.size() > 0) {
                        info_txt.setVisibility(View.GONE);
                    } else {
                        info_txt.setVisibility(View.VISIBLE);
                        info_txt.setText(mActivity.getResources().getString(R.string.no_offers));
                    }
                    // Set only after a parsed reply, so if the first load failed, a rebuilt view
                    // starts again from page one.
                    firstTimeLoaded = true;
                } catch (NullPointerException ex) {
                    info_txt.setText(mActivity.getResources().getString(R.string.error));
                }

            }

            @Override
            public void onFailure(@NonNull Call<PartnerOffers> call, @NonNull Throwable t) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                if (t instanceof IOException) {
                    // A network failure offers a retry of the same page; any other failure only
                    // shows a toast.
                    methods.showInternetSnackBar().setAction("RETRY", view -> getCustomerOffers(current_page));
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    private void updateUI() {
        // Every paging field returns to its starting value and the list is emptied, so the next
        // reply fills it from position zero.
        firstTimeLoaded = false;
        loading = true;
        visibleThreshold = 0;
        previousTotalItemCount = 0;
        current_page = StaticConstants.PAGINATION_FIRST_PAGE;
        last_page = StaticConstants.PAGINATION_FIRST_PAGE;
        offers.clear();
        adapter.notifyDataSetChanged();

        if (firstTimeLoaded) {
            Log.d("LastPage", "" + last_page);
            Log.d("CurrentPage", "" + current_page);
            if (last_page > current_page) {
                getNextCustomerOffers(current_page + 1);
            } else {
                methods.stopShimmer(mShimmerContainer);
            }
        } else {
            getCustomerOffers(current_page);
        }
    }

    /**
     * Same request and reply handling as getCustomerOffers, except that firstTimeLoaded is left
     * alone and an empty list only sets the text without changing its visibility.
     */
    private void getNextCustomerOffers(int current_page) {
        // Set before sending so the scroll listener asks for nothing more until this page's rows
        // raise the item count.
        loading = true;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<PartnerOffers> call = apiInterface.getScanOffers("Bearer " + royaltyPreference.getLoggedInToken(), tempCustomer.getCustomer_id(), current_page);
        call.enqueue(new Callback<PartnerOffers>() {
            @Override
            public void onResponse(@NonNull Call<PartnerOffers> call, @NonNull Response<PartnerOffers> response) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                try {
                    int positionStart = offers.size();
                    offers.addAll(response.body().getCustomer_offers());
                    adapter.notifyItemRangeInserted(positionStart, offers.size() - positionStart);

                    ContinueTransactionFragmentV2.this.current_page = response.body().getCurrent_page();
                    last_page = response.body().getLast_page();
                    visibleThreshold = response.body().getPer_page();

                    if (offers.size() > 0) {
                        info_txt.setVisibility(View.GONE);
                    } else {
                        info_txt.setText(getResources().getString(R.string.no_offers));
                    }
                } catch (NullPointerException ex) {
                    info_txt.setText(getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<PartnerOffers> call, @NonNull Throwable t) {
                if (mActivity == null) return;
                methods.stopShimmer(mShimmerContainer);
                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("RETRY", view -> getNextCustomerOffers(current_page));
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * Builds a vertical list whose adapter receives the offers list and the customer id, and
     * attaches the listener that loads further pages while scrolling.
     */
    private void initAllOffers(View itemView, List<BranchOffers> offers) {
        recyclerView = itemView.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CustomerOffersAdapter(offers, mActivity, tempCustomer.getCustomer_id());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int totalItemCount = ContinueTransactionFragmentV2.this.recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

                // A finished page load shows up as a grown item count
                if (loading) {
                    // Example: when page 1 raises the count from 0 to 10, loading drops and 10 is
                    // recorded; later scroll events with 10 rows change nothing here.
                    if (totalItemCount > previousTotalItemCount) {
                        loading = false;
                        previousTotalItemCount = totalItemCount;
                    }
                }

                // With a threshold of 10 and 10 rows, the next page is requested once row 1 or
                // later is the last visible one, since 1 + 10 > 10; getNextCustomerOffers then
                // sets loading again, so further scrolling waits for the new rows.
                if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
                    if (last_page > current_page) {
                        getNextCustomerOffers(current_page + 1);
                    }
                    Log.i("Current Page", "" + current_page);
                }

                Log.i("Deals", "last visible item position: " + lastVisibleItemPosition);
                super.onScrolled(ContinueTransactionFragmentV2.this.recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The arguments were emptied once read, so a screen made anew reads the customer from here.
        outState.putString(new IntentConstants().CUSTOMER_INFO, new Gson().toJson(tempCustomer));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // For a non-activity context mActivity stays unset, and onResume later fills it from
            // getContext.
            mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment keeps no reference to a host it has left.
        // Replies that come after this find it null and are dropped.
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills mActivity after a detach; if getContext also gives null, requireNonNull throws
        // before the bottom bar is touched.
        if (mActivity == null) {
            mActivity = (FragmentActivity) getContext();
        }
        ((HomeActivity) Objects.requireNonNull(mActivity)).hideBottomBar();
    }
}
