/*
 * Robolectric tests cover the reviews list reached from HomeActivity: ratings and replies on each
 * row, posting, editing and deleting a partner reply, likes, sharing and the likers screen. Each
 * test logs in as the owner, opens the list with openReviews, finds a row by a text it shows
 * through TestSupport.rowWith, and taps its controls. Reply, edit and action forms appear as
 * bottom sheets that sheet waits for. Results are checked on screen and in the backend rows, with
 * comments filtering review_comments by review id. One test removes rows from the backend store to
 * make the server refuse, restoring them in finally blocks so later tests see them again.
 */
package com.albetro.albetro_merchant;

import static com.albetro.albetro_merchant.TestSupport.dialogMessage;
import static com.albetro.albetro_merchant.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Activity.LikedActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    @Before
    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Waits only until the list view exists; rows are found afterwards by their text through
     * rowWith.
     */
    static RecyclerView openReviews(HomeActivity home) {
        home.findViewById(R.id.card_reviews).performClick();
        idleUntil(() -> home.findViewById(R.id.recycler_view) != null);
        return home.findViewById(R.id.recycler_view);
    }

    /**
     * Returns the review_comments rows whose review_id matches, in store order; an empty list
     * means the review has no reply, which the delete check relies on.
     */
    static List<JsonObject> comments(int reviewId) {
        return TestSupport.rows("review_comments").stream()
                .filter(c -> c.get("review_id").getAsInt() == reviewId).collect(Collectors.toList());
    }

    /**
     * Looks only at the latest dialog, so after tapping edit in the action sheet a second call
     * returns the edit sheet shown after it.
     */
    static BottomSheetDialog sheet() {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        return (BottomSheetDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void reviewsShowRatingTextAndReplyPageByPage() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        RecyclerView reviews = openReviews(home);
        View first = TestSupport.rowWith(reviews, "Great coffee and friendly staff.");
        // The row shows the reviewer, the rating word, the existing reply and the business name as
        // separate texts.
        assertTrue(TestSupport.texts(first).containsAll(List.of("Ayesha Rahman", "Great", "Thank you for visiting us!", "Green Leaf Cafe")));
        assertEquals(5f, ((RatingBar) first.findViewById(R.id.ratingBar)).getRating(), 0.01);
        // This review already has a reply, so its reply button must be hidden.
        assertEquals(View.GONE, first.findViewById(R.id.btn_replay).getVisibility());
        assertFalse(home.findViewById(R.id.notification_count).isShown());
        int total = TestSupport.rows("reviews").size();
        // scrollAll must gather exactly as many rows as there are reviews in the backend, so every
        // page of the list has to load.
        assertEquals(total, TestSupport.scrollAll(reviews, total).size());
    }

    @Test
    public void replyIsStoredAndAwaitsModeration() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        RecyclerView reviews = openReviews(home);
        // Review 4 has no comments before this test, which is why the new reply is expected at
        // index 0 of comments(4).
        View slow = TestSupport.rowWith(reviews, "Service was slow today.");
        TestSupport.tap(slow.findViewById(R.id.btn_replay));
        BottomSheetDialog reply = sheet();
        ((EditText) reply.findViewById(R.id.edt_reply)).setText("We are sorry, we will be quicker.");
        TestSupport.tap(reply.findViewById(R.id.btn_reply));
        // The reply is stored at once, but the alert states that it awaits moderation.
        assertEquals(home.getString(R.string.replay_moderation), dialogMessage());
        assertEquals("We are sorry, we will be quicker.", comments(4).get(0).get("comment").getAsString());

        TestSupport.alert().dismiss();
        // This review already holds a reply pending moderation, so tapping reply shows the
        // replay_moderation_again alert instead of a form.
        View pending = TestSupport.rowWith(reviews, "The cake was a bit dry.");
        TestSupport.tap(pending.findViewById(R.id.btn_replay));
        assertEquals(home.getString(R.string.replay_moderation_again), dialogMessage());
    }

    @Test
    public void aReplyOrAnEditThatTheServerRefusesIsToldAsAnError() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        RecyclerView reviews = openReviews(home);
        View quiet = TestSupport.rowWith(reviews, "Clean and quiet.");
        // Taking review 12 out of the store makes the server refuse the reply; the same object is
        // added back in finally, at the end of the array.
        JsonArray stored = TestSupport.BACKEND.store().getAsJsonArray("reviews");
        JsonObject review = TestSupport.row("reviews", 12);
        stored.remove(review);
        try {
            TestSupport.tap(quiet.findViewById(R.id.btn_replay));
            BottomSheetDialog reply = sheet();
            ((EditText) reply.findViewById(R.id.edt_reply)).setText("Thanks!");
            TestSupport.tap(reply.findViewById(R.id.btn_reply));
            idleUntil(() -> home.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
            // A refusal is told only by the error toast, with no alert shown.
            assertNull(TestSupport.alert());
        } finally {
            stored.add(review);
        }

        // Removing comment 1 makes the server refuse the edit of that reply; it is restored in
        // finally as well.
        JsonArray comments = TestSupport.BACKEND.store().getAsJsonArray("review_comments");
        JsonObject thanks = TestSupport.row("review_comments", 1);
        comments.remove(thanks);
        try {
            View great = TestSupport.rowWith(reviews, "Thank you for visiting us!");
            // A long press on the reply opens an action sheet holding edit and delete.
            great.findViewById(R.id.partnerReplyHolder).performLongClick();
            TestSupport.tap(sheet().findViewById(R.id.edit));
            BottomSheetDialog edit = sheet();
            ((EditText) edit.findViewById(R.id.edt_reply)).setText("Thanks a lot!");
            // Resetting toasts is needed because the earlier error toast would otherwise satisfy
            // the wait below at once.
            ShadowToast.reset();
            TestSupport.tap(edit.findViewById(R.id.btn_reply));
            idleUntil(() -> home.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
            // After a refused edit the row keeps the old reply text.
            assertTrue(TestSupport.texts(great).contains("Thank you for visiting us!"));
        } finally {
            comments.add(thanks);
        }
    }

    @Test
    public void theReplyCanBeEditedAndDeleted() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        RecyclerView reviews = openReviews(home);
        TestSupport.rowWith(reviews, "Glad you liked it.").findViewById(R.id.partnerReplyHolder).performLongClick();
        TestSupport.tap(sheet().findViewById(R.id.edit));
        BottomSheetDialog edit = sheet();
        assertEquals("Glad you liked it.", ((EditText) edit.findViewById(R.id.edt_reply)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_reply)).setText("Glad you liked it, come again!");
        TestSupport.tap(edit.findViewById(R.id.btn_reply));
        // Finding the row by its new text shows the list was updated, and the backend must hold
        // the same text for review 3.
        View row = TestSupport.rowWith(reviews, "Glad you liked it, come again!");
        assertEquals("Glad you liked it, come again!", comments(3).get(0).get("comment").getAsString());

        row.findViewById(R.id.partnerReplyHolder).performLongClick();
        TestSupport.tap(sheet().findViewById(R.id.delete));
        // Deletion asks for confirmation with delete_msg; only the positive button goes ahead.
        assertEquals(home.getString(R.string.delete_msg), dialogMessage());
        ((AlertDialog) TestSupport.alert()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion completes asynchronously, so the test waits for review 3 to have no comments
        // left before checking the row.
        idleUntil(() -> comments(3).isEmpty());
        View cleared = TestSupport.rowWith(reviews, "Lovely place to work from.");
        // The row of review 3 must hide its reply holder once the reply is gone.
        idleUntil(() -> cleared.findViewById(R.id.partnerReplyHolder).getVisibility() == View.GONE);
    }

    @Test
    public void likeAndUnlikeFollowTheBackend() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        RecyclerView reviews = openReviews(home);
        View superb = TestSupport.rowWith(reviews, "Best latte in town!");
        TextView count = superb.findViewById(R.id.txtTotalLikes);
        String before = count.getText().toString();
        TestSupport.tap(superb.findViewById(R.id.like_holder));
        idleUntil(() -> superb.findViewById(R.id.iconLiked).getVisibility() == View.VISIBLE);
        // A like by the merchant is stored as a review_likes row for review 5 carrying
        // partner_account_id.
        assertTrue(TestSupport.rows("review_likes").stream().anyMatch(l -> l.get("review_id").getAsInt() == 5 && l.has("partner_account_id")));
        assertEquals(Integer.parseInt(before.replaceAll("\\D", "0")) + 1, Integer.parseInt(count.getText().toString().replaceAll("\\D", "")));

        TestSupport.tap(superb.findViewById(R.id.like_holder));
        idleUntil(() -> superb.findViewById(R.id.iconLike).getVisibility() == View.VISIBLE);
        // The check requires that no like of any kind remains on review 5, so the fixture must
        // have no other likes on it.
        assertFalse(TestSupport.rows("review_likes").stream().anyMatch(l -> l.get("review_id").getAsInt() == 5));
    }

    @Test
    public void shareOpensTheChooserWithTheReviewsLink() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        RecyclerView reviews = openReviews(home);
        TestSupport.tap(TestSupport.rowWith(reviews, "Great coffee and friendly staff.").findViewById(R.id.iconShare));
        // Share starts its activity asynchronously, so the test waits until one is queued before
        // taking it.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with the public link of review 1.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://merchant.example/review/1"));
    }

    @Test
    public void likersOfAReviewAreListedOrNoLikesShows() {
        HomeActivity home = TestSupport.home(TestSupport.OWNER_PHONE, "1234");
        RecyclerView reviews = openReviews(home);
        // Tapping the like count starts LikedActivity; the test builds that activity itself from
        // the queued intent.
        TestSupport.tap(TestSupport.rowWith(reviews, "Great coffee and friendly staff.").findViewById(R.id.txtTotalLikes));
        LikedActivity likes = Robolectric.buildActivity(LikedActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Each row holds only a name, and both customers and the business appear among the likers.
        List<List<String>> rows = TestSupport.rowsOf(likes.findViewById(R.id.recyclerView));
        assertTrue(rows.contains(List.of("Tanvir Hasan")));
        assertTrue(rows.contains(List.of("Green Leaf Cafe")));

        // Built directly with review_id 12, which has no likes, so info_txt shows no_likes after
        // loading.
        LikedActivity none = Robolectric.buildActivity(LikedActivity.class,
                new Intent().putExtra("review_id", 12)).setup().get();
        TextView info = none.findViewById(R.id.info_txt);
        idleUntil(() -> info.getText().length() > 0);
        assertEquals(none.getString(R.string.no_likes), info.getText().toString());
    }
}
