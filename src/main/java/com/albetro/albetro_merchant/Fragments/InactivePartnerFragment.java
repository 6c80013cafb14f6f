/*
 * Inflates the notice layout, binds btnExit with ButterKnife and makes it close all activities
 * through Methods. It needs onAttach to have stored the host activity before onCreateView builds
 * Methods from it.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.R;

/**
 * Shown to a branch user whose partner account is inactive: it says so, and Exit leaves the app.
 */
public class InactivePartnerFragment extends Fragment {
    @BindView(R.id.btnExit)
    TextView btnExit;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so it is ready when
     * Methods is built.
     */
    protected FragmentActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inactive_partner, container, false);
        ButterKnife.bind(this, rootView);
        Methods methods = new Methods(mActivity);
        // Exit goes through Methods.finishAllActivity, not just this screen's activity.
        btnExit.setOnClickListener(view -> methods.finishAllActivity());
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is stored; it is cast to FragmentActivity.
        if (context instanceof Activity) {
            mActivity = (FragmentActivity) context;
        }
    }
}
