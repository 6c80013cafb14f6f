/*
 * Shows the logged-in merchant's reward point balance and the list of point prizes. Each resume
 * and each swipe refresh fetches the Firebase instance token, stores it, and sends it to the
 * server together with the saved login token. The user in that reply supplies the balance, and a
 * second request then loads the prizes into the list. One progress dialog, opened in onCreateView,
 * is shared across this chain. mActivity, set on attach and cleared on detach, is checked by each
 * Retrofit callback before it touches the screen.
 */
package com.albetro.albetro_merchant.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Adapter.RewardAdapter;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.albetro.albetro_merchant.Models.BranchUser;
import com.albetro.albetro_merchant.Models.BranchUserResponse;
import com.albetro.albetro_merchant.Models.PointPrize;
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

public class PointsBalanceFragment extends Fragment {


    /**
     * Closed by the token failure listener or by the request callbacks, never by the refresh
     * gesture itself.
     */
    private RoyaltyProgressDialog pd;
    private Methods methods;
    /**
     * Set in onAttach and cleared in onDetach; onResume falls back to getContext when it is null.
     */
    protected FragmentActivity mActivity;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @BindView(R.id.txtRewardPoints)
    TextView txtRewardPoints;
    @BindView(R.id.btnBack)
    TextView btnBack;
    @BindView(R.id.btnHistory)
    TextView btnHistory;
    @BindView(R.id.recycleView)
    RecyclerView pointsRecycle;

    /**
     * Cleared and refilled in place on each prize reply, and handed to every new RewardAdapter
     * built from it.
     */
    private List<PointPrize> pointPrizes = new ArrayList<>();
    private RewardAdapter mAdapter;


    private RoyaltyPreference royaltyPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pointsbalance, container, false);

        // Binding must come first, since every view used below is one of the bound fields.
        ButterKnife.bind(this, view);
        // mActivity is already set here because onAttach runs before onCreateView.
        methods = new Methods(mActivity);
        ((HomeActivity)mActivity).hideTopbar();
        royaltyPreference = new RoyaltyPreference(mActivity);

        // The dialog opens here, but the first fetch starts in onResume, which runs after
        // onCreateView returns.
        pd = methods.showProgressDialog();

        btnBack.setOnClickListener(v -> {
            mActivity.getSupportFragmentManager().popBackStack();
        });

        btnHistory.setOnClickListener(v -> {
            RewardHistoryFragment rewardHistoryFragment = new RewardHistoryFragment();
            methods.replaceFragment(rewardHistoryFragment, mActivity.getSupportFragmentManager());
        });

        // The refresh indicator is stopped right after the asynchronous token fetch starts, so it
        // does not wait for the data.
        swiperefresh.setOnRefreshListener(() -> mActivity.runOnUiThread(() -> {
            setupFirebaseStatus();
            swiperefresh.setRefreshing(false);
        }));

        return view;
    }

    private void setupFirebaseStatus()
    {
        // The listeners are tied to mActivity, so they are removed if the activity stops before the
        // token arrives. Without a token the progress dialog is closed.
        FirebaseInstanceId.getInstance().getInstanceId().addOnFailureListener(mActivity, e -> methods.cancelProgressDialog(pd)).addOnSuccessListener(mActivity, instanceIdResult -> {
            String newToken = instanceIdResult.getToken();
            methods.storeRegIdInPref(newToken);

            getUserData(newToken);
        });
    }

    /**
     * Sends the Firebase token with the saved login token as a bearer header; the user in the
     * reply feeds setData. Nothing is sent when no login is stored.
     */
    private void getUserData(String token)
    {
        if (royaltyPreference.isLoggedIn())
        {
            ApiClient.getClient().create(ApiInterface.class)
                    .setFirebaseToken("Bearer " + royaltyPreference.getLoggedInToken(), token)
                    .enqueue(new Callback<BranchUserResponse>() {
                        @Override
                        public void onResponse(Call<BranchUserResponse> call, Response<BranchUserResponse> response) {
                            if (mActivity == null) {
                                methods.cancelProgressDialog(pd);
                                return;
                            }
                            // Only status 200 counts as success, and a 200 with an empty body
                            // changes nothing on screen.
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    setData(response.body().getUser());
                                }
                            } else {
                                methods.cancelProgressDialog(pd);
                                // Dismissing this alert logs the user out through the server. An error
                                // status has no body, so it tells of the expired session then.
                                methods.globalAlert(response.body() != null ? response.body().getError()
                                        : mActivity.getResources().getString(R.string.session_expired)).setOnDismissListener(dialog -> methods.getLogoutFromServer(null));
                            }
                        }

                        @Override
                        public void onFailure(Call<BranchUserResponse> call, Throwable t) {
                            methods.cancelProgressDialog(pd);
                            if (mActivity == null) return;
                            // An IOException means the request never got a reply, such as with no
                            // connection; RETRY resends with the same Firebase token and opens no
                            // new dialog.
                            if(t instanceof IOException)
                            {
                                methods.showInternetSnackBar().setAction("RETRY", v -> getUserData(token));
                            }
                            else
                            {
                                // Any other failure, such as a reply that cannot be parsed, gets a
                                // generic error toast.
                                methods.showToast(mActivity.getResources().getString(R.string.error));
                            }
                        }
                    });
        }
    }


    /**
     * Writes the scanner reward points followed by a space and the points string, so a point value
     * of 120 shows as "120 " plus that text. It then starts the prize request, which keeps the
     * dialog open until the prizes arrive. The user, its branch scanner and the scanner reward
     * must all be non-null.
     */
    public void setData(BranchUser user)
    {
        txtRewardPoints.setText(user.getBranchScanner().getScanner_reward().getPoint() + " " + mActivity.getResources().getString(R.string.points));

        showPointPrizes();
    }

    private void showPointPrizes()
    {
        ApiClient.getClient().create(ApiInterface.class)
                .getPointPrizes().enqueue(new Callback<List<PointPrize>>() {
            @Override
            public void onResponse(Call<List<PointPrize>> call, Response<List<PointPrize>> response) {
                // Closed before the attach check, so the dialog ends on every reply, even one that
                // arrives after detach.
                methods.cancelProgressDialog(pd);
                if (mActivity == null) return;
                if (response.code() == 200) {
                    // Clearing before adding lets repeated refreshes replace the prizes instead of
                    // appending duplicates.
                    pointPrizes.clear();
                    pointPrizes.addAll(response.body());
                    // A new adapter is set over the refilled list on every reply.
                    initPrizeList();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    // Unlike the user request, a failed prize request only shows an alert and does
                    // not log the user out.
                    methods.globalAlert(mActivity.getResources().getString(R.string.connection_problem));
                }
            }

            @Override
            public void onFailure(Call<List<PointPrize>> call, Throwable t) {
                methods.cancelProgressDialog(pd);
                if (mActivity == null) return;
                if(t instanceof IOException)
                {
                    // RETRY reruns only the prize request; the token and user calls are not
                    // repeated.
                    methods.showInternetSnackBar().setAction("RETRY", v -> {
                        showPointPrizes();
                    });
                }
                else
                {
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }

    private void initPrizeList() {
        pointsRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        pointsRecycle.setItemAnimator(new DefaultItemAnimator());
        // The item count is read at this moment, so each new adapter gets the size of the freshly
        // filled list.
        mAdapter = new RewardAdapter(pointPrizes, getActivity(), pointPrizes.size());
        pointsRecycle.setAdapter(mAdapter);
        pointsRecycle.setNestedScrollingEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity == null) {
            // The context must be a FragmentActivity, and the next line needs a HomeActivity, or
            // the cast throws.
            mActivity = (FragmentActivity) getContext();
        }
        ((HomeActivity) Objects.requireNonNull(mActivity)).hideBottomBar();

        // Every resume restarts the whole chain, so coming back from the history screen reloads
        // both the balance and the prizes.
        setupFirebaseStatus();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept, and it is cast on the assumption that it is a
        // FragmentActivity.
        if (context instanceof Activity) {
            mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment no longer holds the activity.
        // Replies that come after this find it null and are dropped.
        mActivity = null;
    }
}
