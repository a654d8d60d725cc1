/*
 * Shows the list of stored card categories and lets the user add a new one through an in-layout
 * panel, picking its icon from a spinner. On first launch it seeds twelve default categories. Each
 * category stores an icon key, and a static ordered map turns that key into a drawable. Adding a
 * category, from the button or from the menu, happens only after the interstitial helper FbAd
 * calls back. Static methods run an AdMob interstitial held in static fields: LoadAd loads it,
 * BackPressedAd shows it once, and BackScreen notifies a stored listener and reloads the ad when
 * needed.
 */
package com.TordeNor.DocScanner.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TordeNor.DocScanner.R;
import com.TordeNor.DocScanner.adapters.CallAdapter;
import com.TordeNor.DocScanner.adapters.List_ImageAdapter;
import com.TordeNor.DocScanner.database.DatabaseHelper;
import com.TordeNor.DocScanner.interfaces.TwoButtonDialogListener;
import com.TordeNor.DocScanner.interfaces.adBackScreenListener;
import com.TordeNor.DocScanner.models.CategoryRowModel;
import com.TordeNor.DocScanner.preference.StoredPreferencesValue;
import com.TordeNor.DocScanner.utils.AppPref;
import com.TordeNor.DocScanner.utils.IDAdConstants;
import com.github.clans.fab.FloatingActionButton;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the spinner selection listener itself, so choosing an icon in the add panel updates
 * addImage directly.
 */
public class  Main_Activity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Both storage permissions are checked and requested as one group under request code 1005.
     */
    String[] PERMISSIONS = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    DatabaseHelper dbhelper;
    CallAdapter callAdapter;
    RecyclerView recyclerView;



    RelativeLayout rel_add_dialog;
    EditText edt_category;
    TextView txt_cat;
    FloatingActionButton fab;
    Button btn_add,img_close;
    // Initially set image id : store in DB
    int addImage = 1;
    /**
     * Kept in a field so the OK handler of the permission alert can dismiss the dialog that
     * builder.show() returned.
     */
    AlertDialog mMyDialog;

    RecyclerView recyclerTypes;
    List_ImageAdapter list_imageAdapter;
    Spinner spin_image;
    List<CategoryRowModel> cardget_image;
    /**
     * Backs callAdapter; new categories are appended here as well as saved to the database, and
     * the list is filled from the database only in onCreate.
     */
    ArrayList<CategoryRowModel> catList;

    Activity home_activity = null;

    /**
     * Static so BackPressedAd and BackScreen can use it without an activity instance; it stays
     * null until LoadAd runs while the app is not ad-free.
     */
    public static InterstitialAd admob_interstitial;
    /**
     * Set by BackPressedAd and invoked by BackScreen each time an ad closes or is skipped.
     */
    private static adBackScreenListener mAdBackScreenListener;



    /**
     * Rebuilt by getEntryUIChooseImageList; onItemSelected indexes into whichever list was built
     * last.
     */
    static ArrayList<Map.Entry<Integer, Integer>> entries;
    /**
     * A LinkedHashMap keeps insertion order, so iteration yields keys 1 to 13 in order and spinner
     * position n matches key n + 1.
     */
    private static LinkedHashMap<Integer, Integer> entryUIChooseImage = new LinkedHashMap<>();

    static {
        entryUIChooseImage.put(1, R.drawable.driving_card);
        entryUIChooseImage.put(2, R.drawable.passport);
        entryUIChooseImage.put(3, R.drawable.rc_book);
        entryUIChooseImage.put(4, R.drawable.debit_card);
        entryUIChooseImage.put(5, R.drawable.credit_card);
        entryUIChooseImage.put(6, R.drawable.busines_card);
        entryUIChooseImage.put(7, R.drawable.shopping_card);
        entryUIChooseImage.put(8, R.drawable.office_id_card);
        entryUIChooseImage.put(9, R.drawable.transport_card);
        entryUIChooseImage.put(10, R.drawable.insurance_card);
        entryUIChooseImage.put(11, R.drawable.aadhar_card);
        entryUIChooseImage.put(12, R.drawable.voting_card);
        entryUIChooseImage.put(13, R.drawable.others_card);
    }
    String title="How was your experience with us?";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dbhelper = new DatabaseHelper(this);

        // Defaults are seeded only once, because firstdefaultinsert clears the first-launch flag.
        if (StoredPreferencesValue.isFirstLaunch(this)) {
            firstdefaultinsert();
        }
        RelativeLayout adContainer = findViewById(R.id.bannerAdContainer);
        // The banner is created in code, added to its container, and only then loaded, at the
        // fixed 50dp banner height.
        com.facebook.ads.AdView bannerAd = new com.facebook.ads.AdView(Main_Activity.this, getString(R.string.fb_banner),
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        // Preloads the interstitial so it may already be ready when BackPressedAd is called.
        LoadAd();
        toolbarset();

        home_activity = Main_Activity.this;

        catList = new ArrayList<>();
        // Categories are read from the database once; the adapter keeps this same list instance,
        // so later additions only need a notify call.
        catList.addAll(dbhelper.getcategory());

        recyclerView = findViewById(R.id.recyclerview);
        callAdapter = new CallAdapter(this, catList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(callAdapter);

        rel_add_dialog = findViewById(R.id.rel_dialog);
        rel_add_dialog.setVisibility(View.GONE);
        // Tapping the panel's own background hides it, just as the close button does.
        rel_add_dialog.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                rel_add_dialog.setVisibility(View.GONE);
            }
        });

        edt_category = findViewById(R.id.edt_category);
        txt_cat = findViewById(R.id.txt_cat);
        btn_add = findViewById(R.id.btn_add);
        img_close = findViewById(R.id.img_close);
        fab = findViewById(R.id.fab);
        spin_image = findViewById(R.id.spin_image);

        // The floating button only reveals the panel; the spinner gets its adapter and listener
        // through the menu path in onOptionsItemSelected.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_add_dialog.setVisibility(View.VISIBLE);
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All of the add logic runs inside the callback, so nothing is saved until the
                // interstitial helper calls back.
                FbAd.getInstance().displayInterstitial(Main_Activity.this, new FbAd.MyCallback() {
                    @Override
                    public void callbackCall() {
                        // Emptiness is tested on the trimmed text, but the untrimmed text is
                        // saved. For example, "  Gym " passes and is stored with its spaces, while
                        // "   " shows the toast and leaves the panel open.
                        if (!edt_category.getText().toString().trim().equals("")) {
                            rel_add_dialog.setVisibility(View.GONE);
                            // Writes to the database first, then builds the in-memory row from
                            // addcategory's return value, the chosen icon key and the title.
                            catList.add(new CategoryRowModel(dbhelper.addcategory(edt_category.getText().toString(), addImage), addImage, edt_category.getText().toString()));
                            callAdapter.notifyDataSetChanged();
                            // Only the text is cleared; addImage is not reset, so the next
                            // category starts with the last chosen icon key.
                            edt_category.setText(null);
                        } else {
                            Toast.makeText(getApplicationContext(), "Enter card title..", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_add_dialog.setVisibility(View.GONE);
            }
        });
    }

    public void firstdefaultinsert() {

        String[] arr = new String[]{"Passport", "Shopping Cards", "Driving Licence", "Business Card", "RC Book",
                                    "Office ID card", "Debit Card", "Credit Card", "Transport Card", "Insurance Card", "Aadhar Card",
                                    "Voting Card"};
        // Pairs with arr by index: index 0, "Passport", gets key 2, which maps to
        // R.drawable.passport. Both arrays must keep the same length and order, since the loop
        // reads img_arr[i] for every title. Key 13 is not used by the defaults.
        int[] img_arr = new int[]{2, 7, 1, 6, 3, 8, 4, 5, 9, 10, 11, 12};

        if (dbhelper != null) {
            for (int i = 0; i < arr.length; i++) {
                dbhelper.addcategory(arr[i], img_arr[i]);
            }
        }
        // The flag is cleared even when dbhelper is null, so seeding is attempted at most once.
        StoredPreferencesValue.setFirstLaunch(Main_Activity.this, false);
    }


    public void toolbarset() {
        Toolbar toolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);
    }

    @Override public void onResume() {
        super.onResume();
        // Only redraws catList as it is held; the list is not re-read from the database here.
        callAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true below API 23, where permissions are granted at install time, and also when
     * context or permissions is null. Otherwise it returns false at the first permission not
     * granted.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermissions(this, PERMISSIONS)) {
                // Request code 1005 is the one handled in onRequestPermissionsResult.
                requestPermissions(PERMISSIONS, 1005);
            }
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int solve = 0;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1005: {
                int length = permissions.length;
                for (int index = 0; index < length; index++) {
                    String permission = permissions[index];
                    // Any denial without a rationale shows the settings alert, sets solve to 2 and
                    // stops the loop, which overrides an earlier 1. A re-request happens only when
                    // every denial still allows a rationale. For example, read denied with a
                    // rationale (1) and then write denied with never-ask (2) shows the alert and
                    // does not re-request.
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                        boolean showRationale = false;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showRationale = shouldShowRequestPermissionRationale(permission);
                        }
                        if (!showRationale) {
                            show_alert();
                            solve = 2;
                            break;
                        } else {
                            solve = 1;
                        }
                    }
                }
                break;
            }
        }
        if (solve == 1) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1005);
        }
    }

    public void show_alert() {
        // The dialog cannot be cancelled, so the only way out is OK, which opens this package's
        // app-details settings page where the user can grant the permissions by hand.
        AlertDialog.Builder builder = new AlertDialog.Builder(Main_Activity.this);
        builder.setMessage("This application requires permission. Please ensure that this is " + "enabled in settings, then press the back button to continue ");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface p1, int p2) {
                final Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", Main_Activity.this.getPackageName(), null));
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(i, 1005);
                mMyDialog.dismiss();
            }
        });
        mMyDialog = builder.show();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_add: {

                FbAd.getInstance().displayInterstitial(this, new FbAd.MyCallback() {
                    @Override
                    public void callbackCall() {
                        // for getting image list
                        cardget_image = new ArrayList<>();
                        cardget_image.addAll(catList);

                        // getEntryUIChooseImageList on the next line builds entries before the
                        // spinner gets its adapter, so the selection callback has a list to index.
                        spin_image.setOnItemSelectedListener(Main_Activity.this);
                        list_imageAdapter = new List_ImageAdapter(getApplicationContext(), getEntryUIChooseImageList());

                        spin_image.setAdapter(list_imageAdapter);
                        list_imageAdapter.notifyDataSetChanged();
                        rel_add_dialog.setVisibility(View.VISIBLE);
                    }
                });
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The key must be between 1 and 13; for any other key get returns null, and unboxing it throws
     * NullPointerException.
     */
    public static int getEntryUIChooseImageByKey(int key) {
        return entryUIChooseImage.get(key);
    }

    /**
     * Returns a new ArrayList in the map's order and also replaces the static entries list that
     * onItemSelected reads.
     */
    public static ArrayList<Map.Entry<Integer, Integer>> getEntryUIChooseImageList() {
        entries = new ArrayList<>(entryUIChooseImage.entrySet());
        return entries;
    }

    public void uriparse(String Url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
        // NO_HISTORY keeps the viewer out of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK
        // opens it as its own task.
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            // no app can open the link, fall back to the store page
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
            startActivity(intent);
        }
    }

    public void shareapp() {
        try {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "ID Card Wallet - Card Holder\n");

            // The message ends with a store listing link built from this app's package name.
            String shareMessage = "ID Card Wallet - Card Holder\n" +
                    "Store your ID card info such as Passport, RC Book, Driving Licensee at one place\n" +
                    "- 100% data security as it stored in private android storage offline\n" +
                    "- Add your all cards at one safe place, add multiple ids or cards\n" +
                    "- Organized Cards, Easy to find all documents at one place\n" +
                    "- Add your card front and back, save you card info\n" +
                    "- List of Cards Details (for all family members)\n\n" +
                    "https://play.google.com/store/apps/details?id="
                    + getPackageName();
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
            // Shown through a chooser; any exception is only logged and the user sees nothing.
            startActivity(Intent.createChooser(shareIntent, "Share via"));

        } catch (Exception e) {
            Log.d("", e.toString());
        }
    }

    public void EmailUs(String feedbackMessage) {
        try {
            String deviceModel = Build.MODEL;
            String deviceManufacturer = Build.MANUFACTURER;//Manufacturer

            String MY_EMAIL = "support@studio.example";

            // A mailto ACTION_VIEW intent targets mail apps; the body is the caller's feedback
            // followed by the device maker, model and Android release, each on its own line.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + MY_EMAIL));
            String deviceDetail = "\n\nDevice Manufacturer : " + deviceManufacturer
                    + "\nDevice Model : " + deviceModel
                    + "\nAndroid Version : " + Build.VERSION.RELEASE;

            intent.putExtra(Intent.EXTRA_SUBJECT, "Your Suggestion & FeedBack" + " - " + getString(R.string.app_name) + "(" + getPackageName() + ")");
            intent.putExtra(Intent.EXTRA_TEXT, feedbackMessage + deviceDetail);

            // Started with request code 9; failures such as no mail app are caught and only
            // logged.
            startActivityForResult(intent, 9);
        } catch (Exception e) {
            Log.d("", e.toString());
        }
    }

    @Override public void onItemSelected(AdapterView<?> parent, View view, int location, long id) {
        // The spinner position maps into entries, which holds the map entries in insertion order,
        // so position 0 gives key 1 and position 12 gives key 13. The stored value is that key,
        // not the drawable id. entries must be set by getEntryUIChooseImageList before any
        // selection arrives.
        addImage = entries.get(location).getKey();
    }

    @Override public void onNothingSelected(AdapterView<?> parent) {

    }

    public static void LoadAd() {
        try {
            // Skipped entirely when the ad-free flag is set. Each call otherwise replaces
            // admob_interstitial with a new instance, and the application context from
            // App.getInstance is used so the static field holds no activity.
            if (!AppPref.getIsAdfree(App.getInstance())) {
                Log.d("Loadad", "called");
                admob_interstitial = new InterstitialAd(App.getInstance());
                AdRequest adRequest;
                // When IDAdConstants.npaflag is set, the "npa" extra of "1" asks AdMob for
                // non-personalized ads.
                if (IDAdConstants.npaflag) {
                    Log.d("NPA", IDAdConstants.npaflag + "");
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                } else {
                    Log.d("NPA", IDAdConstants.npaflag + "");
                    adRequest = new AdRequest.Builder().build();
                }
                admob_interstitial.loadAd(adRequest);
                // Only the close event is handled; closing an ad goes on to BackScreen, which runs
                // the waiting screen action.
                admob_interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        BackScreen();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void BackScreen() {
        if (mAdBackScreenListener != null)
            mAdBackScreenListener.BackScreen();
        // Reloads only when no ad has been shown yet and none is loaded; once isAdShown is true,
        // nothing here loads another ad.
        if (!IDAdConstants.isAdShown && (admob_interstitial == null || !admob_interstitial.isLoaded())) {
            LoadAd();
        }
    }

    /**
     * There are three outcomes. With no interstitial, or one not loaded or already shown, the
     * listener's action runs at once. With a loaded ad not yet shown, the ad is displayed and the
     * action runs when it closes.
     */
    public static void BackPressedAd(adBackScreenListener mAdBackScreenlistener) {
        mAdBackScreenListener = mAdBackScreenlistener;
        if (admob_interstitial == null) {
            BackScreen();
        } else if (admob_interstitial.isLoaded() && !IDAdConstants.isAdShown) {
            try {
                admob_interstitial.show();
            } catch (Exception e) {
                BackScreen();
            }
            // The flag is set even when show threw and BackScreen already ran, so a failed show
            // also counts as shown.
            IDAdConstants.isAdShown = true;
        } else {
            BackScreen();
        }
    }

    private void showNPADialog() {
        // The dialog's choice is saved as personalized or non-personalized consent, and setnpa
        // then updates the ad flag from it; cancel leaves consent unchanged.
        IDAdConstants.showPersonalizeDialog(false, Main_Activity.this, getString(R.string.app_name), getString(R.string.app_description1), getString(R.string.app_description2), getString(R.string.app_description3), new TwoButtonDialogListener() {
            @Override
            public void onOk(boolean status) {
                if (status) {
                    ConsentInformation.getInstance(Main_Activity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                } else {
                    ConsentInformation.getInstance(Main_Activity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                }

                IDAdConstants.setnpa(Main_Activity.this);
            }

            @Override
            public void onCancel() {

            }
        });
    }


}
