/*
 * Shows the signed-in merchant's reviews in a paged list with pull-to-refresh, and lets the user
 * edit or delete the reply attached to a review. Each resume calls updateUI. It resets the paging
 * fields, empties the shared reviewList, and loads either the single review whose id came in the
 * arguments or the first page of all reviews. A scroll listener fetches later pages through
 * getNextAllReviewsData when the user nears the end and last_page is above current_page. Edit and
 * delete start from an option sheet opened by the adapter, then pass through a dialog and a
 * Retrofit call whose reply changes only the row at pos.
 */
package com.albetro.albetro_merchant.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Adapter.ReviewAdapter;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.albetro.albetro_merchant.Helper.OnSingleClickListener;
import com.albetro.albetro_merchant.Models.Review.ReviewComments;
import com.albetro.albetro_merchant.Models.Review.ReviewResponse;
import com.albetro.albetro_merchant.Models.Review.Reviews;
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

public class ReviewFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.info_txt)
    TextView txtInfo;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @BindView(R.id.btnBack)
    TextView btnBack;
    /**
     * Progress dialog shown before requests; every callback cancels it first. Retry, delete and
     * edit paths show a fresh one and store it here.
     */
    private RoyaltyProgressDialog pd;
    /**
     * Passed to ReviewAdapter in initAllReviews. The fragment only appends to this list or clears
     * it, always followed by an adapter notify, and never assigns a new list.
     */
    private List<Reviews> reviewList = new ArrayList<>();
    private ReviewAdapter mAdapter;
    private Methods methods;
    /**
     * Last page number reported by the server. More pages are requested only while it exceeds
     * current_page.
     */
    private int last_page;
    /**
     * True while a page is expected. The scroll listener clears it once the item count grows past
     * previousTotalItemCount, so one page is not requested twice.
     */
    private boolean loading = true;
    /**
     * Set to the server's per_page after each load and used as the scroll look-ahead. It stays 0
     * until the first reply arrives.
     */
    private int visibleThreshold = 0;
    /**
     * Item count recorded when the last pending page arrived. The scroll listener compares against
     * it to detect a newly appended page.
     */
    private int previousTotalItemCount = 0;
    private int current_page = StaticConstants.PAGINATION_FIRST_PAGE;
    /**
     * Set true once the first load, or the single-review load, has succeeded.
     */
    private boolean firstTimeLoaded = false;
    RoyaltyPreference royaltyPreference;
    /**
     * Id of one review to show instead of the full list. A value of 0 means none, and updateUI
     * then loads the paged list.
     */
    private int review_id=0;
    /**
     * Set in onAttach, or in onResume as a fallback, and nulled in onDetach. Every network
     * callback checks it before touching the views.
     */
    Activity mActivity;


    /**
     * Public instantiation method
     *
     * @return ReviewFragment instance
     */
    public static ReviewFragment getInstance() {
        // With no arguments set, review_id stays 0 and the full paged list is shown.
        return new ReviewFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is already set here because onAttach runs before onCreate.
        methods = new Methods(mActivity);
        royaltyPreference = new RoyaltyPreference(mActivity);
        // Saved state wins over the arguments, because the arguments are emptied just below after
        // this first read.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        if (bundle != null) {
            review_id = bundle.getInt(new IntentConstants().REVIEW_ID);
        }
        if (bundle != null) {
            // Emptying the bundle stops the same id from being read from the arguments a second
            // time.
            bundle.clear();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review, container, false);
        ButterKnife.bind(this, view);
        // This dialog is cancelled by whichever load updateUI starts from onResume.
        pd = methods.showProgressDialog();
        // The adapter must exist before onResume calls updateUI, since updateUI notifies it.
        initAllReviews(reviewList);

        // A pull reloads from the first page. The spinner is stopped at once and does not track
        // the request.
        swiperefresh.setOnRefreshListener(() -> mActivity.runOnUiThread(() -> {
            updateUI();
            swiperefresh.setRefreshing(false);
        }));

        // Pops this fragment off the host's back stack. The cast requires the host to be
        // HomeActivity.
        btnBack.setOnClickListener(view1 -> Objects.requireNonNull(((HomeActivity)mActivity)).getSupportFragmentManager().popBackStack());

        return view;
    }

    /**
     * Refresh Page
     */
    public void updateUI() {
        // Every paging field returns to its start value, so the scroll listener treats the next
        // load as a fresh first page.
        firstTimeLoaded = false;
        loading = true;
        visibleThreshold = 0;
        previousTotalItemCount = 0;
        current_page = StaticConstants.PAGINATION_FIRST_PAGE;
        last_page = StaticConstants.PAGINATION_FIRST_PAGE;

        // Clearing and notifying before the request keeps adapter positions in step, because each
        // response inserts starting at reviewList.size().
        reviewList.clear();
        mAdapter.notifyDataSetChanged();

        if (firstTimeLoaded) {
            if (last_page > current_page)
                getNextAllReviewsData(current_page + 1);
            else
                methods.cancelProgressDialog(pd);
        } else {
            // A positive review_id shows only that review. Otherwise the first page of all reviews
            // is loaded.
            if(review_id>0){
                getReview(review_id);
            }else {
                getAllReviews(current_page);
            }
        }
    }


    /**
     * Loads the one review with this id for the signed-in user and appends the returned list,
     * taking the paging fields from the reply as a page load does. The parameter shadows the
     * review_id field.
     */
    private void getReview(int review_id){
        ApiClient.getClient().create(ApiInterface.class)
                .getReview(
                        "Bearer " + royaltyPreference.getLoggedInToken(), review_id)
                .enqueue(new Callback<ReviewResponse>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<ReviewResponse> call, @NonNull Response<ReviewResponse> response) {
                        // The dialog is cancelled before the activity check, so it is closed even
                        // when the fragment has detached.
                        methods.cancelProgressDialog(pd);
                        if (mActivity == null) return;
                        // On a non-2xx status Retrofit gives a null body, so the calls below throw
                        // and the catch shows the error toast.
                        try {
                            // positionStart is the size before appending. For example, 10 rows
                            // plus 5 new ones gives notifyItemRangeInserted(10, 5).
                            int positionStart = reviewList.size();
                            reviewList.addAll(response.body().getReviews());
                            mAdapter.notifyItemRangeInserted(positionStart, reviewList.size() - positionStart);

                            current_page = response.body().getCurrent_page();
                            last_page = response.body().getLast_page();
                            visibleThreshold = response.body().getPer_page();

                            // An empty result shows the no-reviews text in txtInfo. Otherwise the
                            // info view is hidden.
                            if (reviewList.size() <= 0)
                                txtInfo.setText(getResources().getString(R.string.no_review_yet));
                            else
                                txtInfo.setVisibility(View.GONE);

                            firstTimeLoaded = true;

                        } catch (Exception e) {
                            methods.showToast(getResources().getString(R.string.error));
                        }

                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<ReviewResponse> call, @NonNull Throwable t) {
                        methods.cancelProgressDialog(pd);
                        if (mActivity == null) return;
                        // An IOException marks a network failure, so a snackbar offers a retry.
                        // Any other throwable gets a plain error toast.
                        if (t instanceof IOException) {
                            methods.showInternetSnackBar().setAction("Retry", v -> getReview(review_id));
                        } else {
                            methods.showToast(getResources().getString(R.string.error));
                        }
                    }
                });
    }

    /**
     * Get Request for all reviews
     *
     * @param page_number page number
     */
    private void getAllReviews(final int page_number) {


        // Requests one page of all reviews and appends it to reviewList. On success it adopts the
        // server's current_page, last_page and per_page.
        ApiClient.getClient().create(ApiInterface.class)
                .getReviews(
                        "Bearer " + royaltyPreference.getLoggedInToken(), page_number)
                .enqueue(new Callback<ReviewResponse>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<ReviewResponse> call, @NonNull Response<ReviewResponse> response) {
                        methods.cancelProgressDialog(pd);
                        if (mActivity == null) return;
                        try {
                            int positionStart = reviewList.size();
                            reviewList.addAll(response.body().getReviews());
                            mAdapter.notifyItemRangeInserted(positionStart, reviewList.size() - positionStart);

                            current_page = response.body().getCurrent_page();
                            last_page = response.body().getLast_page();
                            visibleThreshold = response.body().getPer_page();

                            if (reviewList.size() <= 0)
                                txtInfo.setText(getResources().getString(R.string.no_review_yet));
                            else
                                txtInfo.setVisibility(View.GONE);

                            firstTimeLoaded = true;

                        } catch (Exception e) {
                            // Logs the exception message before the generic error toast.
                            Log.d("error:::",e.getMessage());
                            methods.showToast(getResources().getString(R.string.error));
                        }

                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<ReviewResponse> call, @NonNull Throwable t) {
                        methods.cancelProgressDialog(pd);
                        if (mActivity == null) return;
                        if (t instanceof IOException) {
                            methods.showInternetSnackBar().setAction("Retry", v -> {
                                        // Retry shows a new progress dialog and re-requests the
                                        // same page number.
                                        pd = methods.showProgressDialog();
                                        getAllReviews(page_number);
                                    }
                            );
                        } else {
                            methods.showToast(mActivity.getResources().getString(R.string.error));
                        }
                    }
                });
    }

    /**
     * show reviews
     *
     * @param list Elements
     */
    private void initAllReviews(List<Reviews> list) {
        // Sets up the layout manager, the adapter over the shared list, and the scroll listener
        // that drives paging.
        LinearLayoutManager sLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(sLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The option callback opens the edit/delete sheet for a row. The update callback reloads
        // the whole list through updateUI.
        mAdapter = new ReviewAdapter(mActivity, list, new ReviewAdapter.OnCommentHoldListener() {
            @Override
            public void showOption(Reviews reviews, int pos) {
                showCommentOptions(reviews, pos);
            }
        }, new ReviewAdapter.UpdateData() {
            @Override
            public void updateReviewData() {
                updateUI();
            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // The cast holds because a LinearLayoutManager is set just above.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // A grown item count means the pending page has landed, so loading is cleared and
                // the new count is recorded.
                if (loading && totalItemCount > previousTotalItemCount) {
                    loading = false;
                    previousTotalItemCount = totalItemCount;
                }

                // End has been reached
                if (!loading && (visibleThreshold + lastVisibleItem) > totalItemCount) {
                    // Example: with per_page 10, 20 items and last visible position 11, 10 + 11 =
                    // 21 > 20, so page current_page + 1 is requested if last_page allows.
                    // getNextAllReviewsData sets loading again, which blocks further requests
                    // until the count grows.
                    if (last_page > current_page) {
                        getNextAllReviewsData(current_page + 1);
                    }
                    Log.i("Current Page", "" + current_page);
                }
                Log.i("Deals", "last visible item position: " + lastVisibleItem);
                super.onScrolled(ReviewFragment.this.recyclerView, dx, dy);

            }

        });
    }

    /**
     * show comment option
     *
     * @param reviews reveiw object
     * @param pos Element position
     */
    private void showCommentOptions(final Reviews reviews, final int pos) {
        // Bottom sheet offering edit and delete for the reply of one review. Each action starts
        // its next step and then dismisses the sheet.
        final BottomSheetDialog dialog = new BottomSheetDialog(mActivity, R.style.DialogStyle);
        dialog.setContentView(R.layout.layout_comment_option);
        dialog.setCanceledOnTouchOutside(true);
        // Both ids must exist in layout_comment_option, or the listener calls below fail on a null
        // view.
        LinearLayout edit = dialog.findViewById(R.id.edit);
        LinearLayout delete = dialog.findViewById(R.id.delete);

        edit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showEditReplyDialog(reviews, pos);
                dialog.dismiss();
            }
        });

        delete.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                showDeleteAlert(reviews, pos);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * show Delete Alert
     *
     * @param reviews reviews object
     * @param pos Element position
     */
    private void showDeleteAlert(Reviews reviews, int pos) {
        // Not cancelable, so the user must choose Delete or Cancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(getResources().getString(R.string.confirmation));
        builder.setMessage(getResources().getString(R.string.delete_msg));
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.delete),
                (dialog, which) -> {
                    // The progress dialog is shown here and cancelled in deleteReply's callback.
                    pd = methods.showProgressDialog();
                    deleteReply(reviews, pos);
                });

        builder.setNegativeButton(getResources().getString(R.string.cancel),
                (dialogInterface, i) -> {
                    dialogInterface.cancel();
                });

        builder.show();
    }

    /**
     * Delete Reply(comment)
     *
     * @param reviews   reviews object
     * @param pos Element position

     */
    private void deleteReply(Reviews reviews, int pos) {


        // Deletes the first comment of the review, so the review must hold at least one comment or
        // get(0) throws.
        ApiClient.getClient().create(ApiInterface.class)
                .deleteReply(
                        "Bearer " + royaltyPreference.getLoggedInToken(), reviews.getComments().get(0).getId())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<String> call, @NonNull Response<String> response) {
                        methods.cancelProgressDialog(pd);
                        if (mActivity == null) return;
                        // Only status 200 counts as success. The comments are then emptied locally
                        // instead of reloaded, only row pos is redrawn, and the server's string
                        // body is shown as the toast.
                        if (response.code() == 200) {
                            reviews.getComments().clear();
                            mAdapter.notifyItemChanged(pos);
                            methods.showToast(response.body());
                        } else
                            methods.showToast(getResources().getString(R.string.error));
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<String> call, @NonNull Throwable t) {
                        methods.cancelProgressDialog(pd);
                        if (mActivity == null) return;
                        if (t instanceof IOException) {
                            methods.showInternetSnackBar().setAction("Retry", v -> {
                                        pd = methods.showProgressDialog();
                                        deleteReply(reviews, pos);
                                    }
                            );
                        } else {
                            methods.showToast(getResources().getString(R.string.error));
                        }
                    }
                });
    }

    /**
     * Edit Reply Dialog
     *
     * @param reviews   reviews object
     * @param pos       Element position
     */
    private void showEditReplyDialog(Reviews reviews, int pos) {
        // Bottom sheet that prefills the first comment's text. Sending it passes the edited text
        // to editReply.
        final BottomSheetDialog dialog = new BottomSheetDialog(mActivity, R.style.DialogStyle);
        dialog.setContentView(R.layout.layout_reply_review);
        dialog.setCanceledOnTouchOutside(true);

        final EditText edtReply = dialog.findViewById(R.id.edt_reply);
        edtReply.setText(reviews.getComments().get(0).getComment());

        final ImageView btnSend = dialog.findViewById(R.id.btn_reply);

        edtReply.requestFocus();


        btnSend.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The sheet closes before the request, so a failure leaves no draft open.
                dialog.dismiss();
                pd = methods.showProgressDialog();
                // The trimmed text is sent as is, so an empty or all-space entry goes out as an
                // empty string.
                editReply(reviews,
                        pos,
                        Objects.requireNonNull(Objects.requireNonNull(edtReply)
                                .getText()).toString().trim());
            }
        });

        // Allows multi-line text with sentence capitalisation.
        Objects.requireNonNull(edtReply).setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_FLAG_MULTI_LINE |
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        dialog.show();

    }

    /**
     * Edit Reply
     *
     * @param reviews   reviews object
     * @param pos       Element position
     * @param reply     Reply String
     */
    private void editReply(Reviews reviews, int pos, String reply) {

        // Sends the new text for the first comment of the review. On success the server's returned
        // comment replaces the local one.
        ApiClient.getClient().create(ApiInterface.class)
                .editReply(
                        "Bearer " + royaltyPreference.getLoggedInToken(), reviews.getComments().get(0).getId(), reply)
                .enqueue(new Callback<ReviewComments>() {
                    @Override
                    public void onResponse(Call<ReviewComments> call, Response<ReviewComments> response) {
                        methods.cancelProgressDialog(pd);
                        if (mActivity == null) return;
                        try {
                            // On 200 the local comment is replaced with the one the server
                            // returned, then only that row is redrawn. Any other status keeps it.
                            if (response.code() == 200) {
                                reviews.getComments().clear();
                                reviews.getComments().add(response.body());
                                mAdapter.notifyItemChanged(pos);
                            } else
                                methods.showToast(mActivity.getResources().getString(R.string.error));
                        } catch (Exception e) {
                            methods.showToast(mActivity.getResources().getString(R.string.error));
                        }
                    }

                    @Override
                    public void onFailure(Call<ReviewComments> call, Throwable t) {
                        methods.cancelProgressDialog(pd);
                        if (mActivity == null) return;
                        if (t instanceof IOException) {
                            // Retry resends the same text for the same comment.
                            methods.showInternetSnackBar().setAction("Retry", v -> editReply(reviews, pos, reply));
                        } else {
                            methods.showToast(mActivity.getResources().getString(R.string.error));
                        }
                    }
                });
    }

    /**
     * Get Next Review
     *
     * @param page_number page number of next reviews
     */
    private void getNextAllReviewsData(int page_number) {

        // Set before the request so the scroll listener does not ask for this page again while it
        // is pending.
        loading = true;


        // Same request as getAllReviews, but appended from a scroll, and it does not set
        // firstTimeLoaded.
        ApiClient.getClient().create(ApiInterface.class)
                .getReviews(
                        "Bearer " + royaltyPreference.getLoggedInToken(), page_number)
                .enqueue(new Callback<ReviewResponse>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<ReviewResponse> call, @NonNull Response<ReviewResponse> response) {
                        methods.cancelProgressDialog(pd);
                        if (mActivity == null) return;
                        try {
                            int positionStart = reviewList.size();
                            reviewList.addAll(response.body().getReviews());
                            mAdapter.notifyItemRangeInserted(positionStart, reviewList.size() - positionStart);

                            current_page = response.body().getCurrent_page();
                            last_page = response.body().getLast_page();
                            visibleThreshold = response.body().getPer_page();

                            if (reviewList.size() <= 0)
                                txtInfo.setText(getResources().getString(R.string.no_review_yet));
                            else
                                txtInfo.setVisibility(View.GONE);
                        } catch (NullPointerException e) {
                            // Only a NullPointerException, as from a missing body, is caught here,
                            // and the error text goes into the info view instead of a toast.
                            txtInfo.setText(getResources().getString(R.string.error));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<ReviewResponse> call, @NonNull Throwable t) {
                        methods.cancelProgressDialog(pd);
                        if (mActivity == null) return;
                        if (t instanceof IOException) {
                            methods.showInternetSnackBar().setAction("Retry", v -> getNextAllReviewsData(page_number));
                        } else {
                            methods.showToast(mActivity.getResources().getString(R.string.error));
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Falls back to getContext when the field is unset. Both casts require the host to be
        // HomeActivity.
        if (mActivity == null)
            mActivity = ((FragmentActivity) getContext());
        ((HomeActivity) Objects.requireNonNull(mActivity)).hideTopbar();
        ((HomeActivity) Objects.requireNonNull(mActivity)).hideBottomBar();
        // Every resume reloads from scratch, so returning to this screen drops pages already
        // loaded.
        updateUI();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The arguments were emptied once read, so a screen made anew reads the review from here.
        outState.putInt(new IntentConstants().REVIEW_ID, review_id);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only an Activity context is kept, cast to FragmentActivity.
        if (context instanceof Activity) {
            mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment does not keep the activity alive.
        // Replies that come after this find it null and are dropped.
        mActivity = null;
    }
}
