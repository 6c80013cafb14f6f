/*
 * Lists the likes of one post, loading further pages as the list is scrolled, with
 * swipe-to-refresh. The post id comes from the launching intent. onCreate builds the RecyclerView
 * and adapter over likeList, and getLikes then requests the first page. getLikes and
 * getNextAllLikesData both add the response items to the shared likeList, notify the adapter of
 * the inserted range and store current_page, last_page and per_page from the response. The scroll
 * listener uses the loading flag and previousTotalItemCount to request the next page only once
 * each time the list grows. updateUI resets all of this state before reloading page one.
 */
package com.albetro.albetro_merchant.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albetro.albetro_merchant.Adapter.LikeAdapter;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
import com.albetro.albetro_merchant.Models.NewsFeed.PostLike;
import com.albetro.albetro_merchant.Models.NewsFeed.PostLikeResponse;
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

public class PostLikedActivity extends AppCompatActivity {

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
    private Methods methods;
    List<PostLike> likeList = new ArrayList<>();
    LikeAdapter mAdapter;

    /**
     * True while a page request may still be pending. getNextAllLikesData sets it, and the scroll
     * listener clears it once the item count grows past previousTotalItemCount.
     */
    private boolean loading = true;

    // The minimum amount of items to have below your current scroll position before loading more.
    private int visibleThreshold = 0;
    /**
     * Item count seen when loading was last cleared; a larger count means the pending page has
     * arrived.
     */
    private int previousTotalItemCount = 0;
    /**
     * last_page and current_page mirror the paging fields of the latest response; another page is
     * requested only while last_page is greater than current_page.
     */
    int last_page;
    int current_page = StaticConstants.PAGINATION_FIRST_PAGE;
    /**
     * Set to true once getLikes has applied the first page.
     */
    boolean firstTimeLoaded = false;
    /**
     * Post whose likes are shown; it is 0 when the intent carries no POST_ID extra.
     */
    int post_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liked);
        ButterKnife.bind(this);
        methods = new Methods(this);

        post_id = getIntent().getIntExtra(new IntentConstants().POST_ID, 0);

        // The adapter must exist before any request is made, because both response callbacks
        // notify mAdapter.
        initAllLikesView(likeList);

        // On a new activity firstTimeLoaded starts false, so the first page is fetched here.
        if (!firstTimeLoaded) {
            getLikes(post_id, current_page);
        } else {
            if (last_page > current_page) {
                getNextAllLikesData(post_id, current_page + 1);
            } else {
                // bottom of list!
                loading_view.setVisibility(View.GONE);
            }
        }
        // The refresh spinner is stopped right after the reload starts; it does not wait for the
        // request to finish.
        swiperefresh.setOnRefreshListener(() -> runOnUiThread(() -> {
            updateUI();
            swiperefresh.setRefreshing(false);
        }));

        btnBack.setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * Resets the paging fields to their start values and empties the list, then fetches page one
     * again. The adapter is told about the clear so the RecyclerView stops showing the removed
     * rows.
     */
    public void updateUI() {
        firstTimeLoaded = false;
        loading = true;
        visibleThreshold = 0;
        previousTotalItemCount = 0;
        current_page = StaticConstants.PAGINATION_FIRST_PAGE;
        last_page = StaticConstants.PAGINATION_FIRST_PAGE;
        likeList.clear();
        mAdapter.notifyDataSetChanged();
        if (!firstTimeLoaded) {
            getLikes(post_id, current_page);
        } else {
            Log.d("LastPage", last_page+"");
            Log.d("CurrentPage", current_page+"");
            if (last_page > current_page) {
                getNextAllLikesData(post_id, current_page + 1);
            } else {
                // bottom of list!
                loading_view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Adds functionality to the Up button in Action Bar
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches one page of likes. The current_page parameter hides the field of the same name, so
     * the callback writes the field through PostLikedActivity.this.
     */
    public void getLikes(int post_id, int current_page) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<PostLikeResponse> call = apiInterface.getPostLikeList(post_id, current_page);

        call.enqueue(new Callback<PostLikeResponse>() {
            @Override
            public void onResponse(Call<PostLikeResponse> call, Response<PostLikeResponse> response) {
                // stop loading view
                loading_view.setVisibility(View.GONE);

                try {
                    // add to list
                    int positionStart = likeList.size();
                    // If the body is null, nothing is added, and the getCurrent_page call below
                    // throws a NullPointerException, which is caught to show the error text.
                    if (response.body() != null)
                        likeList.addAll(response.body().getLikes());

                    // notify adapter
                    mAdapter.notifyItemRangeInserted(positionStart, likeList.size() - positionStart);
                    PostLikedActivity.this.current_page = response.body().getCurrent_page();
                    last_page = response.body().getLast_page();
                    // per_page becomes the scroll threshold, so the next page is requested once
                    // the last visible position plus one page size is greater than the loaded
                    // count.
                    visibleThreshold = response.body().getPer_page();

                    // With no likes at all, the info text is set to the no_likes string; otherwise
                    // it is hidden.
                    if (likeList.size() <= 0) {
                        txtInfo.setText(getResources().getString(R.string.no_likes));
                    } else {
                        txtInfo.setVisibility(View.GONE);
                    }

                    // Set only after a response has been applied, so a failed first load leaves
                    // firstTimeLoaded false.
                    firstTimeLoaded = true;
                } catch (NullPointerException e) {
                    txtInfo.setText(getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<PostLikeResponse> call, Throwable t) {
                // stop loading view
                loading_view.setVisibility(View.GONE);

                if (t instanceof IOException) {
                    // Retry repeats the same page, because current_page here is the method
                    // parameter.
                    methods.showInternetSnackBar().setAction("Retry", view -> {
                        getLikes(post_id, current_page);
                    });
                } else {
                    methods.showToast(getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * Handles a later page the same way as getLikes, with two differences. It sets loading first,
     * so the scroll listener does not send a second request while this one is pending. It also
     * leaves firstTimeLoaded unchanged.
     */
    public void getNextAllLikesData(int post_id, int current_page) {

        loading = true;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<PostLikeResponse> call = apiInterface.getPostLikeList(post_id, current_page);

        call.enqueue(new Callback<PostLikeResponse>() {
            @Override
            public void onResponse(Call<PostLikeResponse> call, Response<PostLikeResponse> response) {
                // stop loading view
                loading_view.setVisibility(View.GONE);

                try {
                    int positionStart = likeList.size();
                    if (response.body() != null)
                        likeList.addAll(response.body().getLikes());

                    // notify adapter
                    mAdapter.notifyItemRangeInserted(positionStart, likeList.size() - positionStart);
                    PostLikedActivity.this.current_page = response.body().getCurrent_page();
                    last_page = response.body().getLast_page();
                    visibleThreshold = response.body().getPer_page();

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
            public void onFailure(Call<PostLikeResponse> call, Throwable t) {
                // stop loading view
                loading_view.setVisibility(View.GONE);

                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("Retry", view -> {
                        getNextAllLikesData(post_id, current_page);
                    });
                } else {
                    methods.showToast(getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * The list passed in is the one the adapter displays, so it must be the same likeList that the
     * response callbacks add to.
     */
    public void initAllLikesView(List<PostLike> likeList) {
        // layout managers
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // set nested scrolling true
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // adapters

        mAdapter = new LikeAdapter(this, likeList);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) PostLikedActivity.this.recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                // Despite its name, this holds the position of the last visible row.
                int firstVisibleItem = layoutManager.findLastVisibleItemPosition();

                // While a request is pending, a larger item count means its page has arrived;
                // loading is then cleared and the new count remembered.
                if (loading) {
                    if (totalItemCount > previousTotalItemCount) {
                        loading = false;
                        previousTotalItemCount = totalItemCount;
                    }
                }

                // Example: per_page 10, last visible position 12 and 20 items loaded give 22 > 20,
                // so page current_page + 1 is fetched if last_page is larger.
                if (!loading && (visibleThreshold + firstVisibleItem) > totalItemCount) {
                    if (last_page > current_page) {
                        // end has been reached
                        getNextAllLikesData(post_id, current_page + 1);

                    }
                    Log.i("Current Page", current_page + "");
                }

                Log.i("Deals", "last visible item position: " + firstVisibleItem);
                super.onScrolled(PostLikedActivity.this.recyclerView, dx, dy);
            }
        });

    }
}
