/*
 * Stores login state and app settings in the private SharedPreferences file royalty_preference,
 * one key per value. An instance must be built before any getter or setter runs, because the
 * constructor fills the static preferences and editor that every method uses. Getters return a
 * fixed default for a key that was never written.
 */
package com.albetro.albetro_merchant.Preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.albetro.albetro_merchant.Constants.StaticConstants;

public class RoyaltyPreference {
    public static final String LOGGED_IN = "login_status";
    public static final String LOGGED_IN_PHONE = "phone";
    public static final String LOGGED_IN_PIN = "pin";
    public static final String LOGGED_IN_TOKEN = "jwt_token";
    public static final String LOGGED_IN_BRANCH_ID = "logged_in_id";
    public static final String FIREBASE_TOKEN = "fbase_token";
    public static final String SERVICE = "service";
    public static final String LANGUAGE = "language";
    private static final String CAMERA_URI = "camera_uri";

    /**
     * These are static, so every instance shares one preferences object and one editor, and
     * creating a new instance rebinds both for all existing ones.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    public RoyaltyPreference(Context context) {
        sharedPreferences = context.getSharedPreferences("royalty_preference", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setLoggedIn(boolean isLoggedIn) {
        editor.putBoolean(LOGGED_IN, isLoggedIn);
        // apply() updates memory at once and schedules the disk write. The commit() after it then
        // writes synchronously on the calling thread, and its success result is ignored. The other
        // setters repeat this pair.
        editor.apply();
        editor.commit();
    }

    public boolean isLoggedIn() {
        return sharedPreferences.getBoolean(LOGGED_IN, false);
    }

    public String getLoggedInPhone() {
        return sharedPreferences.getString(LOGGED_IN_PHONE, "");
    }

    public void setLoggedInPhone(String phone) {
        editor.putString(LOGGED_IN_PHONE, phone);
        editor.apply();
        editor.commit();
    }

    public String getPin() {
        return sharedPreferences.getString(LOGGED_IN_PIN, "");
    }

    public void setPin(String pin) {
        editor.putString(LOGGED_IN_PIN, pin);
        editor.apply();
        editor.commit();
    }

    /**
     * Takes no argument and always stores an empty string, which equals the default getService()
     * returns, so a stored value and a never-set value cannot be told apart.
     */
    public void setService() {
        editor.putString(SERVICE, "");
        editor.apply();
        editor.commit();
    }

    public String getService() {
        return sharedPreferences.getString(SERVICE, "");
    }

    public String getLoggedInToken() {
        return sharedPreferences.getString(LOGGED_IN_TOKEN, "");
    }

    /**
     * Returns 0 when setBranchID has never saved a value.
     */
    public int getLoggedInBranchId() {
        return sharedPreferences.getInt(LOGGED_IN_BRANCH_ID, 0);
    }

    public void setLoggedInToken(String token) {
        editor.putString(LOGGED_IN_TOKEN, token);
        editor.apply();
        editor.commit();
    }

    public void setBranchID(int branchID) {
        editor.putInt(LOGGED_IN_BRANCH_ID, branchID);
        editor.apply();
        editor.commit();
    }

    public String getFirebaseToken() {
        return sharedPreferences.getString(FIREBASE_TOKEN, "");
    }

    public void setFirebaseToken(String token) {
        editor.putString(FIREBASE_TOKEN, token);
        editor.apply();
        editor.commit();
    }

    public String getLanguage() {
        // Falls back to StaticConstants.LANGUAGE_ENGLISH until setLanguage stores a value.
        return sharedPreferences.getString(LANGUAGE, StaticConstants.LANGUAGE_ENGLISH);
    }
    public void setLanguage(String language) {
        editor.putString(LANGUAGE, language);
        editor.apply();
        editor.commit();
    }


    public void setCameraURI(String uri) {
        editor.putString(CAMERA_URI, uri);
        editor.apply();
        editor.commit();
    }
    public String getCameraUri() {
        return sharedPreferences.getString(CAMERA_URI, "");
    }

    public void removeCameraUri() {
        // Removes the key with commit() only, so the write is synchronous; getCameraUri() then
        // returns an empty string.
        editor.remove(CAMERA_URI);
        editor.commit();
    }
}
