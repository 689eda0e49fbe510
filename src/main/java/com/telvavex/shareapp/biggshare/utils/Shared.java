package com.telvavex.shareapp.biggshare.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * App-wide singleton over the app's preferences.
 */
public class Shared {
    private static Shared instance;
    private SharedPreferences preferences;

    public static Shared getInstance() {
        if (instance == null) {
            instance = new Shared();
        }
        return instance;
    }

    public void initPref(Context context) {
        preferences = context.getSharedPreferences("Share_all_pref", Context.MODE_PRIVATE);
    }

    /**
     * True below Android 6, where permissions are granted at install time.
     */
    public boolean isNotMarshMallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
