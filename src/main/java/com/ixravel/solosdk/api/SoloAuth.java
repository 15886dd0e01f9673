/*
 * Keeps the auth token, a menu id and a language code in EncryptedSharedPreferences protected by
 * an AES256-GCM master key. Only the package can create the single instance through init, and
 * getInstance returns null before that. Getters fall back to "" or "ar-sa" when a value is absent
 * or has the wrong type. Setters ignore blank input, so they never store an empty value. migrate
 * moves the token and language from unencrypted preferences opened under the same file name into
 * the encrypted store.
 */
package com.ixravel.solosdk.api;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.apache.commons.lang3.StringUtils;

public class SoloAuth {

    private static SoloAuth ourInstance;
    /**
     * Set only by the first init call; migrate needs it to open the unencrypted preferences.
     */
    private static Context mContext;
    private static final String FILE = "Solo.Preferences";
    private static final String TOKEN = "Solo.Token";
    private static final String MENU = "Solo.Menu.Id";
    private SharedPreferences mPref;

    /**
     * Only the first call creates the instance; later calls, even with another context, are
     * ignored.
     */
    static void init(Context context) {
        if (ourInstance == null) {
            ourInstance = new SoloAuth(context);
            mContext = context;
        }
    }

    public static synchronized SoloAuth getInstance() {
        return ourInstance;
    }

    /**
     * Key or file setup failures are rethrown unchecked, so they escape from init.
     */
    private SoloAuth(Context context) {
        try {
            mPref = EncryptedSharedPreferences.create(
                    context,
                    FILE,
                    new MasterKey.Builder(context)
                            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A null or whitespace-only token is ignored; any other token is stored untrimmed, and apply
     * writes it to disk asynchronously.
     */
    public synchronized void login(String token) {

        if (token == null || "".equals(token.trim())) {
            return;
        }

        SharedPreferences.Editor edit = mPref.edit();
        edit.putString(TOKEN, token);
        edit.apply();
    }

    /**
     * Returns "" when no token is stored or the stored value is not a String.
     */
    synchronized String getToken() {
        try {
            return mPref.getString(TOKEN, "");
        } catch (ClassCastException e) {
            e.printStackTrace();
            return "";
        }
    }

    public synchronized String getMenuId() {
        try {
            return mPref.getString(MENU, "");
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * StringUtils.isBlank rejects null, empty and whitespace-only ids, so the stored id is left as
     * it is.
     */
    public synchronized void setMenuId(String menuId) {

        if (StringUtils.isBlank(menuId)) {
            return;
        }

        SharedPreferences.Editor edit = mPref.edit();
        edit.putString(MENU, menuId);
        edit.apply();
    }

    /**
     * Removes only the token; the menu id and language stay.
     */
    public synchronized void logout() {
        if (mPref.contains(TOKEN)) {
            SharedPreferences.Editor edit = mPref.edit();
            edit.remove(TOKEN);
            edit.apply();
        }
    }

    /**
     * Unlike login, there is no trim here, so a whitespace-only language is stored.
     */
    public synchronized void setLanguage(String language) {

        if (language == null || "".equals(language)) {
            return;
        }

        SharedPreferences.Editor edit = mPref.edit();
        edit.putString("Solo.Language", language);
        edit.apply();
    }

    /**
     * "ar-sa" is returned both when no language is stored and when the stored value is not a
     * String.
     */
    synchronized String getLanguage() {
        try {
            return mPref.getString("Solo.Language", "ar-sa");
        } catch (ClassCastException e) {
            e.printStackTrace();
            return "ar-sa";
        }
    }

    // Moves token and language from the plain preferences into the encrypted ones
    public synchronized void migrate() {

        // Both removals use commit, which writes synchronously, so the plain entries are gone
        // before the values are rewritten into the encrypted store.
        SharedPreferences sp = mContext.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        String token = sp.getString(TOKEN, "");
        String language = sp.getString("Solo.Language", null);

        sp.edit().remove(TOKEN).commit();
        sp.edit().remove("Solo.Language").commit();

        // A missing token reads as "" and a missing language as null; both are skipped, so the
        // encrypted values already stored survive.
        SoloAuth.getInstance().login(token);
        SoloAuth.getInstance().setLanguage(language);
    }


}
