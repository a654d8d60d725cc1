package com.TordeNor.DocScanner.activities;

import android.app.Application;

/**
 * The application object; Main_Activity.LoadAd reaches it through getInstance.
 */
public class App extends Application {
    private static App mInstance;

    public static App getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }
}
