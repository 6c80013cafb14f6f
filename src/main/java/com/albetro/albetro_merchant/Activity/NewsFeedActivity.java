/*
 * Shows the merchant's news feed posts in a paged RecyclerView, or a single post when the
 * launching intent carries a post id above zero. Every load goes through updateUI, which resets
 * the paging state, clears the feeds list and enqueues a Retrofit request. Each success callback
 * appends the returned posts, records current_page, last_page and per_page, and switches between
 * the feed view and the empty view. The scroll listener built in initAllPost reads those fields to
 * ask for the next page, while delete, swipe-to-refresh and onResume all end by calling updateUI
 * again. initAllPost must run before any load, since updateUI and every callback notify mAdapter.
 */
package com.albetro.albetro_merchant.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.albetro.albetro_merchant.Adapter.AllFeedsAdapter;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.albetro.albetro_merchant.Helper.OnSingleClickListener;
import com.albetro.albetro_merchant.Interface.OnPostActionListener;
import com.albetro.albetro_merchant.Models.NewsFeed.Post;
import com.albetro.albetro_merchant.Models.NewsFeed.PostResponse;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;
import com.thefinestartist.finestwebview.FinestWebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's OnPostActionListener, so delete and edit taps on a post row come back to
 * OnPostDeleted and OnEdited.
 */
public class NewsFeedActivity extends AppCompatActivity implements OnPostActionListener {
    @BindView(R.id.btnAdd)
    TextView btnAdd;
    @BindView(R.id.txt_add)
    TextView txtAdd;
    @BindView(R.id.btn_add)
    TextView btnAddNoFeed;
    @BindView(R.id.btnBack)
    TextView btnBack;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.feed_holder)
    RelativeLayout feedHolder;
    @BindView(R.id.no_feed)
    LinearLayout noFeed;
    @BindView(R.id.shimmer_view_container_feed)
    ShimmerFrameLayout mShimmerContainer;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    RoyaltyPreference royaltyPreference;
    AllFeedsAdapter mAdapter;
    Activity mActivity;
    RoyaltyProgressDialog pd;
    Methods methods;
    /**
     * Id of the one post to show; 0, the default when the extra is missing, means the full paged
     * list.
     */
    int post_id;

    /**
     * Gate for the scroll listener: true while a page is being requested, cleared once the list
     * has grown past previousTotalItemCount.
     */
    private boolean loading = true;
    /**
     * Lookahead in rows before the end that triggers the next page; it is taken from the
     * response's per_page and is 0 until the first response arrives.
     */
    private int visibleThreshold = 0;
    private int previousTotalItemCount = 0;
    private int current_page = StaticConstants.PAGINATION_FIRST_PAGE;
    private int last_page = StaticConstants.PAGINATION_FIRST_PAGE;
    private int scroll_to_position = 0;
    /**
     * List handed to the adapter in initAllPost; the callbacks append to it and then notify the
     * adapter of the inserted range.
     */
    private List<Post> feeds = new ArrayList<>();
    private boolean firstTimeLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_feed);
        ButterKnife.bind(this);

        methods = new Methods(this);
        mActivity = this;
        royaltyPreference = new RoyaltyPreference(this);
        post_id = getIntent().getIntExtra(new IntentConstants().POST_ID, 0);
        // Sets up the adapter and scroll listener only; the first request is made by updateUI when
        // onResume runs after onCreate.
        initAllPost(feeds);


        // Pull-to-refresh restarts the shimmer and reloads from the first page; the spinner is
        // hidden at once rather than when the request finishes.
        swiperefresh.setOnRefreshListener(() -> mActivity.runOnUiThread(() -> {
            methods.startShimmer(mShimmerContainer);
            updateUI();
            swiperefresh.setRefreshing(false);
        }));

        btnAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivity(new Intent(mActivity, CreateFeedActivity.class));
            }
        });

        btnAddNoFeed.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivity(new Intent(mActivity, CreateFeedActivity.class));
            }
        });

        txtAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivity(new Intent(mActivity, CreateFeedActivity.class));
            }
        });

        btnBack.setOnClickListener(view -> finish());
    }

    private void gotoGuideUrl() {
        pd = methods.showProgressDialog();
        new FinestWebView.Builder(mActivity)
                .toolbarScrollFlags(0)
                .updateTitleFromHtml(true)
                .progressBarColor(mActivity.getResources().getColor(R.color.colorPrimary))
                .showUrl(false)
                .swipeRefreshColor(mActivity.getResources().getColor(R.color.colorPrimary))
                .show("https://merchant-portal.example/partnernews_guideline");
    }

    /**
     * Resets all paging state to the first page and empties the list before loading, so a refresh
     * never appends onto stale rows. With firstTimeLoaded just reset to false, the request made is
     * getPost when post_id is above zero, otherwise getAllPosts for the first page.
     */
    public void updateUI() {
        firstTimeLoaded = false;
        loading = true;
        visibleThreshold = 0;
        previousTotalItemCount = 0;
        scroll_to_position = 0;
        current_page = StaticConstants.PAGINATION_FIRST_PAGE;
        last_page = StaticConstants.PAGINATION_FIRST_PAGE;
        feeds.clear();
        // Tells the adapter at once that the list is empty, before the new request returns.
        mAdapter.notifyDataSetChanged();
        if (firstTimeLoaded) {
            if (last_page > current_page)
                getNextAllPostsData(current_page + 1);
            else methods.stopShimmer(mShimmerContainer);
        } else
            if (post_id > 0)
                getPost(post_id);
            else getAllPosts(current_page);
    }

    /**
     * Fetches one page of posts, sending the stored token as a bearer header, and appends it to
     * feeds.
     */
    private void getAllPosts(int page) {
        ApiClient.getClient().create(ApiInterface.class).getPosts("Bearer " + royaltyPreference.getLoggedInToken(), page).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                methods.stopShimmer(mShimmerContainer);
                // A null body, which Retrofit returns for non-2xx responses, surfaces here as a
                // NullPointerException and ends in an error toast without touching the paging
                // state.
                try {
                    // Example: with 10 rows already shown and 10 returned, the adapter is told of
                    // 10 rows inserted at position 10.
                    int positionStart = feeds.size();
                    feeds.addAll(response.body().getPosts());
                    mAdapter.notifyItemRangeInserted(
                            positionStart,
                            feeds.size() - positionStart
                    );
                    current_page = response.body().getCurrent_page();
                    last_page = response.body().getLast_page();
                    // per_page doubles as the scroll lookahead used in initAllPost.
                    visibleThreshold = response.body().getPer_page();
                    // An empty result hides the list and shows the no-feed layout with its own add
                    // button.
                    if (feeds.size() > 0) {
                        feedHolder.setVisibility(View.VISIBLE);
                        noFeed.setVisibility(View.GONE);
                    } else {
                        feedHolder.setVisibility(View.GONE);
                        noFeed.setVisibility(View.VISIBLE);
                    }
                    firstTimeLoaded = true;
                } catch (NullPointerException ex) {
                    Log.d("error", ex.toString());
                    methods.showToast(getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                methods.stopShimmer(mShimmerContainer);
                // An IOException marks a network failure and offers a retry of the same page; any
                // other failure, such as a parse error, only shows a toast.
                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("Retry", v -> {
                        methods.startShimmer(mShimmerContainer);
                        getAllPosts(page);
                    });
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * Loads a single post by id through the same PostResponse shape, so the paging fields and the
     * empty-view handling work as they do for the full list.
     */
    public void getPost(int post_id) {
        ApiClient.getClient().create(ApiInterface.class).getPost("Bearer " + royaltyPreference.getLoggedInToken(), post_id).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                methods.stopShimmer(mShimmerContainer);
                try {
                    int positionStart = feeds.size();
                    feeds.addAll(response.body().getPosts());
                    mAdapter.notifyItemRangeInserted(
                            positionStart,
                            feeds.size() - positionStart
                    );
                    current_page = response.body().getCurrent_page();
                    last_page = response.body().getLast_page();
                    visibleThreshold = response.body().getPer_page();
                    if (feeds.size() > 0) {
                        feedHolder.setVisibility(View.VISIBLE);
                        noFeed.setVisibility(View.GONE);
                    } else {
                        feedHolder.setVisibility(View.GONE);
                        noFeed.setVisibility(View.VISIBLE);
                    }
                    firstTimeLoaded = true;
                } catch (NullPointerException ex) {
                    Log.d("error", ex.toString());
                    methods.showToast(getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                methods.stopShimmer(mShimmerContainer);
                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("Retry", v -> getPost(post_id));
                } else {
                    methods.showToast(getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * Removes a post on the server. On HTTP 200 it either closes a single-post view or drops the
     * row locally, then reloads from the first page through updateUI; any other status only shows
     * an error toast.
     */
    private void delete(Post post, int index) {
        ApiClient.getClient().create(ApiInterface.class).removePost("Bearer " + royaltyPreference.getLoggedInToken(), post.getId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // pd was opened by OnPostDeleted or by the retry action below, so it is closed on
                // every outcome.
                methods.cancelProgressDialog(pd);
                if (response.code() == 200) {
                    if (post_id > 0)
                        finish();
                    else
                    {
                        mAdapter.removeAt(index);
                        mAdapter.notifyDataSetChanged();
                    }
                    // The response body is the server's message text, which is shown as the toast.
                    methods.showToast(response.body());
                    methods.startShimmer(mShimmerContainer);
                    updateUI();
                } else {
                    methods.showToast(getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                methods.cancelProgressDialog(pd);
                if (t instanceof IOException) {
                    // Reopens the progress dialog, because it was cancelled above before the retry
                    // was offered.
                    methods.showInternetSnackBar().setAction("Retry", v -> {
                        pd = methods.showProgressDialog();
                        delete(post, index);
                    });
                } else {
                    methods.showToast(getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * Appends the next page for infinite scroll. Setting loading first stops the scroll listener
     * from asking for the same page again until the item count grows. Unlike getAllPosts, it
     * leaves firstTimeLoaded unchanged.
     */
    private void getNextAllPostsData(int page) {
        loading = true;
        ApiClient.getClient().create(ApiInterface.class).getPosts("Bearer " + royaltyPreference.getLoggedInToken(), page).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                methods.stopShimmer(mShimmerContainer);
                try {
                    int positionStart = feeds.size();
                    feeds.addAll(response.body().getPosts());
                    mAdapter.notifyItemRangeInserted(
                            positionStart,
                            feeds.size() - positionStart
                    );
                    current_page = response.body().getCurrent_page();
                    last_page = response.body().getLast_page();
                    visibleThreshold = response.body().getPer_page();
                    if (feeds.size() > 0) {
                        feedHolder.setVisibility(View.VISIBLE);
                        noFeed.setVisibility(View.GONE);
                    } else {
                        feedHolder.setVisibility(View.GONE);
                        noFeed.setVisibility(View.VISIBLE);
                    }
                } catch (NullPointerException ex) {
                    methods.showToast(getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                methods.stopShimmer(mShimmerContainer);
                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("Retry", v -> getNextAllPostsData(page));
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    private void initAllPost(List<Post> list) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new AllFeedsAdapter(mActivity, list, this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Once the adapter holds more rows than at the last check, the pending page has
                // arrived, so loading is cleared and the new count is recorded.
                if (loading && totalItemCount > previousTotalItemCount) {
                    loading = false;
                    previousTotalItemCount = totalItemCount;
                }

                // Example: with 10 rows and per_page 10, any last visible position from 1 upward
                // passes 1 + 10 > 10, so the next page is requested as long as last_page exceeds
                // current_page.
                if (!loading && (lastVisibleItem + visibleThreshold) > totalItemCount) {// End has been reached
                    if (last_page > current_page) {
                        getNextAllPostsData(current_page + 1);
                    }
                    Log.i("Current Page", "" + current_page);
                }
                Log.i("Deals", "last visible item position: " + lastVisibleItem);
                super.onScrolled(NewsFeedActivity.this.recyclerView, dx, dy);
            }
        });
    }


    /**
     * Runs after onCreate and again after returning from CreateFeedActivity, so the feed is loaded
     * or reloaded each time the screen comes back. Any leftover progress dialog is closed first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        methods.cancelProgressDialog(pd);
        updateUI();
    }

    /**
     * Adapter callback for a delete tap; the dialog opened here is closed in delete's callbacks.
     */
    @Override
    public void OnPostDeleted(Post post, int position) {
        pd = methods.showProgressDialog();
        delete(post, position);
    }

    /**
     * Passes the post to CreateFeedActivity as Gson JSON under the EDIT_POST extra; onResume
     * reloads the feed when the user returns.
     */
    @Override
    public void OnEdited(Post post) {
        Intent intent = new Intent(mActivity, CreateFeedActivity.class);
        intent.putExtra(new IntentConstants().EDIT_POST, new Gson().toJson(post));
        startActivity(intent);
    }
}
