/*
 * Robolectric tests drive HomeActivity's points, prize redemption, prize history and settings
 * screens by clicking views, then compare what they show with rows of the in-memory backend that
 * TestSupport exposes. Each test logs in through TestSupport.home with a phone and PIN, reaches a
 * screen through openPoints, redemptionShown or settings, and waits until a text view filled by
 * the screen's reply is non-empty. Expected balances and request counts are read from the backend
 * rows at run time, so the checks follow whatever the fixture holds. settle runs around every test
 * so that pending work from one test cannot reach the next.
 */
package com.albetro.albetro_merchant;

import static com.albetro.albetro_merchant.TestSupport.dialogMessage;
import static com.albetro.albetro_merchant.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PointsSettingsTest {

    /**
     * Because the one method carries both annotations, it runs ahead of each test and again after
     * it, even when the test fails partway.
     */
    @Before
    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Clicks the points button, waits until the balance text exists and holds text, and only then
     * returns the prize list; the screen fills asynchronously, so returning earlier could hand
     * back an empty or missing list.
     */
    static RecyclerView openPoints(HomeActivity home) {
        home.findViewById(R.id.btnPoints).performClick();
        // Both checks are needed: the view is null until the points screen is shown, and empty
        // until the balance reply has been applied.
        idleUntil(() -> home.findViewById(R.id.txtRewardPoints) != null
                && ((TextView) home.findViewById(R.id.txtRewardPoints)).getText().length() > 0);
        return home.findViewById(R.id.recycleView);
    }

    /**
     * Reads the "point" field of the branch_users row with the given id, so assertions track the
     * fixture's balance instead of a fixed number.
     */
    static int points(int user) {
        return TestSupport.row("branch_users", user).get("point").getAsInt();
    }

    /** Waits until the redemption screen shows the user's points against the prize. */
    static void redemptionShown(HomeActivity home) {
        idleUntil(() -> home.findViewById(R.id.txtRemainingPoint) != null
                && ((TextView) home.findViewById(R.id.txtRemainingPoint)).getText().length() > 0);
    }

    /**
     * Waits for the user name on home before clicking the profile card, then waits for the PIN
     * text on the settings screen and returns the your_placeholder view, whose texts include the
     * profile fields.
     */
    static View settings(HomeActivity home) {
        idleUntil(() -> ((TextView) home.findViewById(R.id.txtUserName)).getText().length() > 0);
        home.findViewById(R.id.card_profile).performClick();
        idleUntil(() -> home.findViewById(R.id.txtPin) != null && ((TextView) home.findViewById(R.id.txtPin)).getText().length() > 0);
        return home.findViewById(R.id.your_placeholder);
    }

    @Test
    public void pointsShowTheBalanceAndThePrizes() {
        // This login is checked against branch_users row 2 below, so the scanner phone must belong
        // to that row.
        HomeActivity home = TestSupport.home(TestSupport.SCANNER_PHONE, "2222");
        RecyclerView prizes = openPoints(home);
        assertEquals(points(2) + " Points", ((TextView) home.findViewById(R.id.txtRewardPoints)).getText().toString());
        List<List<String>> rows = TestSupport.rowsOf(prizes);
        // Compared as an exact ordered list of name and cost pairs, so adding, removing or
        // reordering a fixture prize breaks this assertion.
        assertEquals(List.of(List.of("Movie ticket", "50 Points"), List.of("Lunch voucher", "100 Points"), List.of("Smartphone", "5000 Points")), rows);
    }

    @Test
    public void aPrizeIsRedeemedWithEnoughPointsOnly() {
        HomeActivity home = TestSupport.home(TestSupport.SCANNER_PHONE, "2222");
        // Both values are captured before any action, so later checks are relative; with a balance
        // of 120, for example, the Smartphone needs 5000 - 120 = 4880 more points and the Movie
        // ticket leaves 70.
        int before = points(2);
        int requests = TestSupport.rows("prize_requests").size();
        // The disabled-redeem checks that follow hold only while the 5000-point Smartphone costs
        // more than user 2's balance.
        TestSupport.rowWith(openPoints(home), "Smartphone").findViewById(R.id.btnPoints).performClick();
        redemptionShown(home);
        assertFalse(home.findViewById(R.id.btnRedeem).isEnabled());
        assertEquals(home.getString(R.string.additional_points_required), ((TextView) home.findViewById(R.id.txtRemainingTitle)).getText().toString());
        assertEquals((5000 - before) + " Points", ((TextView) home.findViewById(R.id.txtRemainingPoint)).getText().toString());
        // After going back, the prize list is fetched again by id instead of reusing the earlier
        // reference, and settle lets it be shown first.
        home.findViewById(R.id.btnBack).performClick();
        TestSupport.settle();

        RecyclerView prizes = home.findViewById(R.id.recycleView);
        TestSupport.rowWith(prizes, "Movie ticket").findViewById(R.id.btnPoints).performClick();
        redemptionShown(home);
        assertTrue(home.findViewById(R.id.btnRedeem).isEnabled());
        assertEquals(home.getString(R.string.remaining_points), ((TextView) home.findViewById(R.id.txtRemainingTitle)).getText().toString());
        ((EditText) home.findViewById(R.id.edtSpecialReq)).setText("Evening show, please");
        // Redeeming must both deduct the 50-point cost at the backend and append a prize_requests
        // row at index requests, the old count, carrying the typed text as request_comment.
        home.findViewById(R.id.btnRedeem).performClick();
        assertEquals(home.getString(R.string.scanner_prize_request_successful_text), dialogMessage());
        assertEquals(before - 50, points(2));
        assertEquals("Evening show, please", TestSupport.rows("prize_requests").get(requests).get("request_comment").getAsString());
        // Once the success alert is dismissed, the balance text must change to the reduced value,
        // which shows the points screen reloads after a redemption.
        TestSupport.alert().dismiss();
        idleUntil(() -> home.findViewById(R.id.txtRewardPoints) != null
                && ((TextView) home.findViewById(R.id.txtRewardPoints)).getText().toString().equals((before - 50) + " Points"));
    }

    @Test
    public void prizeHistoryListsTheRequestsOrItsEmptyText() {
        HomeActivity home = TestSupport.home(TestSupport.SCANNER_PHONE, "2222");
        openPoints(home);
        home.findViewById(R.id.btnHistory).performClick();
        idleUntil(() -> home.findViewById(R.id.loading_view) != null);
        // Counts only user 2's requests; scrollAll is given that count, and the row total must
        // equal it exactly.
        long own = TestSupport.rows("prize_requests").stream().filter(r -> r.get("branch_user_id").getAsInt() == 2).count();
        List<List<String>> rows = TestSupport.scrollAll(home.findViewById(R.id.recycleView), (int) own);
        assertEquals(own, rows.size());
        // The fixture must hold a successful Movie ticket request and a pending Lunch voucher
        // request for user 2, each shown with its status text in the same row.
        assertTrue(rows.stream().anyMatch(r -> r.contains("Movie ticket") && r.contains(home.getString(R.string.successful))));
        assertTrue(rows.stream().anyMatch(r -> r.contains("Lunch voucher") && r.contains(home.getString(R.string.pending))));

        // The owner has no prize requests in the fixture, so the history shows the
        // no_point_request empty text in info_txt instead of rows.
        HomeActivity owner = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        openPoints(owner);
        owner.findViewById(R.id.btnHistory).performClick();
        idleUntil(() -> owner.findViewById(R.id.info_txt) != null
                && owner.getString(R.string.no_point_request).equals(((TextView) owner.findViewById(R.id.info_txt)).getText().toString()));
    }

    /**
     * There are no assertions here: the test fails only if something throws, including inside
     * closeBeforeReplies, while each screen's opening click is wrapped.
     */
    @Test
    public void pointScreensClosedBeforeTheirRepliesTakeThemQuietly() {
        HomeActivity points = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        TestSupport.closeBeforeReplies(() -> points.findViewById(R.id.btnPoints).performClick());
        HomeActivity settings = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        TestSupport.closeBeforeReplies(() -> settings.findViewById(R.id.card_profile).performClick());
        HomeActivity history = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        // The history and prize screens are reached through a loaded points screen first, so the
        // wrapped click is only the one that opens them.
        openPoints(history);
        TestSupport.closeBeforeReplies(() -> history.findViewById(R.id.btnHistory).performClick());
        HomeActivity prize = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        View movie = TestSupport.rowWith(openPoints(prize), "Movie ticket");
        TestSupport.closeBeforeReplies(() -> movie.findViewById(R.id.btnPoints).performClick());
    }

    @Test
    public void settingsShowTheProfileAndReachSupport() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        // Labels and values appear as single texts joined by a newline, so they are matched whole,
        // for example "PIN:\n1234".
        List<String> texts = TestSupport.texts(settings(home));
        assertTrue(texts.containsAll(List.of("Rahim Uddin", "Owner", "Green Leaf Cafe (Gulshan)", "Phone number:\n+8801711000001",
                "PIN:\n1234", "Version: 1.2.5", "+880 1700 000000")));
        // The validity date varies, so only the valid_till prefix is checked.
        assertTrue(texts.stream().anyMatch(t -> t.startsWith(home.getString(R.string.valid_till))));

        home.findViewById(R.id.btnCall).performClick();
        // The started intent wraps the real one under EXTRA_INTENT; the inner one must be a dial
        // intent for the shown support number.
        Intent call = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+880 1700 000000", call.getData().toString());
        home.findViewById(R.id.btnMail).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@company.example", mail.getData().getSchemeSpecificPart());

        // The user with PIN 4444 has an expired contract, so the settings screen must show
        // "EXPIRED".
        HomeActivity expired = TestSupport.home("01711000004", "4444");
        assertTrue(TestSupport.texts(settings(expired)).contains("EXPIRED"));
    }

    @Test
    public void theChosenLanguageIsStoredAndHomeRestartsInIt() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        settings(home);
        // Choosing Bengali must store "bn" in RoyaltyPreference and start HomeActivity again; the
        // restart intent is then built into a new activity to see the language take effect.
        home.findViewById(R.id.btnBengali).performClick();
        assertEquals("bn", new RoyaltyPreference(home).getLanguage());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        HomeActivity bangla = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        BottomNavigationView navigation = bangla.findViewById(R.id.bottomNavigationView);
        // The bottom navigation's home title must be the Bengali word, so the restarted activity
        // applies the stored language.
        assertEquals("হোম", navigation.getMenu().findItem(R.id.navigation_home).getTitle().toString());

        settings(bangla);
        bangla.findViewById(R.id.btnEnglish).performClick();
        assertEquals("en", new RoyaltyPreference(bangla).getLanguage());
        // The reverse switch stores "en" and its restart must show the English title.
        HomeActivity english = Robolectric.buildActivity(HomeActivity.class, shadowOf(bangla).getNextStartedActivity()).setup().get();
        assertEquals("Home", ((BottomNavigationView) english.findViewById(R.id.bottomNavigationView)).getMenu()
                .findItem(R.id.navigation_home).getTitle().toString());
    }
}
