package com.albetro.albetro_merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.REST.ApiClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.MerchantBackend;

import okhttp3.OkHttpClient;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** One replacement backend for the test JVM, and the helpers the tests share. */
public final class TestSupport {
    public static final MerchantBackend BACKEND = startBackend();
    public static final String OWNER_PHONE = "01711000001";
    public static final String SCANNER_PHONE = "01711000002";

    private TestSupport() {
    }

    private static MerchantBackend startBackend() {
        MerchantBackend backend = new MerchantBackend();
        try {
            backend.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("merchant.baseUrl", backend.baseUrl());
        return backend;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Lets the requests of a test finish and their callbacks run, before and after it, so that none
     * of them comes into the next test's preferences or its set-up; then checks the lists of the
     * screens this test opens.
     */
    public static void settle() {
        OkHttpClient client = (OkHttpClient) ApiClient.getClient().callFactory();
        // A reply that comes in posts its callback, which may send the next request.
        idleUntil(() -> client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        if (checked != RuntimeEnvironment.getApplication()) {
            checked = RuntimeEnvironment.getApplication();
            checked.registerActivityLifecycleCallbacks(new ListCheck());
        }
    }

    private static Application checked;

    /**
     * Watches each list as its screen is made, before any reply can reach it, and fails the test
     * when its adapter is told of inserted rows that it does not hold.
     */
    static final class ListCheck extends FragmentManager.FragmentLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPostCreated(Activity activity, Bundle state) {
            watch(activity.getWindow().getDecorView());
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, true);
            }
        }

        @Override
        public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle state) {
            watch(view);
        }

        static void watch(View view) {
            if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
                RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int start, int count) {
                        if (start < 0 || start + count > adapter.getItemCount()) {
                            throw new AssertionError("rows " + start + " to " + (start + count - 1)
                                    + " inserted, but the list holds " + adapter.getItemCount());
                        }
                    }
                });
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    watch(((ViewGroup) view).getChildAt(i));
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** Logs in at the backend as the app does and stores the session, so the app starts logged in. */
    public static void loggedInAs(String phone, String pin) {
        settle();
        String token = post("api/branch_user_login", "phone=%2B88" + phone + "&pin=" + pin).replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        Context context = RuntimeEnvironment.getApplication();
        RoyaltyPreference preference = new RoyaltyPreference(context);
        preference.setLoggedIn(true);
        preference.setLoggedInPhone("+88" + phone);
        preference.setLoggedInToken(token);
    }

    public static String post(String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(BACKEND.baseUrl() + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every text shown under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return list;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }

    private static ActivityController<HomeActivity> home;

    /** Logs in at the backend and opens Home, once the user has arrived through the push token. */
    public static HomeActivity home(String phone, String pin) {
        loggedInAs(phone, pin);
        TestSupport.home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = TestSupport.home.get();
        TextView points = home.findViewById(R.id.txtRewardPoint);
        idleUntil(() -> points.getText().length() > 0 && home.findViewById(R.id.txtUserName) != null
                && ((TextView) home.findViewById(R.id.txtUserName)).getText().length() > 0);
        return home;
    }

    /** Turns the device: Home is made anew from its saved state. */
    public static HomeActivity turn() {
        home.recreate();
        return home.get();
    }

    /**
     * Opens a screen of Home and closes Home, as the system does when the device turns, while the
     * screen waits for its first reply; then lets the replies come to the screen that is gone.
     */
    public static void closeBeforeReplies(Runnable open) {
        settle();
        open.run();
        home.get().getSupportFragmentManager().executePendingTransactions();
        // Lays the screen out, as its first frame would, so that the pages it holds send their requests.
        View screen = home.get().getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        // Runs what the screen has posted for itself, such as a request sent once the push token is
        // there, up to the first reply.
        while (!shadowOf(Looper.getMainLooper()).isIdle() && !String.valueOf(next().getCallback()).startsWith("retrofit2.")) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        home.pause().stop().destroy();
        settle();
    }

    /** The message that the main looper runs next. */
    static Message next() {
        try {
            Field head = MessageQueue.class.getDeclaredField("mMessages");
            head.setAccessible(true);
            return (Message) head.get(Looper.getMainLooper().getQueue());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The message of the dialog shown last, once one shows. */
    public static String dialogMessage() {
        idleUntil(() -> alert() != null);
        return ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    /** The alert with a message shown last, if one still shows. */
    public static Dialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && dialog.findViewById(android.R.id.message) != null) {
                return dialog;
            }
        }
        return null;
    }

    public static List<String> textsOf(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** The rows of a table of the backend's store. */
    public static List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : BACKEND.store().getAsJsonArray(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    public static JsonObject row(String table, int id) {
        return rows(table).stream().filter(o -> o.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    /** The row of the list that shows the text, once the list holds it. */
    public static View rowWith(RecyclerView list, String text) {
        View[] found = new View[1];
        idleUntil(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                View row = row(list, i);
                if (row != null && texts(row).contains(text)) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The texts of every row of the list, once it holds at least one. */
    public static List<List<String>> rowsOf(RecyclerView list) {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(texts(row(list, i)));
        }
        return rows;
    }

    /** Scrolls to the end of the list until it holds the expected number of rows, and gives their texts. */
    public static List<List<String>> scrollAll(RecyclerView list, int expected) {
        idleUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() >= expected;
        });
        return rowsOf(list);
    }

    /**
     * Clicks a view after more than a second, as a person would, so single-click guards let it through;
     * fails when a person could not see it.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("not visible: " + view);
        }
        view.performClick();
    }
}
