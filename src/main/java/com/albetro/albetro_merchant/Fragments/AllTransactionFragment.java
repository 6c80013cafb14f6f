/*
 * Shows two transaction lists as swipeable tabs under a header with back and sort buttons, and
 * opens a month-and-year picker that leads to a sorted list screen. onCreateView binds the views,
 * builds the pager with one page per list, links the tabs and restyles their text. Each page is
 * built with this fragment as its sort callback. OnSortClick picks the list kind, setNormalPicker
 * asks for a month, and sortTransaction passes the month and year in a Bundle to the matching
 * screen. The host is held in mActivity from attach to detach and must be a HomeActivity, whose
 * bottom bar is hidden on each resume.
 */
package com.albetro.albetro_merchant.Fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Constants.FontNames;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Helper.OnSingleClickListener;
import com.albetro.albetro_merchant.Interface.OnSortBtnClickListener;
import com.albetro.albetro_merchant.R;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class AllTransactionFragment extends Fragment implements OnSortBtnClickListener {

    @BindView(R.id.tabLayout)
    TabLayout tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.btnBack)
    TextView btnBack;
    @BindView(R.id.btnSort)
    TextView btnSort;
    /**
     * Host activity, set in onAttach and cleared in onDetach; onCreateView builds Methods from it,
     * which works because attach comes before view creation.
     */
    private FragmentActivity mActivity;
    private Methods methods;

    public AllTransactionFragment() {
        // Required empty public constructor
    }

    public static AllTransactionFragment getInstance() {
        return new AllTransactionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_transaction, container, false);
        ButterKnife.bind(this, view);

        methods = new Methods(mActivity);

        // With only two pages, a limit of one keeps the page beside the current one alive, so both
        // stay created while swiping.
        viewPager.setOffscreenPageLimit(1);
        // The tabs are linked before the adapter is set; the tab layout then fills its tabs from
        // the adapter's page titles once setupViewPager installs it.
        tabs.setupWithViewPager(viewPager);
        setupViewPager(viewPager);

        // Runs after the pager is set up, because it restyles tab text views that exist only once
        // the tabs are filled.
        changeTabsFont();

        // Back does not pop the stack: it replaces this screen with a fresh HomeFragment, and only
        // when a fragment manager is still available.
        btnBack.setOnClickListener(v -> {
            HomeFragment fragment = new HomeFragment();
            if (getFragmentManager() != null) {
                methods.replaceFragment(fragment, getFragmentManager());
            }
        });

        btnSort.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
            }
        });

        return view;
    }

    private void setupViewPager(ViewPager viewPager) {

        // Both pages receive this fragment, which implements OnSortBtnClickListener, so a sort
        // request from either page can reach OnSortClick.
        TransactionFragment transactionFragment = new TransactionFragment(AllTransactionFragment.this);
        DealTransactionFragment dealTransactionFragment = new DealTransactionFragment(AllTransactionFragment.this);
        // The child fragment manager makes the pages belong to this fragment. Titles are added in
        // page order, so index 0 is offers and rewards and index 1 is deals, matching the sortType
        // values used below.
        AllTransactionFragment.ViewPagerAdapter adapter = new AllTransactionFragment.ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(transactionFragment, "Offers & Rewards");
        adapter.addFragment(dealTransactionFragment, "Deals");
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * Pager adapter over two parallel lists holding a fragment and its tab title at the same
     * index; addFragment is the only way in, so the lists stay aligned.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            // Only the page on screen is moved to resumed; the neighbouring page stays at most
            // started.
            super(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Opens a month picker that starts on the current month and year and allows years from 2018 up
     * to the current year. The chosen month and year go to sortTransaction with the given
     * sortType.
     */
    private void setNormalPicker(final int sortType) {
        int year;
        int month;

        Calendar calendar = Calendar.getInstance();
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(mActivity,
                (selectedMonth, selectedYear) -> {
                    Log.d("TAG:::", "selectedMonth : " + selectedMonth +
                            " selectedYear : " + selectedYear);

                    // Months are zero-based here, as in Calendar, so one is added and the result
                    // padded to two digits: January, 0, becomes "01", and October, 9, becomes
                    // "10".
                    String m = String.format("%02d", (selectedMonth + 1));
                    sortTransaction(sortType, m, selectedYear);

                }, year, month);

        builder.setActivatedMonth(month)
                .setTitle(getString(R.string.sort))
                .setMinYear(2018)
                .setActivatedYear(year)
                .setMaxYear(year)
                .setMinMonth(Calendar.JANUARY)
                .setMonthRange(Calendar.JANUARY, Calendar.DECEMBER)
                .setOnMonthChangedListener(selectedMonth -> {

                })
                .setOnYearChangedListener(selectedYear -> {

                })

                .build()
                .show();
    }

    /**
     * Packs the padded month and the year under the IntentConstants keys. It opens
     * SortTransactionFragment for sortType 0 and SortDealTransactionFragment for 1; any other
     * value opens nothing.
     */
    private void sortTransaction(int sortType, String month, int year) {
        Bundle bundle = new Bundle();
        bundle.putString(new IntentConstants().TRANSACTION_SORT_MONTH, month);
        bundle.putInt(new IntentConstants().TRANSACTION_SORT_YEAR, year);

        if (sortType == 0) {
            SortTransactionFragment sortTransactionFragment = new SortTransactionFragment();
            sortTransactionFragment.setArguments(bundle);
            if (getFragmentManager() != null) {
                methods.newFragment(sortTransactionFragment, getFragmentManager());
            }
        } else if (sortType == 1) {
            SortDealTransactionFragment sortDealTransactionFragment = new SortDealTransactionFragment();
            sortDealTransactionFragment.setArguments(bundle);
            if (getFragmentManager() != null) {
                methods.newFragment(sortDealTransactionFragment, getFragmentManager());
            }
        }
    }

    @Override
    public void OnSortClick(int position) {
        switch (position) {
            case 0:
                setNormalPicker(0);
                break;
            case 1:
                setNormalPicker(1);
                break;
        }
    }

    /**
     * Walks the tab layout's first child, which holds the tab views, and then each tab view's
     * children, setting the semi-bold font asset on every TextView found. The casts assume both
     * levels are ViewGroups.
     */
    private void changeTabsFont() {

        Typeface semiBold = Typeface.createFromAsset(mActivity.getAssets(), new FontNames().LATO_SEMI_BOLD);

        ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(semiBold);
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // mActivity is set in onAttach only for an Activity context; if it is still null here, the
        // current context is used instead.
        if (mActivity == null) {
            mActivity = (FragmentActivity) getContext();
        }
        ((HomeActivity) Objects.requireNonNull(mActivity)).hideBottomBar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Check if the context (returned by getHost()) is an activity
        if (context instanceof Activity) {
            // Cast to FragmentActivity
            mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }
}
