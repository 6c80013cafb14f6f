/*
 * Tests the owner's feed pages: from Home's manage page to NewsFeedActivity, then creating,
 * editing, deleting, sharing and liking posts, and sending an offer request, checking each against
 * the test backend's rows. Robolectric only records activities started by a tap, so each step
 * builds the next activity from the intent the previous one started. Popup menus open in their own
 * window, so chooseMenuItem looks for the newest window holding a filled ListView and clicks the
 * row whose texts contain the title.
 */
package com.albetro.albetro_merchant;

import static com.albetro.albetro_merchant.TestSupport.dialogMessage;
import static com.albetro.albetro_merchant.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.albetro.albetro_merchant.Activity.CreateFeedActivity;
import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Activity.NewsFeedActivity;
import com.albetro.albetro_merchant.Activity.PostLikedActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Before
    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Opens Home's manage page. The owner gets the feed button there, while a scanner gets an
     * access-denied dialog.
     */
    static HomeActivity manage(String phone, String pin) {
        HomeActivity home = TestSupport.home(phone, pin);
        home.findViewById(R.id.manage).performClick();
        return home;
    }

    static ActivityController<NewsFeedActivity> feed(HomeActivity home) {
        // btnFeed appears only after the manage page has loaded, so the tap waits for it.
        idleUntil(() -> home.findViewById(R.id.btnFeed) != null);
        TestSupport.tap(home.findViewById(R.id.btnFeed));
        // getNextStartedActivity consumes the recorded start, so this works once per tap.
        return Robolectric.buildActivity(NewsFeedActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    static JsonObject post(String header) {
        // Returns the first post with this header, or null when none has it, which is how deletion
        // is detected.
        return TestSupport.rows("posts").stream().filter(p -> p.get("header").getAsString().equals(header)).findFirst().orElse(null);
    }

    /** Picks the item of the popup menu that shows last. */
    static void chooseMenuItem(String title) {
        // The popup is attached asynchronously, so the search waits until a list with rows exists.
        idleUntil(() -> menuList() != null);
        ListView list = menuList();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains(title)) {
                // performItemClick with the row's view, position and id runs the menu's item
                // listener the way a tap does.
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    static ListView menuList() {
        // ShadowWindowManagerImpl lists the root views of every window added. The loop walks them
        // from the end, so the last added window with a filled list wins.
        List<View> windows = ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.view.WindowManager.class))).getViews();
        for (int w = windows.size() - 1; w >= 0; w--) {
            ListView list = find(windows.get(w));
            // A list with no children is skipped, so an empty or not yet laid out list does not
            // hide the menu.
            if (list != null && list.getChildCount() > 0) {
                return list;
            }
        }
        return null;
    }

    /**
     * Depth-first over the view tree: the view itself if it is a ListView, otherwise the first
     * ListView found in child order, or null.
     */
    static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void feedListsThePartnersPostsWithTheirState() {
        NewsFeedActivity feed = feed(manage(TestSupport.OWNER_PHONE, "1234")).get();
        RecyclerView posts = feed.findViewById(R.id.recycler_view);
        assertTrue(TestSupport.texts(TestSupport.rowWith(posts, "Post 1: New menu")).contains("Approved"));
        assertTrue(TestSupport.texts(TestSupport.rowWith(posts, "Post 5: New menu")).contains("Pending"));
        // Posts with partner_account_id 1 belong to the owner's partner. Scrolling the whole list
        // must show exactly that many rows.
        long own = TestSupport.rows("posts").stream().filter(p -> p.get("partner_account_id").getAsInt() == 1).count();
        assertEquals(own, TestSupport.scrollAll(posts, (int) own).size());
    }

    @Test
    public void managePageIsForOwnersOnly() {
        HomeActivity home = manage(TestSupport.SCANNER_PHONE, "2222");
        assertEquals(home.getString(R.string.access_denied), dialogMessage());
    }

    @Test
    public void aPartnerWithoutPostsSeesTheEmptyFeed() {
        TestSupport.loggedInAs("01711000005", "5555");
        NewsFeedActivity feed = Robolectric.buildActivity(NewsFeedActivity.class).setup().get();
        // The partner logged in as phone ending 05 has no posts, so the empty view shows and the
        // feed holder is gone.
        idleUntil(() -> feed.findViewById(R.id.no_feed).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, feed.findViewById(R.id.feed_holder).getVisibility());
    }

    @Test
    public void aNewPostIsUploadedAddedAndEdited() throws IOException {
        ActivityController<NewsFeedActivity> controller = feed(manage(TestSupport.OWNER_PHONE, "1234"));
        NewsFeedActivity feed = controller.get();
        TestSupport.tap(feed.findViewById(R.id.btnAdd));
        CreateFeedActivity create = Robolectric.buildActivity(CreateFeedActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        create.findViewById(R.id.btn_gallery).performClick();
        // The gallery button starts an ACTION_GET_CONTENT pick for a result, which is answered
        // below with the file's URI.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = File.createTempFile("post", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        }
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((EditText) create.findViewById(R.id.edt_title)).setText("Fresh juice");
        ((EditText) create.findViewById(R.id.edt_caption)).setText("Mango juice is back.");
        create.findViewById(R.id.btn_post).performClick();
        idleUntil(create::isFinishing);
        JsonObject added = post("Fresh juice");
        assertEquals("Mango juice is back.", added.get("caption").getAsString());
        // The uploaded picture is stored under the backend's images/ path.
        assertTrue(added.get("image_url").getAsString().startsWith(TestSupport.BACKEND.baseUrl() + "images/"));

        RecyclerView posts = feed.findViewById(R.id.recycler_view);
        TimeZone zone = TimeZone.getDefault();
        // The relative date is rendered with the default zone set to Asia/Dhaka. The finally block
        // restores the previous default, so later tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dhaka"));
        View row;
        try {
            // Pausing and resuming the feed makes it show the post just added.
            controller.pause().resume();
            row = TestSupport.rowWith(posts, "Fresh juice");
            String age = ((TextView) row.findViewById(R.id.txtRelativeDate)).getText().toString();
            // The age must be a count of seconds or minutes, such as "1 second ago" or "3 minutes
            // ago".
            assertTrue(age, age.matches("\\d+ (second|minute)s? ago"));
        } finally {
            TimeZone.setDefault(zone);
        }
        TestSupport.tap(row.findViewById(R.id.textOptions));
        chooseMenuItem(feed.getString(R.string.edit));
        // Edit starts CreateFeedActivity filled with the post's title.
        CreateFeedActivity edit = Robolectric.buildActivity(CreateFeedActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        assertEquals("Fresh juice", ((EditText) edit.findViewById(R.id.edt_title)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_caption)).setText("Mango and lime juice are back.");
        edit.findViewById(R.id.btn_post).performClick();
        idleUntil(edit::isFinishing);
        controller.pause().resume();
        TestSupport.rowWith(posts, "Mango and lime juice are back.");
        // Changing only the caption keeps the post's original image_url.
        assertEquals(added.get("image_url").getAsString(), post("Fresh juice").get("image_url").getAsString());
    }

    @Test
    public void aDeletedPostLeavesTheFeedAndTheBackend() {
        NewsFeedActivity feed = feed(manage(TestSupport.OWNER_PHONE, "1234")).get();
        RecyclerView posts = feed.findViewById(R.id.recycler_view);
        TestSupport.tap(TestSupport.rowWith(posts, "Post 4: Weekend brunch").findViewById(R.id.textOptions));
        chooseMenuItem(feed.getString(R.string.delete));
        // The post must leave the backend's store first, then the feed's rows.
        idleUntil(() -> post("Post 4: Weekend brunch") == null);
        idleUntil(() -> TestSupport.rowsOf(posts).stream().noneMatch(r -> r.contains("Post 4: Weekend brunch")));
    }

    @Test
    public void shareOpensTheChooserWithThePostsLink() {
        NewsFeedActivity feed = feed(manage(TestSupport.OWNER_PHONE, "1234")).get();
        TestSupport.tap(TestSupport.rowWith(feed.findViewById(R.id.recycler_view), "Post 2: Happy hour").findViewById(R.id.shareBtn));
        idleUntil(() -> shadowOf(feed).peekNextStartedActivity() != null);
        // The started intent is a chooser. The share intent sits in its EXTRA_INTENT, and its text
        // ends with the post's path, post/2.
        Intent share = shadowOf(feed).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("post/2"));
    }

    @Test
    public void likersOfAPostAreListedPageByPage() {
        NewsFeedActivity feed = feed(manage(TestSupport.OWNER_PHONE, "1234")).get();
        View row = TestSupport.rowWith(feed.findViewById(R.id.recycler_view), "Post 2: Happy hour");
        long likes = TestSupport.rows("post_likes").stream().filter(l -> l.get("post_id").getAsInt() == 2).count();
        // Non-digits are stripped from the label, so "5 Likes" compares as "5" with the store's
        // like count.
        assertEquals(String.valueOf(likes), ((TextView) row.findViewById(R.id.txtTotalLikes)).getText().toString().replaceAll("\\D", ""));
        row.findViewById(R.id.totalLikes).performClick();
        PostLikedActivity liked = Robolectric.buildActivity(PostLikedActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        // scrollAll pages through the likers until the expected count is reached. Each row holds a
        // single text, the liker's name.
        List<List<String>> rows = TestSupport.scrollAll(liked.findViewById(R.id.recyclerView), (int) likes);
        assertEquals(likes, rows.size());
        assertTrue(rows.contains(List.of("Ayesha Rahman")));
    }

    @Test
    public void offerRequestNeedsACommentAndIsStored() {
        HomeActivity home = manage(TestSupport.OWNER_PHONE, "1234");
        idleUntil(() -> home.findViewById(R.id.btnOfferRequest) != null);
        home.findViewById(R.id.btnOfferRequest).performClick();
        assertEquals(home.getString(R.string.offer_req_msg), dialogMessage());
        AlertDialog dialog = (AlertDialog) TestSupport.alert();
        EditText comment = dialog.findViewById(R.id.edtEmail);
        // With an empty comment the field shows an error and the dialog stays open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Please write a comment.", comment.getError().toString());
        assertTrue(dialog.isShowing());

        comment.setText("A lunch offer on weekdays, please.");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A filled comment gives the thank-you message and is stored as an offer_requests row.
        idleUntil(() -> dialogMessage().startsWith("We got your request."));
        assertNotNull(TestSupport.rows("offer_requests").stream()
                .filter(r -> r.get("comment").getAsString().equals("A lunch offer on weekdays, please.")).findFirst().orElse(null));

        TestSupport.alert().dismiss();
        home.findViewById(R.id.btnOfferRequest).performClick();
        dialog = (AlertDialog) TestSupport.alert();
        ((EditText) dialog.findViewById(R.id.edtEmail)).setText("   ");
        AlertDialog blank = dialog;
        TestSupport.closeBeforeReplies(() -> blank.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
    }
}
