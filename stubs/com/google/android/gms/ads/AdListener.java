// Stand-in for the AdMob ad listener (never called: no ad loads).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
