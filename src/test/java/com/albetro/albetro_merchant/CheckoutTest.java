/*
 * Drives HomeActivity and BonusRequestPage under Robolectric against the test backend through
 * TestSupport: logging in, reading a customer card by scan or typed ID, and checking which screen,
 * dialog message and backend rows follow. A scan is simulated by tapping the fab, taking the
 * capture intent Home started for a result, and handing it back with the card number in
 * "SCAN_RESULT". Backend rows are read with TestSupport.rows, so assertions compare counts taken
 * before and after an action. settle runs around every test.
 */
package com.albetro.albetro_merchant;

import static com.albetro.albetro_merchant.TestSupport.dialogMessage;
import static com.albetro.albetro_merchant.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.albetro.albetro_merchant.Activity.BonusRequestPage;
import com.albetro.albetro_merchant.Activity.CustomScannerActivity;
import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Sixteen-character card numbers from the backend's store. In these tests GOLD is refused by
     * the platinum-only branch and PLATINUM is accepted.
     */
    static final String GOLD = "1000200030004001";
    static final String PLATINUM = "1000200030004002";

    /**
     * Running it both before and after means each test starts and ends through TestSupport.settle,
     * whatever the previous test left behind.
     */
    @Before
    @After
    public void settle() {
        TestSupport.settle();
    }

    /** Hands Home a scanned card the way zxing's capture screen does. */
    static void scan(HomeActivity home, String contents) {
        TestSupport.tap(home.findViewById(R.id.fab));
        // getNext consumes the recorded start. receiveResult needs that same intent so the result
        // reaches the request code Home used.
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
    }

    static void openOffersOf(HomeActivity home, String customerId) {
        scan(home, customerId);
        // txtCustomerID exists only once the customer's offers screen is shown, so its presence
        // marks the end of the asynchronous lookup.
        idleUntil(() -> home.findViewById(R.id.txtCustomerID) != null);
    }

    @Test
    public void ownerSeesTheMetricsAndScannerTheTransactionRow() {
        HomeActivity owner = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        TextView visits = owner.findViewById(R.id.visits_count);
        // The metrics load asynchronously. 57 is the owner branch's visit count in the backend's
        // data.
        idleUntil(() -> "57".equals(visits.getText().toString()));
        assertEquals(View.VISIBLE, owner.findViewById(R.id.horizontalScrollView).getVisibility());
        // The owner sees the metrics strip and no transaction button. The scanner below sees the
        // opposite, and "Cashier" in place of a number.
        assertEquals(View.GONE, owner.findViewById(R.id.btnTransaction).getVisibility());
        assertEquals("12", ((TextView) owner.findViewById(R.id.review_count)).getText().toString());

        HomeActivity scanner = TestSupport.home(TestSupport.SCANNER_PHONE, "2222");
        assertEquals("Cashier", ((TextView) scanner.findViewById(R.id.txtNumber)).getText().toString());
        assertEquals(View.GONE, scanner.findViewById(R.id.horizontalScrollView).getVisibility());
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.btnTransaction).getVisibility());
    }

    @Test
    public void anInactiveUserIsShownTheInactiveScreenWhoseExitLeaves() {
        // loggedInAs only stores the login, so Home is built here directly. This user is inactive,
        // and exiting the inactive screen finishes Home.
        TestSupport.loggedInAs("01711000003", "3333");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> home.findViewById(R.id.btnExit) != null);
        home.findViewById(R.id.btnExit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void scanningACardOpensTheCustomersOffers() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        TestSupport.tap(home.findViewById(R.id.fab));
        // peek leaves the start queued, so the same intent can be passed to receiveResult below.
        Intent capture = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(CustomScannerActivity.class.getName(), capture.getComponent().getClassName());
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", GOLD));
        idleUntil(() -> home.findViewById(R.id.txtCustomerID) != null);
        assertEquals("Ayesha Rahman", ((TextView) home.findViewById(R.id.txtName)).getText().toString());
        assertEquals("ID: " + GOLD, ((TextView) home.findViewById(R.id.txtCustomerID)).getText().toString());
        TestSupport.rowWith(home.findViewById(R.id.recycler_view), "20% off on all coffee");
    }

    @Test
    public void turningTheDeviceOnTheOffersComesBackToHome() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        openOffersOf(home, GOLD);
        // After the device turns, the new Home shows its app bar and user name and no customer ID,
        // so the offers screen is not restored.
        HomeActivity turned = TestSupport.turn();
        TextView name = turned.findViewById(R.id.txtUserName);
        idleUntil(() -> name.getText().length() > 0);
        assertTrue(turned.findViewById(R.id.my_app_bar).isShown());
        assertNull(turned.findViewById(R.id.txtCustomerID));
    }

    @Test
    public void aBranchWithAnExpiredContractCannotScan() {
        HomeActivity home = TestSupport.home("01711000004", "4444");
        // The alert shown after this branch logs in is dismissed first, so dialogMessage then
        // reads the refusal the scan produces.
        TestSupport.alert().dismiss();
        scan(home, GOLD);
        assertEquals(home.getString(R.string.contract_expired), dialogMessage());
    }

    @Test
    public void typedCustomerIdMustHaveSixteenCharacters() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        TestSupport.tap(home.findViewById(R.id.btnCheckoutID));
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        TextInputLayout field = sheet.findViewById(R.id.edtSearchId);
        // Fifteen characters, one short of sixteen: the field shows the error and the sheet stays
        // open.
        field.getEditText().setText("100020003000400");
        sheet.findViewById(R.id.btn_connect).performClick();
        assertEquals(home.getString(R.string.enter_customer_id_correctly), field.getError().toString());
        assertTrue(sheet.isShowing());

        field.getEditText().setText(PLATINUM);
        sheet.findViewById(R.id.btn_connect).performClick();
        idleUntil(() -> home.findViewById(R.id.txtCustomerID) != null);
        assertEquals("Tanvir Hasan", ((TextView) home.findViewById(R.id.txtName)).getText().toString());
    }

    @Test
    public void customerRulesStopTheCheckoutInOrder() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        String[][] cases = {
                {"1000200030004004", "Card not active."},
                {"1000200030004003", "Not a card holder."},
                {"1000200030004005", "The Customer's membership has expired. Please ask to renew."},
                {"1000200030004006", "This customer account is deactivated."},
                {"1000200030004007", "This customer account is suspended."},
                {"9999999999999999", "Customer not found"},
        };
        // Each card breaks one customer rule. The card number is passed as the assertion message,
        // so a failure names the card.
        for (String[] c : cases) {
            scan(home, c[0]);
            assertEquals(c[0], c[1], dialogMessage());
            // Dismissed so the next scan's dialog is the one dialogMessage reads.
            TestSupport.alert().dismiss();
        }
        // None of the refused cards opened the offers screen.
        assertNull(home.findViewById(R.id.txtCustomerID));

        HomeActivity getaway = TestSupport.home("01711000005", "5555");
        scan(getaway, GOLD);
        assertEquals("Only for platinum card holder.", dialogMessage());
        TestSupport.alert().dismiss();
        // The same branch accepts the platinum card and lists its own offer.
        openOffersOf(getaway, PLATINUM);
        TestSupport.rowWith(getaway.findViewById(R.id.recycler_view), "Sea view room upgrade");
    }

    @Test
    public void confirmingAnOfferRecordsItOnlyOnYes() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        openOffersOf(home, PLATINUM);
        RecyclerView offers = home.findViewById(R.id.recycler_view);
        // Counted before the taps, because other tests may already have added transactions.
        int before = TestSupport.rows("transactions").size();

        TestSupport.tap(TestSupport.rowWith(offers, "20% off on all coffee").findViewById(R.id.btnConfirm));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        // Cancel must record nothing. The count below stays at before.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        // Lets pending work run once, so a request sent on cancel would already show in the count.
        idleUntil(() -> true);
        assertEquals(before, TestSupport.rows("transactions").size());

        TestSupport.tap(TestSupport.rowWith(offers, "20% off on all coffee").findViewById(R.id.btnConfirm));
        // isShowing is also awaited, since the latest dialog may still be the one just cancelled.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(home.getString(R.string.congratulation), dialogMessage());
        assertEquals(before + 1, TestSupport.rows("transactions").size());
        TestSupport.alert().dismiss();

        // The expected label is built from branch user 1's points in the store. For example, 120
        // points gives " 120 Points ", with the spaces.
        int points = TestSupport.row("branch_users", 1).get("point").getAsInt();
        TextView label = home.findViewById(R.id.txtRewardPoint);
        idleUntil(() -> label.getText().toString().equals(" " + points + " Points "));
        // The recent-transactions list then shows the customer just served in its first row,
        // second text.
        idleUntil(() -> home.findViewById(R.id.recycleView) != null);
        assertEquals("Tanvir Hasan", TestSupport.rowsOf(home.findViewById(R.id.recycleView)).get(0).get(1));
    }

    @Test
    public void pendingBonusRequestsComeBeforeTheOffers() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        // This card has pending bonus requests, so Home starts BonusRequestPage for a result
        // instead of opening the offers.
        scan(home, "1000200030004008");
        idleUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(BonusRequestPage.class.getName(), request.getComponent().getClassName());

        // Robolectric only records the start, so the page is built from the captured intent.
        ActivityController<BonusRequestPage> controller = Robolectric.buildActivity(BonusRequestPage.class, request).setup();
        BonusRequestPage page = controller.get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertEquals(2, TestSupport.rowsOf(list).size());
        TestSupport.rowWith(list, "CASH250A").performClick();
        assertEquals(page.getString(R.string.coupon_confirm), dialogMessage());
        ((AlertDialog) TestSupport.alert()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> dialogMessage().startsWith("Congratulations"));
        TestSupport.alert().dismiss();
        idleUntil(page::isFinishing);
        // Redeeming a coupon ends the page with RESULT_OK and marks that request used in the
        // store.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(1, TestSupport.rows("bonus_requests").stream()
                .filter(r -> r.get("request_code").getAsString().equals("CASH250A")).findFirst().get().get("used").getAsInt());

        // The result is handed back to Home by hand. Home then opens the same customer's offers.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
        idleUntil(() -> home.findViewById(R.id.txtCustomerID) != null);
        assertEquals("Farhan Chowdhury", ((TextView) home.findViewById(R.id.txtName)).getText().toString());
    }

    @Test
    public void skipLeavesTheBonusRequestsUntouched() {
        TestSupport.loggedInAs(TestSupport.OWNER_PHONE, "1234");
        // customer_info is JSON with the customer id and an empty requests array. Skip finishes
        // with RESULT_CANCELED and changes nothing.
        Intent intent = new Intent().putExtra("customer_info", "{\"customer_id\":\"1000200030004008\",\"requests\":[]}");
        BonusRequestPage page = Robolectric.buildActivity(BonusRequestPage.class, intent).setup().get();
        page.findViewById(R.id.btnSkip).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void topTransactorsListTheBranchsBestCustomers() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        TestSupport.tap(home.findViewById(R.id.btnTopTransaction));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        java.util.List<java.util.List<String>> rows = TestSupport.rowsOf(sheet.findViewById(R.id.recycleView));
        assertTrue(rows.size() >= 3);
        // The second text of each row is a number, and the first row's is not below the second's.
        assertTrue(Integer.parseInt(rows.get(0).get(1)) >= Integer.parseInt(rows.get(1).get(1)));
    }

    @Test
    public void howToOpensTheGuideAndLeavesNoSpinnerOnReturn() {
        ActivityController<HomeActivity> controller;
        TestSupport.loggedInAs(TestSupport.OWNER_PHONE, "1234");
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        idleUntil(() -> ((TextView) home.findViewById(R.id.txtUserName)).getText().length() > 0);
        home.findViewById(R.id.how_to).performClick();
        Intent guide = shadowOf(home).getNextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("https://company.example/apphiwm", guide.getStringExtra("url"));
        // Stop and restart stand in for coming back from the guide. No RoyaltyProgressDialog may
        // be left showing afterwards.
        controller.pause().stop().restart().start().resume();
        idleUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof RoyaltyProgressDialog && d.isShowing()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof RoyaltyProgressDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
