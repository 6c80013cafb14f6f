/*
 * Robolectric tests of notifications: the in-app list reached through the bottom navigation,
 * accepting or rejecting pending requests, push messages handled by MerchantMessagingService, and
 * uploading a new push token. Tests compare the screen with rows from TestSupport.rows and
 * TestSupport.row, and wait with idleUntil until a change such as a seen flag, a status or a token
 * shows up in those rows. TestSupport.settle runs before and after each test.
 */
package com.albetro.albetro_merchant;

import static com.albetro.albetro_merchant.TestSupport.dialogMessage;
import static com.albetro.albetro_merchant.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Activity.NewsFeedActivity;
import com.albetro.albetro_merchant.Service.MerchantMessagingService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Before
    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Selects the notification item in the bottom navigation and waits until the empty-text view
     * exists, which shows the screen is inflated. It then returns the list inside it.
     */
    static RecyclerView openNotifications(HomeActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.notification_home);
        idleUntil(() -> home.findViewById(R.id.noNotificationTxt) != null);
        return home.findViewById(R.id.recycleView);
    }

    /**
     * Returns the notifications row with the given id.
     */
    static JsonObject notification(int id) {
        return TestSupport.row("notifications", id);
    }

    @Test
    public void notificationsListMarkAndOpenWhatTheyTellOf() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        RecyclerView list = openNotifications(home);
        // While the list is open, the count badge is not visible.
        assertTrue(home.findViewById(R.id.notification_count).getVisibility() != View.VISIBLE);
        // Expects the list to hold every branch 1 notification once it is fully scrolled.
        long total = TestSupport.rows("notifications").stream().filter(n -> n.get("branch_id").getAsInt() == 1).count();
        assertEquals(total, TestSupport.scrollAll(list, (int) total).size());

        View liked = TestSupport.rowWith(list, "Ayesha Rahman liked your post.");
        int lightGray = home.getResources().getColor(R.color.royaltyLightGray);
        // Before the click, the liked row's holder has the royaltyLightGray background.
        assertEquals(lightGray, ((ColorDrawable) liked.findViewById(R.id.mainHolder).getBackground()).getColor());
        liked.findViewById(R.id.mainHolder).performClick();
        // Clicking marks notification 4 as seen, so the wait polls the row until seen becomes 1.
        idleUntil(() -> notification(4).get("seen").getAsInt() == 1);
        Intent post = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsFeedActivity.class.getName(), post.getComponent().getClassName());
        NewsFeedActivity feed = Robolectric.buildActivity(NewsFeedActivity.class, post).setup().get();
        List<List<String>> posts = TestSupport.rowsOf(feed.findViewById(R.id.recycler_view));
        // The started NewsFeedActivity shows only the post the notification refers to.
        assertEquals(1, posts.size());
        assertTrue(posts.get(0).contains("Post 1: New menu"));

        // The review notification opens reviews inside HomeActivity, and the rating bar appearing
        // is what shows it has loaded.
        TestSupport.rowWith(list, "Ayesha Rahman reviewed your business.").findViewById(R.id.mainHolder).performClick();
        idleUntil(() -> home.findViewById(R.id.ratingBar) != null);
        List<List<String>> reviews = TestSupport.rowsOf(home.findViewById(R.id.recycler_view));
        assertEquals(1, reviews.size());
        assertTrue(reviews.get(0).contains("Great coffee and friendly staff."));
    }

    @Test
    public void pendingRequestsAreAcceptedOrRejected() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        RecyclerView list = openNotifications(home);
        // Baseline size of all transaction rows across branches, so the accept can be seen adding
        // exactly one.
        int transactions = TestSupport.rows("transactions").size();
        View first = TestSupport.rowWith(list, "Ayesha Rahman asks for 20% off on all coffee.");
        TestSupport.tap(first.findViewById(R.id.btn_accept));
        assertEquals("Transaction successful.", dialogMessage());
        // In the request rows, the accepted request ends with status 1 and, further down, the
        // rejected one with status 2.
        assertEquals(1, TestSupport.row("transaction_requests", 1).get("status").getAsInt());
        assertEquals(transactions + 1, TestSupport.rows("transactions").size());
        // The row is looked up again after the update, because the list may have rebound it.
        View accepted = TestSupport.rowWith(list, "Ayesha Rahman asks for 20% off on all coffee.");
        assertEquals("Accepted", ((TextView) accepted.findViewById(R.id.txt_status)).getText().toString());
        assertEquals(View.GONE, accepted.findViewById(R.id.btn_accept).getVisibility());
        int points = TestSupport.row("branch_users", 1).get("point").getAsInt();
        TextView label = home.findViewById(R.id.txtRewardPoint);
        // The reward label reads a space, the points, then " Points ". For example, 120 points
        // reads " 120 Points ".
        idleUntil(() -> label.getText().toString().equals(" " + points + " Points "));
        // The success alert is dismissed before the second request is handled.
        TestSupport.alert().dismiss();

        View second = TestSupport.rowWith(list, "Tanvir Hasan asks to redeem Free cappuccino.\nQuantity: 2");
        TestSupport.tap(second.findViewById(R.id.btn_reject));
        assertEquals("Transaction rejected.", dialogMessage());
        assertEquals(2, TestSupport.row("transaction_requests", 2).get("status").getAsInt());
        // A rejection adds no transaction row.
        assertEquals(transactions + 1, TestSupport.rows("transactions").size());
        assertEquals("Rejected", ((TextView) TestSupport.rowWith(list, "Tanvir Hasan asks to redeem Free cappuccino.\nQuantity: 2")
                .findViewById(R.id.txt_status)).getText().toString());
    }

    @Test
    public void aPushIsShownCountedOnceAndOpensTheNotifications() {
        TestSupport.loggedInAs(TestSupport.OWNER_PHONE, "1234");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        TextView badge = home.findViewById(R.id.notification_count);
        idleUntil(() -> badge.getText().length() > 0);
        // The badge count before the push is read from its text once the text is non-empty.
        int before = Integer.parseInt(badge.getText().toString());
        controller.pause().resume();

        MerchantMessagingService service = Robolectric.buildService(MerchantMessagingService.class).create().get();
        // The service is called directly with a message whose data carries a title and a message.
        service.onMessageReceived(new RemoteMessage.Builder("push-service")
                .setData(Map.of("title", "New review", "message", "Ayesha Rahman reviewed your business.")).build());
        idleUntil(() -> true);
        // The badge must rise by exactly one for the single push.
        assertEquals(String.valueOf(before + 1), badge.getText().toString());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New review", shadowOf(shown).getContentTitle().toString());
        // The intent saved in the notification's PendingIntent must target HomeActivity. Building
        // HomeActivity from it opens the notifications screen, where btnCheckoutID is absent.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());

        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        idleUntil(() -> opened.findViewById(R.id.noNotificationTxt) != null);
        assertEquals(null, opened.findViewById(R.id.btnCheckoutID));
    }

    @Test
    public void aNewPushTokenGoesToTheBackend() {
        TestSupport.loggedInAs(TestSupport.SCANNER_PHONE, "2222");
        MerchantMessagingService service = Robolectric.buildService(MerchantMessagingService.class).create().get();
        service.onNewToken("push-token-from-the-service");
        // get returns a JsonElement, and String.valueOf gives its JSON form with the quotes
        // included, so the expected value is the token in quotes. The wait lasts until
        // branch_users row 2 holds the new token.
        idleUntil(() -> "\"push-token-from-the-service\"".equals(String.valueOf(TestSupport.row("branch_users", 2).get("f_token"))));
    }
}
