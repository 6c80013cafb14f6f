/*
 * Gathers app-wide helpers around one Context: fragment switching in a shared container, dialogs,
 * toasts and snackbars, date arithmetic and formatting, and locale and shimmer control, plus
 * several Retrofit calls to the server. Each network helper calls asynchronously and reads the
 * login flag and bearer token from preferences. When a call fails, an I/O error brings a snackbar
 * with a RETRY action and any other error brings a toast. Logging out runs from the confirmation
 * dialog, or from a rejected login, into getLogoutFromServer. Many helpers cast the context to
 * Activity or FragmentActivity.
 */
package com.albetro.albetro_merchant.Constants;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.accountkit.AccountKit;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Activity.MainActivity;
import com.albetro.albetro_merchant.BuildConfig;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.albetro.albetro_merchant.Models.BranchUserResponse;
import com.albetro.albetro_merchant.Models.JWTResponse;
import com.albetro.albetro_merchant.Models.ServerResponse;
import com.albetro.albetro_merchant.Models.Version;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Methods {

    /**
     * Used for resources, system services, dialogs and starting activities; the casts in logout,
     * forceUpdate and the snackbars need it to be an Activity, and a FragmentActivity for the
     * snackbars.
     */
    private final Context context;
    /**
     * Built once in the constructor and read by sendRegistrationToServer, getLogoutFromServer and
     * logout for the login flag and bearer token.
     */
    private RoyaltyPreference royaltyPreference;
    public Methods(Context context) {
        this.context = context;
        royaltyPreference = new RoyaltyPreference(context);
    }

    /**
     * Shows a fragment in the shared container, using its class name as both tag and back-stack
     * name. If an entry with that name is already on the back stack, popBackStackImmediate pops
     * back to it and returns true, so no transaction is made. A fragment already present under
     * that tag is also left alone.
     */
    public void replaceFragment(final Fragment fragment, FragmentManager fragmentManager) {

        String backStateName = fragment.getClass().getName();
        if (!fragmentManager.popBackStackImmediate(backStateName, 0) && fragmentManager.findFragmentByTag(backStateName) == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // replace removes whatever is in the container first, unlike newFragment, which puts
            // the new fragment on top with add.
            ft.replace(R.id.your_placeholder, fragment, backStateName);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.addToBackStack(backStateName);
            // commit throws IllegalStateException if called after the activity has saved its
            // state; newFragment uses commitAllowingStateLoss instead.
            ft.commit();
        }

    }

    /**
     * Uses the same guard as replaceFragment but adds the fragment over the current one, so the
     * fragments beneath stay in the container.
     */
    public void newFragment(final Fragment fragment, FragmentManager fragmentManager) {
        String backStateName = fragment.getClass().getName();
        if (!fragmentManager.popBackStackImmediate(backStateName, 0) && fragmentManager.findFragmentByTag(backStateName) == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.your_placeholder, fragment, backStateName);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.addToBackStack(backStateName);
            // This commit is allowed after state has been saved, but the transaction may then be
            // lost when the activity is restored.
            ft.commitAllowingStateLoss();
        }

    }


    /**
     * Accepts null, so callers may pass null when no dialog was shown, as the logout that follows
     * a rejected login does.
     */
    public void cancelProgressDialog(RoyaltyProgressDialog pd) {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * Logs in with phone and pin. On a 200 response it stores the login flag, the phone and the
     * returned token. Any other status shows a non-cancellable alert, and dismissing it logs out
     * through the server with no progress dialog.
     */
    private void updateLoginToken(final String phone, final String pin) {
        final RoyaltyPreference royaltyPreference = new RoyaltyPreference(context);
        ApiClient.getClient().create(ApiInterface.class).login(phone, pin).enqueue(new Callback<JWTResponse>() {

            @Override
            public void onResponse(Call<JWTResponse> call, Response<JWTResponse> response) {
                if (response.code() == 200) {
                    royaltyPreference.setLoggedIn(true);
                    royaltyPreference.setLoggedInPhone(phone);
                    royaltyPreference.setLoggedInToken(response.body().getToken());
                } else {
                    // An error status has no body, so it tells of the expired session then.
                    globalAlert(response.body() != null ? response.body().getError()
                            : context.getString(R.string.session_expired)).setOnDismissListener(dialog ->
                            getLogoutFromServer(null));
                }
            }

            @Override
            public void onFailure(Call<JWTResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    // The retry repeats the same login with the captured phone and pin.
                    showInternetSnackBar().setAction("RETRY", v -> updateLoginToken(phone, pin));
                } else {
                    showToast(context.getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * Gives whole days from now until a yyyy-MM-dd date at midnight in the default zone. TimeUnit
     * conversion truncates toward zero, so 36 hours left gives 1 and 10 hours overdue gives 0.
     */
    public int reamainingCardDays(String cardVaidDate) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date myDate = null;
        try {
            myDate = dateFormat.parse(cardVaidDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.e("string date", cardVaidDate + " ");
        Log.e("date date", myDate + " ");

        Date today = new Date();
        long dueInMills = 0;
        // A date that fails to parse leaves myDate null, so the difference stays 0 and the method
        // returns 0.
        if (myDate != null) {
            dueInMills = myDate.getTime() - today.getTime();
        }
        Log.e("Remaining Days", TimeUnit.DAYS.convert(dueInMills, TimeUnit.MILLISECONDS) + " ");
        return (int) TimeUnit.DAYS.convert(dueInMills, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns the dialog already shown, so the caller can later pass it to cancelProgressDialog.
     */
    public RoyaltyProgressDialog showProgressDialog() {
        RoyaltyProgressDialog royaltyProgressDialog = new RoyaltyProgressDialog(context);
        royaltyProgressDialog.show();
        return royaltyProgressDialog;
    }

    /*
     *
     * Send User's Firebase token to server
     *
     * */

    public void storeRegIdInPref(String token) {
        royaltyPreference.setFirebaseToken(token);
    }

    /**
     * Sends the messaging token to the server only while a user is logged in, authorised with the
     * stored bearer token. The response is ignored, and only failures are reported.
     */
    public void sendRegistrationToServer(final String token) {
        if (royaltyPreference.isLoggedIn())
            ApiClient.getClient().create(ApiInterface.class).setFirebaseToken("Bearer " + royaltyPreference.getLoggedInToken(), token).enqueue(new Callback<BranchUserResponse>() {
                @Override
                public void onResponse(Call<BranchUserResponse> call, Response<BranchUserResponse> response) {

                }

                @Override
                public void onFailure(Call<BranchUserResponse> call, Throwable t) {
                    if (t instanceof IOException) {
                        // The retry re-enters this method, so the logged-in check runs again.
                        showInternetSnackBar().setAction("RETRY", v -> sendRegistrationToServer(token));
                    } else {
                        showToast(context.getResources().getString(R.string.error));
                    }
                }
            });

    }

    /*
     *
     *Returns the Date Difference with respect to current date in words
     *
     * */

    public CharSequence getRelativeTime(String date) {
        // Returns a phrase such as "5 minutes ago" for a UTC yyyy-MM-dd HH:mm:ss timestamp,
        // measured against now. The current time goes through a format-and-parse round trip that
        // drops its milliseconds, so both ends have second precision. A minimum resolution of 0
        // lets short spans be given in seconds.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatted in UTC, the zone that returnInMillis parses it in.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String currentDateandTime = (df.format(new Timestamp(System.currentTimeMillis())));
        return DateUtils.getRelativeTimeSpanString(returnInMillisWithDate(date), returnInMillis(currentDateandTime), 0L);
    }

    /**
     * Parses the timestamp as UTC; a string that fails to parse yields 0, the epoch, instead of an
     * exception.
     */
    private long returnInMillisWithDate(String date) {

        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return utcFormat.parse((date)).getTime();
        } catch (ParseException ignored) {
        }
        return 0;
    }

    /**
     * Parses the same way as returnInMillisWithDate, but a failed parse leaves dm null, and
     * requireNonNull then throws NullPointerException instead of returning 0.
     */
    private long returnInMillis(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date dm = null;
        try {
            dm = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return Objects.requireNonNull(dm).getTime();
    }

    /**
     * Parses date with a pattern supplied by the caller, in UTC, and returns epoch milliseconds.
     * An invalid pattern throws IllegalArgumentException, and a string that does not match throws
     * NullPointerException, as in returnInMillis.
     */
    public long getTimeStampFromDateTime(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date dm = null;
        try {
            dm = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return Objects.requireNonNull(dm).getTime();
    }

    /**
     * Asks for confirmation. On yes it shows a progress dialog and, if logged in, passes that
     * dialog to getLogoutFromServer, which closes it when the call ends.
     */
    public void accountLogOut() {
        final RoyaltyPreference royaltyPreference = new RoyaltyPreference(context);
        AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setTitle("Royalty");
        alert.setIcon(R.mipmap.ic_launcher);
        alert.setMessage(context.getString(R.string.are_you_sure));
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.no), (dialogInterface, i) -> dialogInterface.dismiss());
        alert.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.yes),
                (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    RoyaltyProgressDialog pd = showProgressDialog();
                    if (royaltyPreference.isLoggedIn()) {
                        getLogoutFromServer(pd);
                    }
                });
        alert.show();
    }
    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }



    /*
     *
     * Get Image Path for retrieving the image from the gallery or camera
     *
     * */

    public Uri getOutputMediaFileUri(int type) {
        // Returns a file Uri for a new camera image; getOutputMediaFile supports only type 1.
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Builds a timestamped JPEG path in a Camera folder on external storage, creating the folder
     * but not the file. Returns null when the folder cannot be made or type is not 1. Names have
     * one-second resolution, so two calls in the same second give the same path.
     */
    private static File getOutputMediaFile(int type) {


        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Royalty"
                + "/Camera");


        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {

                return null;
            }
        }

        File mediaFile;
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp
                    + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Asks the server for a post's link and closes the progress dialog on every outcome. On a 200
     * response it opens a share chooser whose plain text ends with the server's result appended to
     * a fixed base address.
     */
    public void shareIntent(int postId, RoyaltyProgressDialog pd) {
        ApiClient.getClient().create(ApiInterface.class).getPostLink(postId, "").enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                cancelProgressDialog(pd);
                if (response.code() == 200) {
                    // Any exception in this block is caught and dropped, so the user sees no
                    // message.
                    try {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Royalty");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nSee my post at Royalty \n\nhttps://rewards.example/" + response.body().getResult());
                        context.startActivity(Intent.createChooser(sharingIntent, "Choose one"));
                    } catch (Exception e) {
                    }
                } else {
                    showToast(context.getResources().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                cancelProgressDialog(pd);
                if (t instanceof IOException) {
                    showInternetSnackBar();
                } else {
                    showToast(context.getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * Removes the messaging token on the server with the bearer token, then logs out locally and
     * signs out of AccountKit. Any server response, whether success or error status, leads to that
     * logout; only onFailure keeps the user logged in.
     */
    public void getLogoutFromServer(RoyaltyProgressDialog pd) {
        ApiClient.getClient().create(ApiInterface.class).removeFirebaseToken("Bearer " + royaltyPreference.getLoggedInToken()).enqueue(new Callback<BranchUserResponse>() {
            @Override
            public void onResponse(Call<BranchUserResponse> call, Response<BranchUserResponse> response) {
                cancelProgressDialog(pd);
                logout();
                AccountKit.logOut();

            }

            @Override
            public void onFailure(Call<BranchUserResponse> call, Throwable t) {
                // Closed first, so that the retry can be tapped; the retry runs without it.
                cancelProgressDialog(pd);
                if (t instanceof IOException) {
                    showInternetSnackBar().setAction("RETRY", v -> getLogoutFromServer(pd));
                } else {
                    showToast(context.getResources().getString(R.string.error));
                }
            }
        });

    }

    /**
     * Clears only the logged-in flag, leaving the token and phone stored. It then starts the main
     * activity and finishes this activity, and those below it in the task with the same affinity,
     * with no transition animation. If the context is not an Activity, the cast throws
     * ClassCastException.
     */
    public void logout() {
        royaltyPreference.setLoggedIn(false);
        context.startActivity(new Intent(context, MainActivity.class));
        ((Activity) context).finishAffinity();
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * Shows a one-button alert that neither back nor an outside touch can close, so only OK
     * dismisses it. It is returned already shown, so callers can attach a dismiss listener, as
     * updateLoginToken does to start the logout.
     */
    public AlertDialog globalAlert(String errorMessage) {
        AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);
        alert.setTitle("Royalty");
        alert.setIcon(R.mipmap.ic_launcher);
        alert.setMessage(errorMessage);
        alert.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss());
        alert.show();
        return alert;
    }

    /**
     * The alert is non-cancellable and has no buttons, so it stays on screen until the caller
     * dismisses the returned dialog.
     */
    public AlertDialog globalAlertYesNo(String errorMessage) {
        AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);
        alert.setTitle("Royalty");
        alert.setIcon(R.mipmap.ic_launcher);
        alert.setMessage(errorMessage);
        alert.show();
        return alert;
    }

    /**
     * Needs an Activity context; finishes it and the activities beneath it with the same affinity.
     */
    public void finishAllActivity() {
        ((Activity) context).finishAffinity();

    }

    /**
     * Shows a long-duration snackbar on the activity's content view. It is returned so callers can
     * add a RETRY action, whose text takes the colour set here.
     */
    public Snackbar showInternetSnackBar() {
        Snackbar snackbar = Snackbar.make(((FragmentActivity) context).findViewById(android.R.id.content), "No internet connection!", Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(context.getResources().getColor(R.color.royaltyDarkYellow));
        snackbar.show();
        return snackbar;
    }

    /**
     * Shows an indefinite snackbar that stays until the caller dismisses it.
     */
    public Snackbar infiniteInternetSnackBar() {
        Snackbar snackbar = Snackbar.make(((FragmentActivity) context).findViewById(android.R.id.content), "No internet connection!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(context.getResources().getColor(R.color.royaltyDarkYellow));
        snackbar.show();
        return snackbar;
    }

    /**
     * Returns a random type-4 UUID in its 36-character hyphenated form.
     */
    public String generateString() {
        return UUID.randomUUID().toString();
    }

    /**
     * Gives days until a yyyy-MM-dd date at local midnight, with any part of a day still left
     * counting as 1. With 30 hours left, days is 1, so 1 is returned. With 5 hours left, days is 0
     * but hours is 5, so 1 is returned. Five hours past gives 0, and 30 hours past gives -1.
     */
    public int remainingCardDays(String expireDate) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date myDate = null;
        try {
            myDate = dateFormat.parse(expireDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.e("string date", expireDate + " ");
        Log.e("date date", myDate + " ");
        Date today = new Date();
        long dueInMills = myDate.getTime() - today.getTime();
        long dueInMils = myDate.getTime() - today.getTime();
        int dueInDays = (int) TimeUnit.DAYS.convert(dueInMills, TimeUnit.MILLISECONDS);
        int dueInHours = (int) TimeUnit.HOURS.convert(dueInMils, TimeUnit.MILLISECONDS);
        if (dueInDays > 0) {
            return dueInDays;
        } else {
            if (dueInHours > 0) {
                return 1;
            }
        }
        return dueInDays;
    }

    /**
     * Follows the same rule as remainingCardDays, for dates written dd-MM-yyyy.
     */
    public int remainingDays(String expireDate) {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date myDate = null;
        try {
            myDate = dateFormat.parse(expireDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.e("string date", expireDate + " ");
        Log.e("date date", myDate + " ");
        Date today = new Date();
        long dueInMills = myDate.getTime() - today.getTime();
        long dueInMils = myDate.getTime() - today.getTime();
        int dueInDays = (int) TimeUnit.DAYS.convert(dueInMills, TimeUnit.MILLISECONDS);
        int dueInHours = (int) TimeUnit.HOURS.convert(dueInMils, TimeUnit.MILLISECONDS);
        if (dueInDays > 0) {
            return dueInDays;
        } else {
            if (dueInHours > 0) {
                return 1;
            }
        }
        return dueInDays;
    }

    /**
     * Asks the server for the latest version and acts only when its code is above this build's
     * VERSION_CODE and the force flag is set. A newer optional version, or an error status with no
     * body, does nothing.
     */
    public void checkVersion() {
        ApiClient.getClient().create(ApiInterface.class).checkVersion().enqueue(new Callback<Version>() {
            @Override
            public void onResponse(Call<Version> call, Response<Version> response) {
                Version version = response.body();
                if (version != null) {
                    if (version.getVersion() > BuildConfig.VERSION_CODE) {
                        if (version.isForce_update()) {
                            forceUpdate();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Version> call, Throwable t) {
                if (t instanceof IOException) {
                    showInternetSnackBar().setAction("RETRY", v -> checkVersion());
                } else {
                    showToast(context.getResources().getString(R.string.error));
                }
            }
        });
    }

    /**
     * Returns true when the system reports any active network; the NetworkInfo's connection state
     * is not checked.
     */
    public boolean isNetConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * Rewrites yyyy-MM-dd as dd MMM, yyyy, with the month abbreviated in the default locale; input
     * that fails to parse returns "N/A".
     */
    public String getChangedDateFormat(String dateToChange) {
        String changedFormattedDate = "N/A";
        SimpleDateFormat origDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat changedDateFormat = new SimpleDateFormat("dd MMM, yyyy");
        try {
            Date dateTime = origDateFormat.parse(dateToChange);
            changedFormattedDate = changedDateFormat.format(Objects.requireNonNull(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return changedFormattedDate;
    }

    /**
     * Works like getChangedDateFormat, for dd-MM-yyyy input.
     */
    public String getChangedDmyDateFormat(String dateToChange) {
        String changedFormattedDate = "N/A";
        SimpleDateFormat origDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat changedDateFormat = new SimpleDateFormat("dd MMM, yyyy");
        try {
            Date dateTime = origDateFormat.parse(dateToChange);
            changedFormattedDate = changedDateFormat.format(Objects.requireNonNull(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return changedFormattedDate;
    }

    /**
     * Shows the update dialog. Each way it closes, by back press or by the update button, runs
     * finishAllActivity through the dismiss listener. The button tries the store app with a
     * market: URI and falls back to the store's web page when no activity handles that.
     */
    private void forceUpdate() {
        AlertDialog alert = new AlertDialog.Builder(context).create();
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_update, null);
        alert.setView(view);
        alert.setCancelable(true);
        alert.setCanceledOnTouchOutside(false);
        Button btnUpdate = view.findViewById(R.id.btnUpdate);
        alert.setOnDismissListener(dialog -> finishAllActivity());
        btnUpdate.setOnClickListener(v -> {
            final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            alert.dismiss();
        });
        alert.show();
    }

    /**
     * Finishes this activity and those below it with the same affinity, then opens HomeActivity
     * from the same context.
     */
    public void restartToHome() {
        ((Activity) context).finishAffinity();
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    /*
     *
     * Setting the locale of the application
     *
     * */

    public void setAppLocale(String language) {
        // Switches this context's resources to a language code, lower-cased first so that "EN" and
        // "en" act alike. setLocale is used on API 21 and up, and the locale field below that.
        // updateConfiguration applies the change to these resources only, so views already
        // inflated keep their text.
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            config.setLocale(new Locale(language.toLowerCase()));
        } else {
            config.locale = new Locale(language.toLowerCase());
        }
        resources.updateConfiguration(config, dm);

    }

    /**
     * Stops the animation before hiding the layout; startShimmer works in the reverse order and
     * shows the layout before animating.
     */
    public void stopShimmer(ShimmerFrameLayout shimmerFrameLayout) {
        shimmerFrameLayout.stopShimmerAnimation();
        shimmerFrameLayout.setVisibility(View.GONE);
    }

    public void startShimmer(ShimmerFrameLayout shimmerFrameLayout) {
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmerAnimation();
    }

    /**
     * Converts a 24-hour H:mm time to K:mm with an AM/PM marker in the default locale. K counts
     * hours 0 to 11, so 13:05 becomes 1:05 PM and 0:30 becomes 0:30 AM. A time that fails to parse
     * returns null.
     */
    public String get12HrFormat(String time) {
        String formattedTime = null;
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
            final Date dateObj = sdf.parse(time);
            formattedTime = new SimpleDateFormat("K:mm a").format(Objects.requireNonNull(dateObj));
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        return formattedTime;
    }

    /**
     * Returns the percentage saved, rounded down. A real price of 200 and a discounted price of
     * 150 give 25. A real price of 3 and a discounted price of 2 give 33.33, floored to 33. Float
     * division does not throw, so a real price of 0 yields Infinity or NaN.
     */
    public float discountPercentage(float discountedPrice, float realPrice) {
        float discount = realPrice - discountedPrice;
        float dividedAmount = discount / realPrice * 100;
        return (float) Math.floor(dividedAmount);
    }

}
