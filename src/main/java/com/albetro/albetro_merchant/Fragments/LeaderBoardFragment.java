/*
 * Shows a paged ranking list inside HomeActivity. It fetches pages from the leaderboard endpoint,
 * appends their rows to one list shared with LeaderBoardAdapter, and fills the month and prize
 * labels from each reply. The first page comes from getLeaderboardData, and later pages come from
 * getNextLeaderboardData as the scroll listener nears the end. updateUI wipes the paging fields
 * and the list so the board starts again from the first page, which onResume and a swipe refresh
 * both do. The scroll listener and the network callbacks share the paging fields, so scrolling
 * asks for more only after a reply has set current_page, last_page and visibleThreshold.
 */
package com.albetro.albetro_merchant.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Adapter.LeaderBoardAdapter;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
import com.albetro.albetro_merchant.Models.Branch;
import com.albetro.albetro_merchant.Models.LeaderBoard;
import com.albetro.albetro_merchant.Models.LeaderBoardResponse;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaderBoardFragment extends Fragment {

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;

    @BindView(R.id.btnBack)
    TextView btnBack;

    @BindView(R.id.txtMonth)
    TextView txtMonth;
    @BindView(R.id.txtPrize)
    TextView txtPrize;

    @BindView(R.id.rvLeaderboard)
    RecyclerView rvLeaderboard;

    @BindView(R.id.btnLeaderBoardHelp)
    TextView btnLeaderBoardHelp;

    @BindView(R.id.loading_view)
    GifImageView loadingView;

    /**
     * Set in onAttach and cleared in onDetach; the callbacks read its null state to tell whether
     * the fragment is still attached, and the casts below assume it is a HomeActivity.
     */
    protected FragmentActivity mActivity;

    private Methods methods;
    private LeaderBoardAdapter mAdapter;
    /**
     * Owned here and handed to LeaderBoardAdapter, which reads the same list, so every add or
     * clear must be followed by an adapter notify call.
     */
    private List<LeaderBoard> mList = new ArrayList<>();

    /**
     * True while a page request is pending; the scroll listener clears it once the item count
     * grows past previousTotalItemCount, so a burst of scrolling sends one request per page.
     */
    private boolean loading = true;
    /**
     * Rows of look-ahead for the scroll trigger, taken from the reply's per-page size; while it is
     * 0 the trigger cannot fire, since the last visible position is always below the item count.
     */
    private int visibleThreshold = 0;
    private int previousTotalItemCount = 0;
    /**
     * Holds the server's paging numbers along with last_page; another page is asked for only while
     * last_page is greater than current_page.
     */
    private int current_page = StaticConstants.PAGINATION_FIRST_PAGE;
    private int last_page;
    private int total_size = 0;
    private Branch myBranch;
    String branchJson;
    /**
     * Set once the first page's reply is applied; next-page replies are dropped while this is
     * false.
     */
    private boolean firstTimeLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        ButterKnife.bind(this, view);
        methods = new Methods(mActivity);
        ((HomeActivity) mActivity).hideTopbar();

        // A re-created screen reads the branch saved by onSaveInstanceState, otherwise the
        // arguments it was opened with.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : this.getArguments();

        if (bundle != null) {
            // The branch arrives as JSON under the BRANCH_OBJECT key and is decoded with Gson into
            // the Branch handed to the adapter; with no bundle, myBranch stays null.
            branchJson = bundle.getString(new IntentConstants().BRANCH_OBJECT);
            myBranch = new Gson().fromJson(branchJson, Branch.class);
        }
        if (bundle != null) {
            bundle.clear();
        }

        btnBack.setOnClickListener(view1 -> {
                mActivity.getSupportFragmentManager().popBackStack();
        });

        // Reuses mList, so when the view is rebuilt for the same fragment object the rows already
        // held show again without a new request.
        initLeaderBoard(mList);
        // When the first page was already applied, loading goes on with the next page if one
        // remains; otherwise the first page is requested.
        if (firstTimeLoaded) {
            if (last_page > current_page) {
                getNextLeaderboardData(current_page + 1);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        } else {
            getLeaderboardData(current_page);
        }


        // A pull hides the list behind the loading image for 1.5 seconds, then stops the spinner,
        // reloads from the first page through updateUI and shows the list again.
        swiperefresh.setOnRefreshListener(
                () -> mActivity.runOnUiThread(() -> {
                    loadingView.setVisibility(View.VISIBLE);
                    rvLeaderboard.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swiperefresh.setRefreshing(false);
                            updateUI();
                            rvLeaderboard.setVisibility(View.VISIBLE);
                        }
                    }, 1500);
                })
        );

        return view;
    }

    /**
     * Resets every paging field and empties the list so the board is fetched anew; mAdapter must
     * already exist, so initLeaderBoard has to run first. With firstTimeLoaded just set false, the
     * else branch runs and requests the first page.
     */
    final void updateUI() {
        firstTimeLoaded = false;
        loading = true;
        visibleThreshold = 0;
        previousTotalItemCount = 0;
        total_size = 0;
        current_page = StaticConstants.PAGINATION_FIRST_PAGE;
        last_page = StaticConstants.PAGINATION_FIRST_PAGE;
        mList.clear();
        mAdapter.notifyDataSetChanged();

        if (firstTimeLoaded) {
            Log.d("LastPage", "" + last_page);
            Log.d("CurrentPage", "" + current_page);
            if (last_page > current_page) {
                getNextLeaderboardData(current_page + 1);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        } else {
            getLeaderboardData(current_page);
        }
    }

    /**
     * Sets up a vertical list over the given list, plus a scroll listener that fetches the next
     * page as the end comes near.
     */
    private void initLeaderBoard(List<LeaderBoard> mList) {

        // Specify features of List
        rvLeaderboard.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        rvLeaderboard.setItemAnimator(new DefaultItemAnimator());

        // Specify an adapter
        mAdapter = new LeaderBoardAdapter(mList, mActivity, myBranch);
        rvLeaderboard.setAdapter(mAdapter);
        rvLeaderboard.setNestedScrollingEnabled(true);
        rvLeaderboard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // The first scroll event after new rows arrive ends the pending state and records
                // the new count as the baseline.
                if (loading) {
                    if (totalItemCount > previousTotalItemCount) {
                        loading = false;
                        previousTotalItemCount = totalItemCount;
                    }
                }
                // Example: with 20 rows held and a per-page size of 10, the trigger fires once the
                // last visible position reaches 11 (11 + 10 > 20), and it asks for current_page +
                // 1 only if the server reported more pages.
                if (!loading && (lastVisibleItem + visibleThreshold) > totalItemCount) {
                    if (last_page > current_page) {
                        getNextLeaderboardData(current_page + 1);
                    }
                    Log.i("Current Page", "" + current_page);
                }
                Log.i("Deals", "last visible item position: " + lastVisibleItem);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Requests the given page and applies it as the first page. On a network failure, the RETRY
     * action calls this again with the same page; any other failure shows an error toast.
     */
    private void getLeaderboardData(int page) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<LeaderBoardResponse> call = apiInterface.getLeaderboard(page);
        call.enqueue(new Callback<LeaderBoardResponse>() {
            @Override
            public void onResponse(@NonNull Call<LeaderBoardResponse> call, @NonNull Response<LeaderBoardResponse> response) {
                if (mActivity == null) return;
                loadingView.setVisibility(View.GONE);
                try {
                    // A null body or a missing nested object throws NullPointerException here,
                    // which the catch turns into an error toast.
                    total_size = response.body().getLeaderboard().getTotal();
                    // Rows are added only to an empty list, so a second first-page reply, such as
                    // one from a reload that overlaps the first load, cannot add its rows twice.
                    if (mList.size() < 1) {
                        int positionStart = mList.size();
                        mList.addAll(response.body().getLeaderboard().getLeaderboard_response());
                        mAdapter.notifyItemRangeInserted(positionStart, mList.size() - positionStart);
                    }
                    current_page = response.body().getLeaderboard().getCurrent_page();
                    last_page = response.body().getLeaderboard().getLast_page();
                    // Using the per-page size as the look-ahead arms the scroll trigger from this
                    // reply on.
                    visibleThreshold = response.body().getLeaderboard().getPer_page();
                    // getString needs the fragment attached to its activity, so a reply that
                    // arrives after isAdded turns false leaves the labels unchanged.
                    if (!isAdded())
                        return; // Prevent IllegalStateException

                    txtMonth.setText(getString(R.string.reward_for) + " " + response.body().getLeaderboard_prize().getMonth_name());
                    txtPrize.setText(response.body().getLeaderboard_prize().getPrize_text() + "");
                    // Marks the first page as applied, which lets next-page replies through.
                    firstTimeLoaded = true;
                    mAdapter.setTotalSize(total_size);
                    mAdapter.notifyDataSetChanged();

                } catch (NullPointerException e) {
                    Toast.makeText(mActivity, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<LeaderBoardResponse> call, @NonNull Throwable t) {
                if (mActivity == null) return;
                loadingView.setVisibility(View.GONE);

                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("RETRY", v -> {
                        getLeaderboardData(page);
                    });
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });

        // The help dialog listener is attached with the first page's request.
        btnLeaderBoardHelp.setOnClickListener(view1 -> {
            // Shows the help text with a single OK button, then widens that button to the full
            // dialog width; the cast assumes the button sits in a LinearLayout.
            AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(mActivity));
            builder.setTitle("Royalty");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage(mActivity.getResources().getString(R.string.leaderboardHelp));
            builder.setNeutralButton(mActivity.getResources().getString(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss());
            AlertDialog alert = builder.create();
            alert.show();
            Button neutralButton = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) neutralButton.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            neutralButton.setLayoutParams(layoutParams);
        });
    }

    /**
     * Requests a later page and appends its rows. loading is set first, so the scroll listener
     * sends no second request until the rows arrive and the item count grows.
     */
    private void getNextLeaderboardData(int page) {
        loading = true;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<LeaderBoardResponse> call = apiInterface.getLeaderboard(page);
        call.enqueue(new Callback<LeaderBoardResponse>() {
            @Override
            public void onResponse(@NonNull Call<LeaderBoardResponse> call, @NonNull Response<LeaderBoardResponse> response) {
                if (mActivity == null) return;
                loadingView.setVisibility(View.GONE);
                // A page asked for before a reload emptied the list, or other than the one after
                // the last held, is dropped; the reload brings the board from its first page.
                if (!firstTimeLoaded || page != current_page + 1) return;
                // Example: with current_page 2, the first reply for page 3 passes the guard above;
                // a repeated reply for page 3 then meets current_page 3 and is dropped.
                try {
                    total_size = response.body().getLeaderboard().getTotal();
                    // With 20 rows held, a 10-row page is inserted at positions 20 to 29 before
                    // the paging numbers move on to the new page.
                    int positionStart = mList.size();
                    mList.addAll(response.body().getLeaderboard().getLeaderboard_response());
                    mAdapter.notifyItemRangeInserted(positionStart, mList.size() - positionStart);
                    current_page = response.body().getLeaderboard().getCurrent_page();
                    last_page = response.body().getLeaderboard().getLast_page();
                    visibleThreshold = response.body().getLeaderboard().getPer_page();
                    if (!isAdded())
                        return; // Prevent IllegalStateException

                    txtMonth.setText(getString(R.string.reward_for) + " " + response.body().getLeaderboard_prize().getMonth_name());
                    txtPrize.setText(response.body().getLeaderboard_prize().getPrize_text() + "");
                    mAdapter.setTotalSize(total_size);
                    mAdapter.notifyDataSetChanged();

                } catch (NullPointerException e) {
                    Toast.makeText(mActivity, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<LeaderBoardResponse> call, @NonNull Throwable t) {
                if (mActivity == null) return;
                loadingView.setVisibility(View.GONE);

                // loading stays true after a failure, so scrolling sends no new request and only
                // RETRY asks for the same page again.
                if (t instanceof IOException) {
                    methods.showInternetSnackBar().setAction("RETRY", v -> {
                        getNextLeaderboardData(page);
                    });
                } else {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The arguments were emptied once read, so a screen made anew reads the branch from here.
        outState.putString(new IntentConstants().BRANCH_OBJECT, branchJson);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only an Activity context is stored, cast to FragmentActivity for its fragment manager.
        if (context instanceof Activity) {
            this.mActivity = (FragmentActivity) context;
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
        // When onAttach stored nothing, the context is read directly and cast to FragmentActivity.
        if (mActivity == null) {
            mActivity = (FragmentActivity) getContext();
        }
        ((HomeActivity) Objects.requireNonNull(mActivity)).hideBottomBar();
        loadingView.setVisibility(View.VISIBLE);
        // Every resume, including the first after onCreateView, empties the list and fetches the
        // board again from the first page.
        updateUI();
    }
}
