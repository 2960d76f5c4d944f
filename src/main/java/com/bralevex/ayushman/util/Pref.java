/*
 * Thin wrapper over the app's default SharedPreferences. Each save writes one typed value and
 * commits it at once; each read returns the stored value or the caller's default. ClearPref
 * removes every key in that same file. Instances hold no state, so any instance reads and writes
 * the same data.
 */
package com.bralevex.ayushman.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Pref {

    public final static String PREFS_TOKEN = "";

    public void saveToPrefs(Context context, String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously before returning, so a read right after sees the value, at
        // the cost of blocking the calling thread.
        editor.commit();
    }

    public void saveToPrefsInt(Context context, String key, Integer value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public void saveToPrefsLong(Context context, String key, long value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void saveToPrefsBoolean(Context context, String key, Boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public String getFromPrefs(Context context, String key, String defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // Reading a key that holds another type throws ClassCastException; it is caught here
            // and the default is returned.
            return prefs.getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public Integer getFromPrefsInt(Context context, String key, Integer defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // Unboxing a null default throws inside the try, so in that case null is returned
            // rather than thrown.
            return prefs.getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public long getFromPrefsLong(Context context, String key, long defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            return prefs.getLong(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public Boolean getFromPrefsBoolean(Context context, String key, Boolean defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Removes every key in the default preferences file, not only those written through this
     * class.
     */
    public Boolean ClearPref(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            editor.clear();
            editor.commit();
            // Returns true whenever no exception is thrown; commit's own success flag is not
            // checked.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
