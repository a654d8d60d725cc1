/*
 * Robolectric tests for the ad and consent code. The first test checks that the main and card
 * screens each put one view into their banner container, and that the interstitial and back-press
 * ad calls run their continuation callback each time, whether an interstitial was loaded or not.
 * The second test picks the non-personalised option in the consent dialog, then checks that a
 * non-personalised consent status makes setnpa raise the npa flag.
 */
package com.TordeNor.DocScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.TordeNor.DocScanner.activities.FbAd;
import com.TordeNor.DocScanner.activities.IDCardActivity;
import com.TordeNor.DocScanner.activities.Main_Activity;
import com.TordeNor.DocScanner.interfaces.TwoButtonDialogListener;
import com.TordeNor.DocScanner.interfaces.adBackScreenListener;
import com.TordeNor.DocScanner.utils.IDAdConstants;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannersShowAndAdsNeverBlockTheFlow() {
        Main_Activity main = Robolectric.setupActivity(Main_Activity.class);
        // Each screen must have added exactly one view to its banner container.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.bannerAdContainer)).getChildCount());
        Intent insert = new Intent(main, IDCardActivity.class).putExtra("isforInsert", true)
                .putExtra("categoryId", "1").putExtra("categoryName", "X");
        IDCardActivity card = Robolectric.buildActivity(IDCardActivity.class, insert).setup().get();
        assertEquals(1, ((ViewGroup) card.findViewById(R.id.bannerAdContainer)).getChildCount());

        // An array, so the anonymous callbacks can increment a count declared in the test method.
        final int[] runs = new int[1];
        FbAd.MyCallback callback = new FbAd.MyCallback() {
            @Override
            public void callbackCall() {
                runs[0]++;
            }
        };
        // One display before loading and one after; each must call the callback, which gives the
        // count of 2.
        FbAd.getInstance().displayInterstitial(main, callback);
        FbAd.getInstance().loadInterstitialAds(main);
        FbAd.getInstance().displayInterstitial(main, callback);
        assertEquals(2, runs[0]);

        // The back-press ad step must run its continuation too, raising the count to 3.
        Main_Activity.BackPressedAd(new adBackScreenListener() {
            @Override
            public void BackScreen() {
                runs[0]++;
            }
        });
        assertEquals(3, runs[0]);
    }

    @Test
    public void nonPersonalizedChoiceSetsNpaFlag() {
        Main_Activity main = Robolectric.setupActivity(Main_Activity.class);
        // A boxed value, so a null left at the end would show that onOk never ran.
        final Boolean[] chosen = new Boolean[1];
        IDAdConstants.showPersonalizeDialog(false, main, "T", "1", "2", "3", new TwoButtonDialogListener() {
            @Override
            public void onOk(boolean status) {
                chosen[0] = status;
            }

            @Override
            public void onCancel() {
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioNonPersonalized).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        // onOk receives false for the non-personalised choice, and pressing OK closes the dialog.
        assertEquals(Boolean.FALSE, chosen[0]);
        assertFalse(dialog.isShowing());

        // The flag is static, so it is reset first; the assertion then shows setnpa raised it from
        // the consent status and not from a leftover value.
        IDAdConstants.npaflag = false;
        ConsentInformation.getInstance(main).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        IDAdConstants.setnpa(main);
        assertTrue(IDAdConstants.npaflag);
    }
}
