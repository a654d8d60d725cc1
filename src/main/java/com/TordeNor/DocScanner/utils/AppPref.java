/*
 * Reads and writes a few app flags and values in one private SharedPreferences file, always
 * through the application context. When a key was never written, each getter falls back to false,
 * an empty string or 0. Each setter writes a single key with commit, which applies the write
 * synchronously, so a read straight after sees the new value. The stored day and the count work as
 * a pair: IDAdConstants.storetime saves today's day string and resets the count to 0 whenever that
 * day changes.
 */
package com.TordeNor.DocScanner.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {
    /**
     * All keys below live in this one file, so renaming it would leave every previously stored
     * value unread.
     */
    static final String MyPref = "userPref";
    static final String IS_TERMS_ACCEPT = "IS_TERMS_ACCEPT";
    static final String IS_RATE_US = "IS_RATE_US";
    static final String storeDate = "Store_Date";
    static final String Count = "Count";
    static final String IS_ADFREE = "IS_ADFREE";

    public static boolean IsTermsAccept(Context context) {
        return context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).getBoolean(IS_TERMS_ACCEPT, false);
    }

    public static void setIsTermsAccept(Context context, boolean value) {
        SharedPreferences.Editor sharedPreferenceEditor = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).edit();
        sharedPreferenceEditor.putBoolean(IS_TERMS_ACCEPT, value);
        sharedPreferenceEditor.commit();
    }

    public static boolean ISRateUS(Context context) {
        return context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).getBoolean(IS_RATE_US, false);
    }

    public static void setRateUS(Context context, boolean value) {
        SharedPreferences.Editor sharedPreferenceEditor = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).edit();
        sharedPreferenceEditor.putBoolean(IS_RATE_US, value);
        sharedPreferenceEditor.commit();
    }

    /**
     * Holds the day string saved by IDAdConstants.storetime, in its yyyy-MM-dd form.
     */
    public static String getStoredate(Context context) {
        return context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).getString(storeDate, "");
    }

    public static void setStoreDate(Context context, String value) {
        SharedPreferences.Editor sharedPreferenceEditor = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).edit();
        sharedPreferenceEditor.putString(storeDate, value);
        sharedPreferenceEditor.commit();
    }

    /**
     * Defaults to 0 and is put back to 0 by storetime on each new day.
     */
    public static int getCount(Context context) {
        return context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).getInt(Count, 0);
    }

    public static void setCount(Context context, int value) {
        SharedPreferences.Editor sharedPreferenceEditor = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).edit();
        sharedPreferenceEditor.putInt(Count, value);
        sharedPreferenceEditor.commit();
    }


    public static boolean getIsAdfree(Context context) {
        return context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).getBoolean(IS_ADFREE, false);
    }

    public static void setIsAdfree(Context context, boolean value) {
        SharedPreferences.Editor sharedPreferenceEditor = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).edit();
        sharedPreferenceEditor.putBoolean(IS_ADFREE, value);
        sharedPreferenceEditor.commit();
    }

}
