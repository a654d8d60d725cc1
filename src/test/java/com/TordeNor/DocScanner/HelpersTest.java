/*
 * Tests Main_Activity's share, mail, link and permission helpers, IDAdConstants.storetime's daily
 * reset of the AppPref count, and FbAd.isInternetOn. next() takes the next queued started-activity
 * intent from Robolectric, so each call consumes one intent and the asserts must follow the order
 * in which the helpers run.
 */
package com.TordeNor.DocScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.TordeNor.DocScanner.activities.FbAd;
import com.TordeNor.DocScanner.activities.Main_Activity;
import com.TordeNor.DocScanner.utils.AppPref;
import com.TordeNor.DocScanner.utils.IDAdConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void mainScreenHelpersStartTheirIntents() {
        Main_Activity a = Robolectric.setupActivity(Main_Activity.class);
        a.shareapp();
        // shareapp starts a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT
        // extra.
        Intent share = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + a.getPackageName()));

        a.EmailUs("Nice app");
        Intent mail = next(a);
        assertEquals("mailto", mail.getData().getScheme());
        // The mail body starts with the caller's text, followed by a blank line and then the
        // device details.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Nice app\n\nDevice Manufacturer"));

        a.uriparse("https://example.org/x");
        assertEquals("https://example.org/x", next(a).getDataString());

        a.requestPermission();
        // Robolectric records the runtime permission request as a started
        // ACTION_REQUEST_PERMISSIONS intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(a).getAction());
        // A final denial shows the settings prompt, whose OK opens this app's settings page.
        a.onRequestPermissionsResult(1005, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets work posted by the dialog click run before the next intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(a).getAction());
    }

    @Test
    public void storetimeResetsTheCountOncePerDay() {
        Context ctx = Robolectric.setupActivity(Main_Activity.class);
        // A stored date in the past makes storetime reset the count to 0 and store today's date as
        // yyyy-MM-dd.
        AppPref.setStoreDate(ctx, "2000-01-01");
        AppPref.setCount(ctx, 5);
        IDAdConstants.storetime(ctx);
        assertEquals(0, AppPref.getCount(ctx));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), AppPref.getStoredate(ctx));
        // A second call on the same day leaves the count alone: 3 stays 3.
        AppPref.setCount(ctx, 3);
        IDAdConstants.storetime(ctx);
        assertEquals(3, AppPref.getCount(ctx));
    }

    @Test
    public void internetIsOffOnlyWhenNeitherNetworkIsUp() {
        Context ctx = Robolectric.setupActivity(Main_Activity.class);
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile down with Wi-Fi up reads as online; once Wi-Fi also goes down, it reads as
        // offline.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(FbAd.getInstance().isInternetOn(ctx));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(FbAd.getInstance().isInternetOn(ctx));
        // A Wi-Fi-only device has no mobile network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // A null mobile entry is handled without failing: offline while Wi-Fi is down, online once
        // Wi-Fi comes up.
        assertFalse(FbAd.getInstance().isInternetOn(ctx));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(FbAd.getInstance().isInternetOn(ctx));
    }
}
