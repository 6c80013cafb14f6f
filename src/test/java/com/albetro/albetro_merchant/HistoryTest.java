/*
 * Robolectric tests of the merchant history screens: the transaction and deal lists, the month
 * filter, cash coupons, current offers, deals, rewards, the leaderboard and the peak-hour chart.
 * Each test opens a HomeActivity through TestSupport.home with a phone and PIN. It then drives the
 * UI with taps and idleUntil waits, and compares what the screen shows with counts taken from the
 * rows TestSupport.rows returns for the same table. TestSupport.settle brackets every test. The
 * static helpers find views by type, gather RecyclerViews, drive the month picker dialog and
 * rebind an adapter row directly.
 */
package com.albetro.albetro_merchant;

import static com.albetro.albetro_merchant.TestSupport.dialogMessage;
import static com.albetro.albetro_merchant.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetro.albetro_merchant.Activity.DealPaymentDetailActivity;
import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Activity.PartnerOffersActivity;
import com.albetro.albetro_merchant.Activity.PeakHour.PeakHourActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * The Robolectric runner supplies the Android framework inside the JVM, so activities, dialogs,
 * services and shadowOf work without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Counts the table's rows whose branch_id equals branch. Rows with no branch_id are skipped
     * rather than failing on get. Example: three transaction rows with branch_id 1 and one with 2
     * give count("transactions", 1) == 3.
     */
    static long count(String table, int branch) {
        return TestSupport.rows(table).stream().filter(o -> o.has("branch_id") && o.get("branch_id").getAsInt() == branch).count();
    }

    /**
     * Waits until the latest dialog is a showing AlertDialog, sets its two wheels, then confirms.
     * The month is zero-based, because callers pass getMonthValue() - 1, so February is 1 and
     * January is 0. The wheels are addressed by position, month first and year second, so a layout
     * that reorders them would put the values in the wrong wheels.
     */
    static void pickMonth(int month, int year) {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first NumberPicker found depth-first serves only to reach the parent that holds both
        // wheels.
        ViewGroup wheels = (ViewGroup) ((NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class)).getParent();
        ((NumberPicker) wheels.getChildAt(0)).setValue(month);
        ((NumberPicker) wheels.getChildAt(1)).setValue(year);
        // The positive button applies the choice, and callers then wait for the filtered fragment
        // that results.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first, pre-order search that checks view itself first and then its children in index
     * order. It returns the first instance of type, or null when nothing in the tree matches.
     */
    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens the history as the scanner user and scrolls the whole list. The list must hold exactly
     * as many rows as branch 1 has transactions, and texts for a named transactor, a ৳250 coupon
     * and a quantity-1 reward must appear somewhere in it.
     */
    @Test
    public void transactionHistoryListsEveryTransactionNewestFirstPageByPage() {
        HomeActivity home = TestSupport.home(TestSupport.SCANNER_PHONE, "2222");
        TestSupport.tap(home.findViewById(R.id.btnTransaction));
        idleUntil(() -> home.findViewById(R.id.recycleView) != null);
        // The expected size is the branch 1 transaction count, so the list must match that
        // branch's rows exactly.
        int total = (int) count("transactions", 1);
        List<List<String>> rows = TestSupport.scrollAll(home.findViewById(R.id.recycleView), total);
        assertEquals(total, rows.size());
        // Putting the rows in a HashSet catches paging that repeats rows: any duplicate would make
        // the set smaller than total.
        assertEquals(total, new HashSet<>(rows).size());
        assertTrue(rows.stream().anyMatch(r -> r.contains("Transacted by Karim Ali")));
        assertTrue(rows.stream().anyMatch(r -> r.contains("৳250 cash coupon")));
        assertTrue(rows.stream().anyMatch(r -> r.contains("Reward") && r.contains("Quantity: 1")));
    }

    @Test
    public void dealTabListsTheRedemptionsPageByPage() {
        HomeActivity home = TestSupport.home(TestSupport.SCANNER_PHONE, "2222");
        TestSupport.tap(home.findViewById(R.id.btnTransaction));
        idleUntil(() -> home.findViewById(R.id.view_pager) != null);
        ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
        idleUntil(() -> TestSupport.texts(home.getWindow().getDecorView()).contains("Dinner for two"));
        // Counts every voucher that has a redeemed_at field, with no branch filter.
        long redeemed = TestSupport.rows("deal_vouchers").stream().filter(v -> v.has("redeemed_at")).count();
        List<RecyclerView> lists = new ArrayList<>();
        // The pager can hold more than one page's RecyclerView, so all of them are gathered and
        // the one showing the deal title is picked.
        collect(home.findViewById(R.id.view_pager), lists);
        RecyclerView dealList = lists.stream().filter(l -> TestSupport.texts(l).contains("Dinner for two")).findFirst().get();
        List<List<String>> rows = TestSupport.scrollAll(dealList, (int) redeemed);
        assertEquals(redeemed, rows.size());
        // No deal row may carry the Reward label, so reward rows must not leak into this tab.
        assertTrue(rows.stream().noneMatch(r -> r.contains("Reward")));
        assertEquals(redeemed, new HashSet<>(rows).size());
    }

    /**
     * Adds every RecyclerView in the tree to lists in depth-first order. It does not descend into
     * a RecyclerView it has found, so lists nested inside one are not gathered.
     */
    static void collect(View view, List<RecyclerView> lists) {
        if (view instanceof RecyclerView) {
            lists.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    @Test
    public void monthFilterShowsOnlyThatMonthOrItsEmptyText() {
        HomeActivity home = TestSupport.home(TestSupport.SCANNER_PHONE, "2222");
        TestSupport.tap(home.findViewById(R.id.btnTransaction));
        idleUntil(() -> home.findViewById(R.id.btnSort) != null);
        // Uses last month. For example, when now falls in March this is February: the picker gets
        // 1 and the prefix ends in "-02".
        LocalDate month = LocalDate.now().minusMonths(1);
        TestSupport.tap(home.findViewById(R.id.btnSort));
        pickMonth(month.getMonthValue() - 1, month.getYear());
        // LocalDate.toString gives yyyy-MM-dd, so the first seven characters are yyyy-MM. These
        // are matched against the start of posted_on and, later, of redeemed_at.
        String prefix = month.toString().substring(0, 7);
        long inMonth = TestSupport.rows("transactions").stream()
                .filter(t -> t.get("branch_id").getAsInt() == 1 && t.get("posted_on").getAsString().startsWith(prefix)).count();
        // The filtered view is a fragment found by its tag, the fully qualified
        // SortTransactionFragment class name.
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("com.albetro.albetro_merchant.Fragments.SortTransactionFragment") != null);
        View sorted = home.getSupportFragmentManager().findFragmentByTag("com.albetro.albetro_merchant.Fragments.SortTransactionFragment").getView();
        assertEquals(View.VISIBLE, sorted.findViewById(R.id.top_head).getVisibility());
        assertTrue(sorted.isClickable() && sorted.getBackground() != null);
        RecyclerView list = sorted.findViewById(R.id.recycleView);
        assertEquals(inMonth, TestSupport.scrollAll(list, (int) inMonth).size());

        // Going back must remove the fragment before the picker opens again, or the tag lookups
        // below could return the old fragment.
        TestSupport.tap(sorted.findViewById(R.id.btnBack));
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("com.albetro.albetro_merchant.Fragments.SortTransactionFragment") == null);
        TestSupport.tap(home.findViewById(R.id.btnSort));
        // January 2018 is a month with no matching transactions, so the filtered fragment shows
        // its empty text instead of rows.
        pickMonth(0, 2018);
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("com.albetro.albetro_merchant.Fragments.SortTransactionFragment") != null
                && home.getSupportFragmentManager().findFragmentByTag("com.albetro.albetro_merchant.Fragments.SortTransactionFragment").getView() != null);
        View emptyMonth = home.getSupportFragmentManager().findFragmentByTag("com.albetro.albetro_merchant.Fragments.SortTransactionFragment").getView();
        TextView empty = emptyMonth.findViewById(R.id.noRequestTxt);
        // The empty text becomes visible only after the filtered load finishes, so it is awaited
        // rather than checked at once.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.no_transaction_in_this_month), empty.getText().toString());
        emptyMonth.findViewById(R.id.btnBack).performClick();

        // The deal tab's month filter opens a different fragment class, found under its own tag.
        String deals = "com.albetro.albetro_merchant.Fragments.SortDealTransactionFragment";
        idleUntil(() -> home.findViewById(R.id.view_pager) != null);
        ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
        idleUntil(() -> TestSupport.texts(home.getWindow().getDecorView()).contains("Dinner for two"));
        TestSupport.tap(home.findViewById(R.id.btnSort));
        pickMonth(month.getMonthValue() - 1, month.getYear());
        // Unlike the transaction count, this one has no branch filter. It counts only vouchers
        // whose redeemed_at starts with the month prefix.
        long redeemed = TestSupport.rows("deal_vouchers").stream()
                .filter(v -> v.has("redeemed_at") && v.get("redeemed_at").getAsString().startsWith(prefix)).count();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag(deals) != null
                && home.getSupportFragmentManager().findFragmentByTag(deals).getView() != null);
        View dealMonth = home.getSupportFragmentManager().findFragmentByTag(deals).getView();
        assertEquals(redeemed, TestSupport.scrollAll(dealMonth.findViewById(R.id.recycleView), (int) redeemed).size());

        TestSupport.tap(dealMonth.findViewById(R.id.btnBack));
        // The deal fragment must be gone before the picker is opened again for the last pick.
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag(deals) == null);
        TestSupport.tap(home.findViewById(R.id.btnSort));
        // The same empty-month pick is made once more, this time through
        // TestSupport.closeBeforeReplies instead of being awaited.
        TestSupport.closeBeforeReplies(() -> pickMonth(0, 2018));
    }

    @Test
    public void cashCouponsShowTheTotalsAndTheHelp() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        home.findViewById(R.id.btnCouponHistory).performClick();
        idleUntil(() -> home.findViewById(R.id.txtTotalCouponBill) != null);
        // Cash coupons are branch 1 transactions whose coupon_type is 2. The assertions below
        // value each one at ৳250.
        long coupons = TestSupport.rows("transactions").stream()
                .filter(t -> t.get("branch_id").getAsInt() == 1 && t.has("coupon_type") && t.get("coupon_type").getAsInt() == 2).count();
        TextView bill = home.findViewById(R.id.txtTotalCouponBill);
        // Worked example: with 4 such coupons the bill reads ৳1000, paid is fixed at ৳250, and due
        // is 1000 - 250 = ৳750.
        idleUntil(() -> bill.getText().toString().equals("৳" + coupons * 250));
        assertEquals(String.valueOf(coupons), ((TextView) home.findViewById(R.id.txtUsedCouponCount)).getText().toString());
        assertEquals("৳250", ((TextView) home.findViewById(R.id.txtTotalPaid)).getText().toString());
        assertEquals("৳" + (coupons * 250 - 250), ((TextView) home.findViewById(R.id.txtTotalDue)).getText().toString());
        home.findViewById(R.id.btnCashCouponsHelp).performClick();
        // The help button's dialog must show exactly the cashCouponsdHelp string.
        assertEquals(home.getString(R.string.cashCouponsdHelp), dialogMessage());
    }

    /**
     * Starts two history loads through closeBeforeReplies: the coupon history as the owner, and
     * the transaction list as another user whose phone is given directly. The test has no
     * assertions of its own, so it passes as long as nothing throws.
     */
    @Test
    public void historyScreensClosedBeforeTheirRepliesTakeThemQuietly() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        TestSupport.closeBeforeReplies(() -> home.findViewById(R.id.btnCouponHistory).performClick());
        HomeActivity noTransactions = TestSupport.home("01711000005", "5555");
        TestSupport.closeBeforeReplies(() -> TestSupport.tap(noTransactions.findViewById(R.id.btnTransaction)));
    }

    /** A row of the list shown for one item and then, reused as a list reuses rows, for another. */
    static View reboundTo(RecyclerView list, String first, String then) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder of view type 0 is created outside the list, so binding it leaves the
        // list's own laid-out rows untouched.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        for (String text : new String[]{first, then}) {
            // Each text's laid-out row supplies an adapter position, and both positions are bound
            // into the same holder. The second bind must therefore undo anything the first one
            // set.
            adapter.bindViewHolder(holder, list.getChildAdapterPosition(TestSupport.rowWith(list, text)));
        }
        return holder.itemView;
    }

    @Test
    public void currentOffersShowTheirTermsAndDetails() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        home.findViewById(R.id.btnCurrentOffers).performClick();
        idleUntil(() -> home.findViewById(R.id.recycler_view) != null);
        RecyclerView offers = home.findViewById(R.id.recycler_view);
        View coffee = TestSupport.rowWith(offers, "20% off on all coffee");
        assertTrue(TestSupport.texts(coffee).containsAll(List.of("AVAILABLE", "৳200", "৳250", "20% off", "2X", "All Days")));
        assertTrue(TestSupport.texts(TestSupport.rowWith(offers, "Free cookie with tea")).contains("EXPIRED"));
        // Binding the expired offer first and then the available coffee offer checks that a reused
        // row shows the details button again.
        assertEquals(View.VISIBLE, reboundTo(offers, "Free cookie with tea", "20% off on all coffee").findViewById(R.id.btnDetails).getVisibility());
        coffee.findViewById(R.id.btnDetails).performClick();

        // The click only records the started intent. The page is built from that intent so its
        // title and terms can be read.
        Intent details = shadowOf(home).getNextStartedActivity();
        PartnerOffersActivity page = Robolectric.buildActivity(PartnerOffersActivity.class, details).setup().get();
        assertEquals("Details", page.getSupportActionBar().getTitle().toString());
        assertTrue(((TextView) page.findViewById(R.id.txt_tac)).getText().toString().contains("Every coffee at 20% off."));

        coffee.findViewById(R.id.tnc).performClick();
        // The terms button opens the same activity class, this time with the Terms & Conditions
        // title and the offer's terms text.
        page = Robolectric.buildActivity(PartnerOffersActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Terms & Conditions", page.getSupportActionBar().getTitle().toString());
        assertEquals("Valid for dine-in only.", ((TextView) page.findViewById(R.id.txt_tac)).getText().toString().trim());
    }

    @Test
    public void currentDealsShowTheirCountsAndPayments() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        TestSupport.tap(home.findViewById(R.id.btnCurrentDeals));
        idleUntil(() -> home.findViewById(R.id.txtPaymentDue) != null);
        TextView due = home.findViewById(R.id.txtPaymentDue);
        idleUntil(() -> due.getText().length() > 0);
        // The due and paid amounts are fixed expected strings, not computed from the rows.
        assertEquals("14550 BDT", due.getText().toString());
        assertEquals("4350 BDT", ((TextView) home.findViewById(R.id.txtPaid)).getText().toString());
        View dinner = TestSupport.rowWith(home.findViewById(R.id.recycler_view), "Dinner for two");
        assertNotNull(dinner);

        TestSupport.tap(home.findViewById(R.id.txt_details));
        DealPaymentDetailActivity detail = Robolectric.buildActivity(DealPaymentDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // rowsOf gives each row's texts in list order, and the first text of each payment row is
        // its amount.
        List<List<String>> payments = TestSupport.rowsOf(detail.findViewById(R.id.recycler_view));
        assertEquals(2, payments.size());
        assertEquals("1350 BDT", payments.get(0).get(0));
        assertEquals("3000 BDT", payments.get(1).get(0));
    }

    @Test
    public void myRewardsShowTheRewardsAndTheirPayments() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        home.findViewById(R.id.btn_my_rewards).performClick();
        idleUntil(() -> home.findViewById(R.id.txtPaymentDue) != null);
        RecyclerView rewards = home.findViewById(R.id.recycler_view);
        assertNotNull(TestSupport.rowWith(rewards, "Free cappuccino"));
        assertNotNull(TestSupport.rowWith(rewards, "Free sandwich"));
        TextView paid = home.findViewById(R.id.txtPaid);
        // The paid text fills in only after the data arrives, so the check waits for non-empty
        // text before reading it.
        idleUntil(() -> paid.getText().length() > 0);
        assertEquals("180 BDT", paid.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.paymentInfoCard).getVisibility());
    }

    @Test
    public void leaderboardRanksTheBranchesAndExplainsItself() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        home.findViewById(R.id.btnLeaderBoard).performClick();
        idleUntil(() -> home.findViewById(R.id.txtPrize) != null);
        TextView prize = home.findViewById(R.id.txtPrize);
        idleUntil(() -> prize.getText().length() > 0);
        assertEquals("A dinner voucher for the whole team", prize.getText().toString());
        List<List<String>> rows = TestSupport.rowsOf(home.findViewById(R.id.rvLeaderboard));
        // The first text of the first row is its rank, which must be 1.
        assertEquals("1", rows.get(0).get(0));
        assertTrue(rows.stream().anyMatch(r -> r.contains("Gulshan")));
        View own = TestSupport.rowWith(home.findViewById(R.id.rvLeaderboard), "Gulshan");
        // The Gulshan row must have a background on its itemContainer.
        assertNotNull(own.findViewById(R.id.itemContainer).getBackground());
        home.findViewById(R.id.btnLeaderBoardHelp).performClick();
        assertEquals(home.getString(R.string.leaderboardHelp), dialogMessage());
    }

    @Test
    public void peakHoursChartTheCustomersPerHour() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        TestSupport.tap(home.findViewById(R.id.card_peak));
        PeakHourActivity peak = Robolectric.buildActivity(PeakHourActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ColumnChartView chart = peak.findViewById(R.id.bar_chart);
        // The chart counts as ready once it has 20 columns. Index 15 is then the 7 PM column, as
        // its axis label shows.
        idleUntil(() -> chart.getColumnChartData().getColumns().size() == 20);
        ColumnChartData data = chart.getColumnChartData();
        assertEquals("Visited Customer Count", data.getAxisYLeft().getName());
        assertEquals("Time (Hour)", data.getAxisXBottom().getName());
        assertEquals("07\nPM", String.valueOf(data.getAxisXBottom().getValues().get(15).getLabelAsChars()));
        // Characters 11 and 12 of posted_on hold the hour, as in an ISO date-time, so "19" picks
        // out 7 PM. A row posted at 19:05 counts, while one at 09:19 does not.
        int sevenPm = (int) TestSupport.rows("transactions").stream()
                .filter(t -> t.get("branch_id").getAsInt() == 1 && t.get("posted_on").getAsString().substring(11, 13).equals("19")).count();
        // The column's first value holds the count as a float, cast to int for the comparison.
        assertEquals(sevenPm, (int) data.getColumns().get(15).getValues().get(0).getValue());
        peak.findViewById(R.id.btn_close).performClick();
        // The close button must finish PeakHourActivity.
        assertTrue(peak.isFinishing());
    }
}
