/*
 * Holds one shared interstitial ad and makes navigation wait on it. Callers pass a callback to
 * displayInterstitial, and it runs either after the ad is dismissed or at once when no ad is
 * ready. loadInterstitialAds must be called first to create the ad; until then, display only runs
 * the callback. The isLoad flag marks that a load was requested and has not failed, so display
 * starts a new load only after an error. The network and soft-keyboard helpers share no state with
 * the ad code.
 */
package com.TordeNor.DocScanner.activities;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.TordeNor.DocScanner.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FbAd {
    /**
     * Created on the first getInstance call; each later call returns the same object.
     */
    private static FbAd mInstance;
    public InterstitialAd interstitial;
    AdView mAdView;
    /**
     * Continuation for the current display request. It is cleared right after it runs, so each
     * callback fires at most once.
     */
    MyCallback myCallback;
    public int counter = 0;
    /**
     * Set when a load is requested and cleared by onError; displayInterstitial reads it to decide
     * whether to request another load.
     */
    boolean isLoad = false;
    public static FbAd getInstance() {

        if (mInstance == null) {
            mInstance = new FbAd();
        }
        return mInstance;
    }



    /**
     * Each call replaces interstitial with a new ad built from the placement id in the string
     * resources and starts loading it.
     */
    public void loadInterstitialAds(final Context context){


        interstitial = new InterstitialAd(context, context.getString(R.string.fb_interstial_ad));
        interstitial.loadAd();
        isLoad = true;
        interstitial.setAdListener(new InterstitialAdListener(){
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FBAD", "Inter Display");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Running the pending callback here makes the caller's next step wait until the
                // user closes the ad; a new load then starts for the next display.
                if(myCallback != null) {
                    myCallback.callbackCall();
                    myCallback=null;
                }
                interstitial.loadAd();
                isLoad = true;
                Log.e("FBAD", "Inter Dismiss");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Clearing the flag lets the next displayInterstitial call start a fresh load.
                isLoad = false;
                Log.e("FBAD", "Inter Error");

                Log.e("onAdFailedToLoad_F", "-");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FBAD", "Inter Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("FBAD", "Inter Clicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("FBAD", "Inter Impression");
            }

        });


    }



    public interface MyCallback {
        void callbackCall();
    }


    /**
     * Stores the callback and then picks a case. A loaded ad is shown and the callback waits for
     * dismissal. An ad that is not loaded runs the callback now, and first starts a new load if
     * isLoad is false. With no ad created, the callback runs now.
     */
    public void displayInterstitial(Context context, MyCallback callback) {

        myCallback=callback;
        if(interstitial != null){
            if (interstitial.isAdLoaded()) {
                interstitial.show();
            } else {

                if (!isLoad && !interstitial.isAdLoaded()) {
                    interstitial.loadAd();
                    isLoad = true;
                    if(myCallback != null) {
                        myCallback.callbackCall();
                        myCallback=null;
                    }
                } else {
                    if(myCallback != null) {
                        myCallback.callbackCall();
                        myCallback=null;
                    }
                }
            }

        }else {
            if(myCallback != null) {
                myCallback.callbackCall();
                myCallback=null;
            }
        }
    }


    /**
     * CONNECTING counts as online. getNetworkInfo returns null on devices without that network
     * type, which counts as disconnected.
     */
    public boolean isInternetOn(Context context) {
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobileState = mobile == null ? NetworkInfo.State.DISCONNECTED : mobile.getState();
        NetworkInfo.State wifiState = wifi == null ? NetworkInfo.State.DISCONNECTED : wifi.getState();

        // A CONNECTED or CONNECTING state on either mobile or wifi counts as online; every other
        // combination returns false.
        if (mobileState == NetworkInfo.State.CONNECTED ||
                mobileState == NetworkInfo.State.CONNECTING ||
                wifiState == NetworkInfo.State.CONNECTING ||
                wifiState == NetworkInfo.State.CONNECTED) {
            return true;
        } else if (
                mobileState == NetworkInfo.State.DISCONNECTED ||
                        wifiState == NetworkInfo.State.DISCONNECTED) {
            return false;
        }

        return false;
    }

    /**
     * The context is cast to Activity, so it must be one; when no view has focus, the keyboard is
     * left as it is.
     */
    public void hideKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (((Activity) context).getCurrentFocus()!=null){
            inputMethodManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getApplicationWindowToken(),0);}
    }

    public void showKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so calling this while the keyboard is shown
        // can hide it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
