/*
 * Holds app-wide ad state in static fields and offers helpers around it. These are a daily reset
 * of the stored ad count, a consent dialog for personalized or non-personalized ads, a link opener
 * with a store fallback, and a sync of npaflag from the consent SDK's stored status. The static
 * fields are shared by every caller in the process and are not saved, so they start from their
 * initial values on each launch.
 */
package com.TordeNor.DocScanner.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.TordeNor.DocScanner.R;
import com.TordeNor.DocScanner.activities.IDCardDisclosure;
import com.TordeNor.DocScanner.interfaces.TwoButtonDialogListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IDAdConstants {

    /**
     * showcount and adCountlimit start at 6 and 2 but are plain public statics, so any code may
     * change them at run time.
     */
    public static boolean isAdShown = false;
    public static int adCount = 0;
    public static boolean npaflag = false;
    public static int showcount = 6 ;
    public static int adCountlimit = 2 ;
    public static boolean isCardCreated = false;
    static {
        System.loadLibrary("native-lib");
    }
    /**
     * If the saved day string differs from today's yyyy-MM-dd string, today is saved and the count
     * is set to 0, so the count restarts once per calendar day in the device's time zone.
     */
    public static void storetime(Context ctx){

        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Log.d("Date", date);

        String storedDate = AppPref.getStoredate(ctx);
        if (!storedDate.equalsIgnoreCase(date)) {
            AppPref.setStoreDate(ctx, date);
            AppPref.setCount(ctx, 0);
        }

    }

    /**
     * Shows the personalization choice with the given texts. The dialog cannot be canceled by back
     * or outside taps, so it closes only through its two buttons, and each of them calls the
     * listener.
     */
    static public void showPersonalizeDialog(boolean isFromSettings, Context ctx, String title, String desc1, String desc2, String desc3, TwoButtonDialogListener buttonDialogListener) {
        //Creating a custom Dialog Box
        final Dialog dialog = new Dialog(ctx);
        //Settings with dialog components
        dialog.setContentView(R.layout.alert_dialog_addmob);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final TextView txtDesc1 = dialog.findViewById(R.id.txtDesc1);
        final TextView txtDesc2 = dialog.findViewById(R.id.txtDesc2);
        final TextView txtDesc3 = dialog.findViewById(R.id.txtDesc3);
        final TextView txtprivacy = dialog.findViewById(R.id.txtprivacy);
        final RadioButton radioPersonalized = dialog.findViewById(R.id.radioPersonalized);
        final RadioButton radioNonPersonalized = dialog.findViewById(R.id.radioNonPersonalized);
        final RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup);
        final Button btnCancel = dialog.findViewById(R.id.btnCancel);
        final Button btnOk = dialog.findViewById(R.id.btnOk);
        final TextView txtheader = dialog.findViewById(R.id.txtTitle);
        txtheader.setText(title);
        txtDesc1.setText(desc1);
        txtDesc2.setText(desc2);
        txtDesc3.setText(desc3);
        txtprivacy.setText("Learn how " + ctx.getResources().getString(R.string.app_name) + " and our partners collect and use data.");
        txtprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uriparse(IDCardDisclosure.strPrivacyUri, ctx);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                buttonDialogListener.onCancel();
            }
        });

        // Outside settings, the radio buttons start from the consent SDK's stored status; from
        // settings none is preselected.
        if (!isFromSettings) {
            Log.d(" consentStatus setti", ConsentInformation.getInstance(ctx).getConsentStatus() + "");
            radioNonPersonalized.setChecked(ConsentInformation.getInstance(ctx).getConsentStatus() == ConsentStatus.NON_PERSONALIZED);
            radioPersonalized.setChecked(ConsentInformation.getInstance(ctx).getConsentStatus() == ConsentStatus.PERSONALIZED);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Only the personalized button counts as true; the non-personalized button and no
                // choice at all both give false.
                if (radioGroup.getCheckedRadioButtonId() == R.id.radioPersonalized) {
                    buttonDialogListener.onOk(true);
                } else {
                    buttonDialogListener.onOk(false);
                }
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    public static void uriparse(String url, Context ctx) {
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Opens the link as its own document in a separate task and keeps it out of history.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // If no app can handle the link, a fixed store developer page is opened instead.
        try {
            ctx.startActivity(myIntent);
        } catch (ActivityNotFoundException e) {

            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));
        }
    }
    /**
     * Sets npaflag from the stored consent: PERSONALIZED clears it, NON_PERSONALIZED sets it, and
     * any other status, such as unknown, leaves its last value.
     */
    public static void setnpa(Context context){
        if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.PERSONALIZED) {
            npaflag =false;
        }

        if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            npaflag =true;
        }
        Log.d("consentStatus setting", ConsentInformation.getInstance(context).getConsentStatus() + "");

    }



}
