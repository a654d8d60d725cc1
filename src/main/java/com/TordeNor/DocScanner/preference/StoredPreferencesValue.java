/*
 * Keeps the app's lock settings in one private SharedPreferences file, opened through the
 * application context so that any Context passed in reaches the same file. Each getter supplies a
 * default for a key that was never written: true for both first-launch flags, an empty string for
 * a password key, 0 for the question position and "0" for the answer. The password and PIN-chosen
 * flag methods take their key from the caller, while the other values use the fixed keys below.
 */
package com.TordeNor.DocScanner.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static accessors over the "securePref" preferences file: the PIN, the first-launch flags and the
 * security question. Every setter writes with commit.
 */
public class StoredPreferencesValue {
    /**
     * Every accessor opens this file name; changing it would make all stored values read back as
     * their defaults.
     */
    static final String MyPref = "securePref";
    static final String IS_FIRST_LAUNCH = "IS_FIRST_LAUNCH";
    static final String SECURITY_QUE = "SECURITY_QUE";
    static final String SECURITY_QUES_ANS = "SECURITY_QUES_ANS";

    /**
     * True until Main_Activity has seeded the default categories.
     */
    public static boolean isFirstLaunch(Context context) {
        // The default of true makes a fresh install, or one whose data was cleared, read as a
        // first launch.
        return context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).getBoolean(IS_FIRST_LAUNCH, true);
    }

    public static void setFirstLaunch(Context context, boolean value) {
        SharedPreferences.Editor sharedPreferenceEditor = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).edit();
        sharedPreferenceEditor.putBoolean(IS_FIRST_LAUNCH, value);
        // commit writes before returning, so a read right after this sees the new value.
        sharedPreferenceEditor.commit();
    }

    public static String getPassword(String key, Context context) {
        // A key that was never set gives an empty string.
        return context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setPassword(String key, String value, Context context) {
        SharedPreferences.Editor sharedPreferenceEditor = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).edit();
        sharedPreferenceEditor.putString(key, value);
        sharedPreferenceEditor.commit();
    }

    /**
     * True until a PIN has been chosen.
     */
    public static boolean getIsAppFirstTimeLaunch(String key, Context context) {
        // The key comes from the caller, and any key not yet written reads as true.
        return context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).getBoolean(key, true);
    }

    public static void setIsAppFirstTimeLaunch(String key, boolean value, Context context) {
        SharedPreferences.Editor sharedPreferenceEditor = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).edit();
        sharedPreferenceEditor.putBoolean(key, value);
        sharedPreferenceEditor.commit();
    }

    /**
     * The position of the chosen question in the question spinner.
     */
    public static int getSecurityQue(Context context) {
        // 0 comes back both for the first spinner entry and when nothing was saved, so this getter
        // cannot tell the two apart.
        return context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).getInt(SECURITY_QUE, 0);
    }

    public static void setSecurityQue(Context context, int value) {
        SharedPreferences.Editor sharedPreferenceEditor = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).edit();
        sharedPreferenceEditor.putInt(SECURITY_QUE, value);
        sharedPreferenceEditor.commit();
    }

    /**
     * "0" while no security answer has been set.
     */
    public static String getSecurityQuesAns(Context context) {
        return context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).getString(SECURITY_QUES_ANS, "0");
    }

    public static void setSecurityQuesAns(Context context, String value) {
        SharedPreferences.Editor sharedPreferenceEditor = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE).edit();
        sharedPreferenceEditor.putString(SECURITY_QUES_ANS, value);
        sharedPreferenceEditor.commit();
    }
}
