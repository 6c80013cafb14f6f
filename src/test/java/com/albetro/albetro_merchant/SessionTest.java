/*
 * Robolectric tests check session handling around HomeActivity: loading the logged-in user,
 * telling deactivated users, expired contracts and ended sessions, logging out from settings, and
 * the crash screen. Tests either log in fully through TestSupport.home or store credentials with
 * TestSupport.loggedInAs and build HomeActivity themselves, then check views, alerts and
 * RoyaltyPreference. A session is ended by writing "expired" as the stored login token, which the
 * backend answers with 401. toldOnExpiry counts only dialogs shown after its own click, so alerts
 * from earlier steps are not counted.
 */
package com.albetro.albetro_merchant;

import static com.albetro.albetro_merchant.TestSupport.dialogMessage;
import static com.albetro.albetro_merchant.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.albetro.albetro_merchant.Activity.ErrorActivity;
import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Activity.MainActivity;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    @Before
    @After
    public void settle() {
        TestSupport.settle();
    }

    @Test
    public void homeShowsTheUserArrivedThroughThePushToken() {
        TestSupport.loggedInAs(TestSupport.OWNER_PHONE, "1234");
        // The token is read before home loads; the last wait requires that loading home replaces
        // it with another one.
        String loginToken = new RoyaltyPreference(RuntimeEnvironment.getApplication()).getLoggedInToken();
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        TextView name = home.findViewById(R.id.txtUserName);
        idleUntil(() -> name.getText().length() > 0);
        assertEquals("Green Leaf Cafe", name.getText().toString());
        assertEquals("Owner", ((TextView) home.findViewById(R.id.txtNumber)).getText().toString());
        int points = TestSupport.row("branch_users", 1).get("point").getAsInt();
        // The points text is padded with a space on each side and uses the plural for this
        // balance.
        assertEquals(" " + points + " Points ", ((TextView) home.findViewById(R.id.txtRewardPoint)).getText().toString());
        // The push token kept locally must equal the f_token of branch_users row 1 at the backend.
        assertEquals(TestSupport.row("branch_users", 1).get("f_token").getAsString(), new RoyaltyPreference(home).getFirebaseToken());
        TextView badge = home.findViewById(R.id.notification_count);
        idleUntil(() -> badge.getText().length() > 0);
        // The badge counts notifications of branch 1 whose seen flag is 0.
        long unseen = TestSupport.rows("notifications").stream()
                .filter(n -> n.get("branch_id").getAsInt() == 1 && n.get("seen").getAsInt() == 0).count();
        assertEquals(String.valueOf(unseen), badge.getText().toString());
        idleUntil(() -> !loginToken.equals(new RoyaltyPreference(home).getLoggedInToken()));
    }

    @Test
    public void onePointReadsSingular() {
        // The user with PIN 5555 holds exactly 1 point, which must read as the singular "Point".
        HomeActivity home = TestSupport.home("01711000005", "5555");
        assertEquals(" 1 Point ", ((TextView) home.findViewById(R.id.txtRewardPoint)).getText().toString());
    }

    @Test
    public void aDeactivatedUserOrAnExpiredContractIsToldAndLoggedOut() {
        toldAndLoggedOut("01711000003", "3333", R.string.merchant_end_deactivated_msg);
        toldAndLoggedOut("01711000004", "4444", R.string.partner_account_expired_login_msg);
    }

    /**
     * Home is built directly after storing the login, so the alert raised while home loads is the
     * first dialog; settle lets the alert finish before dismissal, after which the login is
     * cleared and MainActivity started.
     */
    private static void toldAndLoggedOut(String phone, String pin, int message) {
        TestSupport.loggedInAs(phone, pin);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(home.getString(message), dialogMessage());
        TestSupport.settle();
        TestSupport.alert().dismiss();
        idleUntil(() -> !new RoyaltyPreference(home).isLoggedIn());
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeWithoutItsUserNeitherManagesNorScans() {
        TestSupport.loggedInAs(TestSupport.OWNER_PHONE, "1234");
        // Replacing the stored token with "expired" makes home fail to load its user, leaving it
        // without user data.
        new RoyaltyPreference(RuntimeEnvironment.getApplication()).setLoggedInToken("expired");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> TestSupport.alert() != null);
        TestSupport.settle();
        home.findViewById(R.id.manage).performClick();
        assertEquals(home.getString(R.string.access_denied), dialogMessage());
        // A scan result with the GOLD code from CheckoutTest is delivered straight to
        // onActivityResult; no progress dialog must appear, so no checkout starts without a user.
        home.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", CheckoutTest.GOLD));
        assertFalse(ShadowDialog.getLatestDialog() instanceof RoyaltyProgressDialog);
    }

    @Test
    public void aSessionThatEndsIsToldOnceOnEachScreen() {
        // Each case must count exactly one "Session expired" alert, with no repeat from the
        // screen's own replies.
        assertEquals(1, toldOnExpiry(TestSupport.home(TestSupport.OWNER_PHONE, "1234"), R.id.btnPoints));
        assertEquals(1, toldOnExpiry(TestSupport.home(TestSupport.OWNER_PHONE, "1234"), R.id.card_profile));
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        View movie = TestSupport.rowWith(PointsSettingsTest.openPoints(home), "Movie ticket");
        assertEquals(1, toldOnExpiry(home, movie.findViewById(R.id.btnPoints)));
    }

    /** How many alerts tell of the ended session once the screen that the view opens has its reply. */
    private static long toldOnExpiry(HomeActivity home, int opener) {
        return toldOnExpiry(home, home.findViewById(opener));
    }

    private static long toldOnExpiry(HomeActivity home, View opener) {
        // Settling first makes every earlier dialog recorded before before is taken; with 3
        // dialogs already shown, for example, subList(3, n) looks only at the new ones.
        TestSupport.settle();
        new RoyaltyPreference(home).setLoggedInToken("expired");
        int before = ShadowDialog.getShownDialogs().size();
        opener.performClick();
        idleUntil(() -> TestSupport.alert() != null);
        TestSupport.settle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // A dialog counts only if it is still showing and its message view reads "Session
        // expired".
        return shown.subList(before, shown.size()).stream().filter(d -> d.isShowing() && d.findViewById(android.R.id.message) != null
                && "Session expired".equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())).count();
    }

    @Test
    public void aRefusedTokenCheckIsAnsweredOnce() throws IOException {
        // ApiClient's client reaches the test backend here, which must answer user 1 with the
        // expired token by 401.
        assertEquals(401, ApiClient.getClient().create(ApiInterface.class).validateToken(1, "expired").execute().code());
    }

    @Test
    public void logoutFromSettingsDropsThePushTokenOnlyOnYes() {
        // The scanner user is branch_users row 2, whose f_token is checked after logging out.
        HomeActivity home = TestSupport.home(TestSupport.SCANNER_PHONE, "2222");
        home.findViewById(R.id.card_profile).performClick();
        idleUntil(() -> home.findViewById(R.id.btnLogout) != null);
        home.findViewById(R.id.btnLogout).performClick();
        assertEquals(home.getString(R.string.are_you_sure), dialogMessage());
        ((AlertDialog) TestSupport.alert()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> true);
        // Answering no must leave the user logged in.
        assertTrue(new RoyaltyPreference(home).isLoggedIn());

        home.findViewById(R.id.btnLogout).performClick();
        assertEquals(home.getString(R.string.are_you_sure), dialogMessage());
        ((AlertDialog) TestSupport.alert()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !new RoyaltyPreference(home).isLoggedIn());
        // Answering yes clears the stored push token, leaving f_token as JSON null.
        assertTrue(TestSupport.row("branch_users", 2).get("f_token").isJsonNull());
        Intent next = shadowOf(home).getNextStartedActivity();
        // Logout may start more than one activity, so started intents are drained until
        // MainActivity appears; next stays null if it never does.
        while (next != null && !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertNotEquals(null, next);
    }

    @Test
    public void aCrashOpensTheErrorScreenWithItsDetails() {
        CaocConfig config = CaocConfig.Builder.create().get();
        // The default built config must name ErrorActivity as the crash screen.
        assertEquals(ErrorActivity.class, config.getErrorActivityClass());
        config.setRestartActivityClass(MainActivity.class);
        // The extras use the keys under which the crash library passes its stack trace, activity
        // log and config.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorActivity.class)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom")
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_ACTIVITY_LOG", "HomeActivity created")
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", config);
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
        String details = ((TextView) error.findViewById(R.id.txt_error_details)).getText().toString();
        assertTrue(details.contains("java.lang.IllegalStateException: boom"));
        assertTrue(details.contains("HomeActivity created"));
        Button restart = error.findViewById(R.id.btn_restart);
        assertEquals(error.getString(R.string.restart), restart.getText().toString());
        // The restart button only needs a listener here; it is not clicked.
        assertTrue(restart.hasOnClickListeners());
    }
}
