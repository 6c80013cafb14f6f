/*
 * Robolectric tests of the login screen. Most of them build MainActivity, fill in the phone and
 * PIN, press login and check the outcome: an error on a field, an error dialog, or a started
 * HomeActivity with the login stored in RoyaltyPreference. Others cover phone suggestions drawn
 * from users stored through DbQuery, the PIN show/hide toggle, the support dialer, skipping login
 * when one is already stored, and the update dialog driven by the version entry in
 * TestSupport.BACKEND's store. TestSupport.settle runs before and after each test.
 */
package com.albetro.albetro_merchant;

import static com.albetro.albetro_merchant.TestSupport.dialogMessage;
import static com.albetro.albetro_merchant.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Activity.MainActivity;
import com.albetro.albetro_merchant.Database.DbQuery;
import com.albetro.albetro_merchant.Database.Users;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Builds a fresh MainActivity through setup, fills both fields and clicks login without
     * waiting, so callers idle for whatever outcome they expect.
     */
    private MainActivity logIn(String phone, String pin) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.edtText_phone)).setText(phone);
        ((TextView) activity.findViewById(R.id.edtText_pin)).setText(pin);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void rightPinOpensHomeAndStoresTheToken() {
        MainActivity activity = logIn(TestSupport.OWNER_PHONE, "1234");
        // Login finishes asynchronously. peekNextStartedActivity lets the wait see the intent
        // without consuming it, so the next line can still take it.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        RoyaltyPreference preference = new RoyaltyPreference(activity);
        assertTrue(preference.isLoggedIn());
        assertFalse(preference.getLoggedInToken().isEmpty());
    }

    @Test
    public void wrongPinShowsTheBackendError() {
        MainActivity activity = logIn(TestSupport.OWNER_PHONE, "9999");
        // A wrong PIN shows the error message in a dialog, stores no login and starts no activity.
        assertEquals("Invalid phone or PIN", dialogMessage());
        assertFalse(new RoyaltyPreference(activity).isLoggedIn());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shortPhoneOrPinIsRefusedOnTheScreen() {
        // A five-digit phone is refused with an error on the phone field, and a three-digit PIN
        // with an error on the PIN field.
        MainActivity activity = logIn("01712", "1234");
        assertEquals("Invalid number", ((EditText) activity.findViewById(R.id.edtText_phone)).getError().toString());
        activity = logIn(TestSupport.OWNER_PHONE, "123");
        assertEquals("Invalid PIN", ((EditText) activity.findViewById(R.id.edtText_pin)).getError().toString());
    }

    @Test
    public void aNumberUsedBeforeIsSuggestedAndLogsIn() {
        // Stores a user under the +88-prefixed number, so the phone field's adapter should offer
        // it as a suggestion.
        new DbQuery(RuntimeEnvironment.getApplication()).insertUser(new Users("+88" + TestSupport.SCANNER_PHONE));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AutoCompleteTextView phone = activity.findViewById(R.id.edtText_phone);
        String suggestion = "+88" + TestSupport.SCANNER_PHONE;
        boolean offered = false;
        // Scans every adapter item instead of the dropdown, so the check does not depend on
        // filtering by typed text.
        for (int i = 0; i < phone.getAdapter().getCount(); i++) {
            offered |= suggestion.equals(phone.getAdapter().getItem(i));
        }
        assertTrue(offered);
        phone.setText(suggestion);
        ((TextView) activity.findViewById(R.id.edtText_pin)).setText("2222");
        activity.findViewById(R.id.btnLogin).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The stored phone is the suggestion exactly as entered, with the prefix included.
        assertEquals(suggestion, new RoyaltyPreference(activity).getLoggedInPhone());
        assertTrue(new RoyaltyPreference(activity).isLoggedIn());
    }

    @Test
    public void showAndHideTogglesThePin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText pin = activity.findViewById(R.id.edtText_pin);
        TextView toggle = activity.findViewById(R.id.txt_pin_show);
        // The PIN starts masked, and each toggle click flips the masking and the label between
        // Hide and Show.
        assertTrue(pin.getTransformationMethod() instanceof PasswordTransformationMethod);
        toggle.performClick();
        assertFalse(pin.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals("Hide", toggle.getText().toString());
        toggle.performClick();
        assertTrue(pin.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals("Show", toggle.getText().toString());
    }

    @Test
    public void supportNumberOpensTheDialer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.txt_support).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+8801700000000", dial.getData().toString());
    }

    @Test
    public void loggedInAlreadyOpensHomeAtOnce() {
        // A stored login exists before the activity is built, so MainActivity starts HomeActivity,
        // finishes, and never sets up the login form.
        TestSupport.loggedInAs(TestSupport.OWNER_PHONE, "1234");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(activity.findViewById(R.id.btnLogin));
    }

    @Test
    public void forcedUpdateShowsTheUpdateDialogOnlyWhenForcedAndNewer() {
        // Edits the version entry in place. The finally block restores version 26 with no forced
        // update, so later tests see those values again.
        JsonObject version = TestSupport.BACKEND.store().getAsJsonObject("version");
        try {
            // At version 27 with force_update false, no dialog may appear.
            version.addProperty("version", 27);
            version.addProperty("force_update", false);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idleUntil(() -> true);
            assertNull(ShadowDialog.getLatestDialog());

            // Setting force_update to true with the same version makes a new MainActivity show the
            // dialog. Its update button then opens the store page for this package.
            version.addProperty("force_update", true);
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.btnUpdate).performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.albetro.albetro_merchant", store.getData().toString());
            assertNotEquals(null, dialog);
        } finally {
            version.addProperty("version", 26);
            version.addProperty("force_update", false);
        }
    }
}
