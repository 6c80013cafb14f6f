/*
 * Shows the paged list of likes for one review, whose id comes from the launching intent. onCreate
 * builds the RecyclerView over the shared likeList and fetches page one through getLikes. After
 * that, the scroll listener calls getNextAllLikesData for each later page while last_page is above
 * current_page. Both callbacks append to likeList, tell the adapter which range was inserted, and
 * copy the page counters from the response into the fields the listener reads. Pull-to-refresh
 * runs updateUI, which resets those counters and the list and then loads page one again.
 */
package com.albetro.albetro_merchant.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albetro.albetro_merchant.Adapter.ReviewLikeAdapter;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
import com.albetro.albetro_merchant.Helper.OnSingleClickListener;
import com.albetro.albetro_merchant.Models.Review.ReviewLike;
import com.albetro.albetro_merchant.Models.Review.ReviewLikeResponse;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LikedActivity extends AppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.loading_view)
    GifImageView loading_view;

    @BindView(R.id.info_txt)
    TextView txtInfo;

    @BindView(R.id.btnBack)
    TextView btnBack;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;

    /**
     * The same instance is handed to the adapter, so the callbacks append here and updateUI clears
     * it here, each followed by an adapter notification.
     */
    List<ReviewLike> likeList = new ArrayList<>();
    ReviewLikeAdapter mAdapter;
    private Methods methods;

    /**
     * Gate for the scroll listener: it is true while a page request is outstanding, and the
     * listener sets it to false once the item count grows past previousTotalItemCount.
     */
    private boolean loading = true;
    /**
     * How close to the end of the list, in items, the last visible row must get before the next
     * page is requested; each response sets it from per_page, and it is 0 until then.
     */
    private int visibleThreshold = 0;
    /**
     * Item count recorded when loading was last cleared, so the gate only reopens after new rows
     * really arrive.
     */
    private int previousTotalItemCount = 0;
    int current_page = StaticConstants.PAGINATION_FIRST_PAGE;
    /**
     * Last page reported by the server; it stays 0 until the first response, so no next page is
     * requested before then.
     */
    int last_page;
    /**
     * Set true only by a successful getLikes response.
     */
    boolean firstTimeLoaded = false;

    /**
     * A value of 0 is used when the intent carries no review id.
     */
    int review_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liked);
        ButterKnife.bind(this);
        methods = new Methods(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Likes");
        }

        review_id =  getIntent().getIntExtra(new IntentConstants().REVIEW_ID,0);
        // mAdapter is created here, before any request, because both response callbacks notify it.
        initAllLikesView(likeList);

        // On a new instance firstTimeLoaded starts false, so this reaches getLikes for the first
        // page.
        if (firstTimeLoaded) {
            if (last_page > current_page) {
                getNextAllLikesData(review_id, current_page + 1);
            } else {
                loading_view.setVisibility(View.GONE);
            }
        } else {
            getLikes(review_id, current_page);
        }


        // The refresh spinner is stopped right after updateUI queues the request, not when the
        // response arrives.
        swiperefresh.setOnRefreshListener(() -> runOnUiThread(() -> {
            updateUI();
            swiperefresh.setRefreshing(false);
        }));

        // The back button closes the screen the same way the action-bar home arrow does.
        btnBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                finish();
            }
        });
    }

    /**
     * Puts every paging field back to its first-page value and empties the list before reloading.
     * Because firstTimeLoaded has just been cleared, the check below takes the else branch and
     * fetches page one again.
     */
    public void updateUI() {
        firstTimeLoaded = false;
        loading = true;
        visibleThreshold = 0;
        previousTotalItemCount = 0;
        current_page = StaticConstants.PAGINATION_FIRST_PAGE;
        last_page = StaticConstants.PAGINATION_FIRST_PAGE;

        likeList.clear();
        // The adapter has to learn of the clear before new rows are inserted, so it no longer
        // refers to positions that are gone.
        mAdapter.notifyDataSetChanged();

        if (firstTimeLoaded) {
            Log.d("LastPage", "" + last_page);
            Log.d("CurrentPage", "" + current_page);
            if (last_page > current_page) {
                getNextAllLikesData(review_id, current_page + 1);
            } else {
                loading_view.setVisibility(View.GONE);
            }
        } else {
            getLikes(review_id, current_page);
        }
    }

    /**
     * Fetches one page and appends it. The parameter current_page shadows the field, so the field
     * is written through LikedActivity.this.
     */
    public void getLikes(int review_id,int current_page) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ReviewLikeResponse> call = apiService.getReviewLikeList(review_id,current_page);

        call.enqueue(new Callback<ReviewLikeResponse>() {
            @Override
            public void onResponse(@NonNull Call<ReviewLikeResponse> call, @NonNull Response<ReviewLikeResponse> response) {
                loading_view.setVisibility(View.GONE);
                try {
                    // Size before appending, so only the new rows are announced; for example, with
                    // 0 rows and 10 likes returned, this is notifyItemRangeInserted(0, 10).
                    int positionStart = likeList.size();
                    // A missing body or likes list throws NullPointerException here, and the catch
                    // below shows the error text.
                    likeList.addAll(response.body().getLikes());
                    mAdapter.notifyItemRangeInserted(positionStart, likeList.size() - positionStart);

                    LikedActivity.this.current_page = response.body().getCurrent_page();
                    last_page = response.body().getLast_page();
                    // One page's size becomes the prefetch distance the scroll listener uses.
                    visibleThreshold = response.body().getPer_page();

                    // Only an empty list after the first page shows the no-likes message;
                    // otherwise the info text is hidden.
                    if (likeList.size() <= 0) {
                        txtInfo.setText(getResources().getString(R.string.no_likes));
                    } else {
                        txtInfo.setVisibility(View.GONE);
                    }
                    firstTimeLoaded = true;
                } catch (NullPointerException e) {
                    txtInfo.setText(getResources().getString(R.string.error));
                }
            }
            @Override
            public void onFailure(@NonNull Call<ReviewLikeResponse> call, @NonNull Throwable t) {
                loading_view.setVisibility(View.GONE);
                // Network IO failures offer a Retry that repeats the same request with the same
                // arguments; any other failure shows a toast.
                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("Retry", v -> {
                        getLikes(review_id,current_page);
                    });
                } else {
                    methods.showToast(getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * Loads a later page. Setting loading first keeps the scroll listener from firing again until
     * it sees the item count grow.
     */
    public void getNextAllLikesData(int review_id,int current_page) {
        loading = true;
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ReviewLikeResponse> call = apiService.getReviewLikeList(review_id,current_page);

        call.enqueue(new Callback<ReviewLikeResponse>() {
            @Override
            public void onResponse(@NonNull Call<ReviewLikeResponse> call, @NonNull Response<ReviewLikeResponse> response) {
                loading_view.setVisibility(View.GONE);
                try {
                    int positionStart = likeList.size();
                    likeList.addAll(response.body().getLikes());
                    mAdapter.notifyItemRangeInserted(positionStart, likeList.size() - positionStart);

                    // This mirrors getLikes, but firstTimeLoaded is left unchanged.
                    LikedActivity.this.current_page = response.body().getCurrent_page();
                    LikedActivity.this.last_page = response.body().getLast_page();
                    LikedActivity.this.visibleThreshold = response.body().getPer_page();
                    if (likeList.size() <= 0) {
                        txtInfo.setText(getResources().getString(R.string.no_likes));
                    } else {
                        txtInfo.setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {
                    txtInfo.setText(getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ReviewLikeResponse> call, @NonNull Throwable t) {
                loading_view.setVisibility(View.GONE);
                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("Retry", v -> getNextAllLikesData(review_id,current_page));
                } else {
                    methods.showToast(getResources().getString(R.string.error));
                }
            }
        });
    }


    /**
     * Wires the layout manager, the adapter over the given list and the scroll listener that pages
     * forward. The caller passes the field list, so adapter and callbacks share one list.
     */
    public void initAllLikesView(List<ReviewLike> likeList) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ReviewLikeAdapter(this, likeList);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reads the layout manager from the activity's field rather than from the callback
                // argument.
                final LinearLayoutManager layoutManager = (LinearLayoutManager) LikedActivity.this.recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Reopens the gate once rows from the last request have arrived.
                if (loading && totalItemCount > previousTotalItemCount) {
                    loading = false;
                    previousTotalItemCount = totalItemCount;
                }
                // Example: with visibleThreshold 10, totalItemCount 20 and last visible position
                // 11, 11 + 10 = 21 is above 20, so the next page is requested.
                if (!loading && (lastVisibleItem + visibleThreshold) > totalItemCount) {
                    if (last_page > current_page) {
                        getNextAllLikesData(review_id, current_page + 1);
                    }
                    Log.i("Current Page", "" + current_page);
                }

                Log.i("Deals", "last visible item position: " + lastVisibleItem);
                super.onScrolled(LikedActivity.this.recyclerView, dx, dy);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }



}
