/*
 * Lets the user create, view, edit or delete a card made of a title and up to two images, front
 * and back, held as JPEG byte arrays. The intent extra "isforInsert" picks the mode: insert starts
 * empty, while edit loads the card from DatabaseHelper into cardgetsets and the two image byte
 * fields. Tapping a side image goes through permission checks, then either shows a gallery or
 * camera chooser (insert mode, or after the update menu item) or opens ViewImageActivity on cache
 * copies of the stored images. A picked image goes through EasyImage, then a free-style UCrop, and
 * the cropped file's bytes land on the side named by isFrontSelected. The add, update and delete
 * menu items then write, change or remove the database row and set a result code.
 */
package com.TordeNor.DocScanner.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.TordeNor.DocScanner.R;
import com.TordeNor.DocScanner.database.DatabaseHelper;
import com.TordeNor.DocScanner.imagePicker.DefaultCallback;
import com.TordeNor.DocScanner.imagePicker.EasyImage;
import com.TordeNor.DocScanner.models.Cardgetset;
import com.TordeNor.DocScanner.utils.App_Constant;
import com.TordeNor.DocScanner.utils.IDAdConstants;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class IDCardActivity extends AppCompatActivity {


    Toolbar toolbar;
    /**
     * Last bitmap decoded in setCroppedImage, kept only to set it on the chosen side's ImageView.
     */
    Bitmap bitmap;
    TextView toolbar_title;
    /**
     * Filled by getDataForUpdate; updatedata and getDataForUpdate read element 0, so in edit mode
     * the query must return at least one row.
     */
    List<Cardgetset> cardgetsets;
    EditText edt_name;
    ImageView img_front, img_back, frontadd, backadd, delete_front, delete_back;
    /**
     * Opened and closed inside setCroppedImage; it holds the cropped file's stream only while its
     * bytes are copied.
     */
    InputStream inst;

    /**
     * Set in onCreate to the current instance, so it refers to the most recently created
     * IDCardActivity.
     */
    public static Activity photo_click_activity;
    /**
     * Set by the image click listeners before requestPermission and read again after the
     * permission result and after the crop result. It decides which side gets the image, so
     * nothing may change it in between.
     */
    boolean isFrontSelected;
    /**
     * Path of the crop output, written in onActivityResult just before setCroppedImage reads it.
     */
    public static String cropPath;
    private static final String IMAGE_DIRECTORY_NAME = ".cardwallet";

    /**
     * Passed as the second argument to both EasyImage open calls.
     */
    public int GALLERY_INTENT_CODE = 1001;
    /**
     * All three are requested together under request code 1005, and hasPermissions needs every one
     * granted.
     */
    String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * A null array means that side has no image; addData refuses to save when both are null.
     */
    byte[] imageByte_front, imageByte_back;
    MenuItem update, delete, add;
    /**
     * Read from the "isforInsert" extra, which defaults to true, so a launch without the extra
     * opens in insert mode.
     */
    boolean isForInsert;
    String cardid;
    String categoryId, categoryName;
    DatabaseHelper databaseHelper;
    public static File destination_crop;
    /**
     * Kept so the dialog's own OK handler can dismiss it after starting the settings screen.
     */
    AlertDialog mMyDialog;
    LinearLayout line;
    /**
     * Base name of the crop output; every crop goes to SampleCropImage.jpg in the cache directory.
     */
    String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    /**
     * Lets the first updatedata call reuse the data onCreate already loaded; later calls reload
     * from the database.
     */
    boolean isFirstTimeUpdateCall = true;
    private String mImageFullPathAndName = "";
    /**
     * True from tapping update until a successful save in addData; while true, tapping an image
     * opens the chooser instead of the viewer.
     */
    boolean updateSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoclick);

        photo_click_activity = this;
        set();
        LoadAd();
        // Created before getDataForUpdate, which queries through this helper.
        databaseHelper = new DatabaseHelper(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Folder under external storage named after the app's name string; mkdirs creates any
        // missing parents.
        destination_crop = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/.crop_gallery_folder");
        if (!destination_crop.exists()) {
            destination_crop.mkdirs();
        }

        Intent i = getIntent();

        isForInsert = i.getBooleanExtra("isforInsert", true);
        // Insert mode takes its title from the category name; edit mode loads the card by its id
        // and shows the card name instead.
        if (isForInsert) {
            categoryId = i.getStringExtra("categoryId");
            categoryName = i.getStringExtra("categoryName");
            toolbar_title.setText(categoryName);
        } else {
            cardid = i.getStringExtra("CardId");
            categoryId = i.getStringExtra("categoryId");
            getDataForUpdate();

        }
        databaseHelper.getcard(categoryId).size();

        // Both image listeners record the side first, because the permission flow may finish later
        // in onRequestPermissionsResult and must still know which side was tapped.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFrontSelected = false;
                requestPermission();

            }
        });
        img_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFrontSelected = true;
                requestPermission();
            }
        });
        // The delete icons clear only the in-memory image; the database changes only when addData
        // saves.
        delete_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupDeleteFront();
            }
        });
        delete_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupDeleteBack();
            }
        });


    }

    /**
     * Serves both sides, since setImageBack also ends up here; which side gets the result is
     * settled later by isFrontSelected. Each button starts the picker and then dismisses the
     * dialog.
     */
    public void setUpImageDialogFront() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(IDCardActivity.this);
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.update_dialog, null);
        alertDialog.setView(view);
        TextView buttonokgallery = view.findViewById(R.id.buttonokgallery);
        TextView buttoncamera = view.findViewById(R.id.buttoncamera);

        final AlertDialog create = alertDialog.create();
        create.show();
        buttonokgallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("isClick", "isClick");
                EasyImage.openGallery(IDCardActivity.this, GALLERY_INTENT_CODE);

                create.dismiss();
            }
        });

        buttoncamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyImage.openCameraForImage(IDCardActivity.this, GALLERY_INTENT_CODE);
                create.dismiss();
            }
        });


        // Transparent window background so only the inflated layout's own background shows.
        create.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }


    /**
     * Builds a 50dp banner from the placement id in the fb_banner string, attaches it to
     * bannerAdContainer, then starts loading it.
     */
    private void LoadAd() {

        RelativeLayout adContainer = findViewById(R.id.bannerAdContainer);

        AdView adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);

        adView.loadAd();
    }


    /**
     * Binds the views and makes the toolbar the action bar with its built-in title hidden, so
     * toolbar_title is the visible title; the navigation arrow goes through onBackPressed to set
     * the result code.
     */
    public void set() {
        cardgetsets = new ArrayList<>();
        edt_name = findViewById(R.id.edt_name);
        line = findViewById(R.id.line);
        toolbar = findViewById(R.id.app_toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        img_front = findViewById(R.id.img_front);
        img_back = findViewById(R.id.img_back);
        frontadd = findViewById(R.id.frontadd);
        backadd = findViewById(R.id.backadd);
        delete_front = findViewById(R.id.delete_front);
        delete_back = findViewById(R.id.delete_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Decodes the whole array; callers here check for null first, because reading
     * imageBytes.length on null throws.
     */
    public static Bitmap getImage(byte[] imageBytes) {
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

    /**
     * Returns true below Android M or when context or permissions is null; otherwise it returns
     * false at the first permission not granted. For example, CAMERA granted but storage denied
     * gives false.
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

    /**
     * Below M, permissions are granted at install, so the image step runs at once. Otherwise a
     * missing permission requests all three under 1005, and the image step resumes in
     * onRequestPermissionsResult.
     */
    public void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermissions(IDCardActivity.this, PERMISSIONS)) {
                requestPermissions(PERMISSIONS, 1005);
            } else {
                if (isFrontSelected) {
                    setImageFront();
                } else {
                    setImageBack();
                }
            }
        } else {
            if (isFrontSelected) {
                setImageFront();
            } else {
                setImageBack();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // state 0 means every result was granted, 1 means a denial where a rationale may be shown
        // (ask again), and 2 means a denial without rationale, which opens the settings alert and
        // stops the loop. An empty result array, as for an interrupted request, leaves state 0 and
        // goes on to the image step.
        if (requestCode == 1005) {
            int state = 0;
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(permission)) {
                        // Show Rationale
                        state = 1;
                    } else {
                        // Permission Denied
                        state = 2;
                        show_alert();
                        break;
                    }
                }
            }
            switch (state) {
                case 1: {
                    // Request again
                    ActivityCompat.requestPermissions(this, PERMISSIONS, 1005);
                    break;
                }
                case 2: {
                    // Permission Denied
                    break;
                }
                default: {
                    if (isFrontSelected) {
                        setImageFront();
                    } else {
                        setImageBack();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Not cancelable, so the user must press OK, which opens this app's details page in system
     * settings. Returning from there does not resume the image step; this file's onActivityResult
     * acts only on crop results, so the user has to tap the image again.
     */
    public void show_alert() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage("This application requires permission. Please ensure that this is enabled in settings, then press the back button to continue ");
        b.setCancelable(false);
        b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", IDCardActivity.this.getPackageName(), null));
                IDCardActivity.this.startActivityForResult(i, 1005);
                mMyDialog.dismiss();
            }
        });
        mMyDialog = b.show();
    }


    /**
     * The bytes are copied first and the bitmap is decoded separately from the same file for
     * display, so the stored bytes are the crop's JPEG unchanged. On any exception it only logs,
     * and the side keeps its previous bytes and image.
     */
    public void setCroppedImage() {
        mImageFullPathAndName = cropPath;
        try {
            inst = getContentResolver().openInputStream(Uri.fromFile(new File(mImageFullPathAndName)));
            if (isFrontSelected) {
                imageByte_front = getBytes(inst);
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(mImageFullPathAndName)));
                img_front.setImageBitmap(bitmap);

            } else {
                imageByte_back = getBytes(inst);
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(mImageFullPathAndName)));
                img_back.setImageBitmap(bitmap);

            }
            inst.close();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs in two stages: EasyImage handles the gallery or camera result and starts UCrop, then a
     * later call with UCrop.REQUEST_CROP loads the cropped file into the side named by
     * isFrontSelected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                e.printStackTrace();
            }

            @Override
            public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {

                // Only the first picked file is cropped. The crop allows any aspect ratio, writes
                // JPEG, and caps the result at the screen size in pixels; on a 1080x2340 screen
                // the output is at most 1080 wide and 2340 high.
                String fileName = SAMPLE_CROPPED_IMAGE_NAME + ".jpg";
                UCrop.Options options = new UCrop.Options();
                options.setFreeStyleCropEnabled(true);
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                // The crop always writes to the same cache file, so each crop replaces the last
                // one. setCroppedImage copies the bytes out straight away, before another crop can
                // overwrite them.
                UCrop.of(Uri.fromFile(imageFiles.get(0)), Uri.fromFile(new File(getCacheDir(), fileName))).withOptions(options).withMaxResultSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels).start(IDCardActivity.this);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // A canceled camera capture can leave an empty photo file, so it is deleted; a
                // canceled gallery pick has nothing to remove.
                if (source == EasyImage.ImageSource.CAMERA_IMAGE) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getApplicationContext());
                    if (photoFile != null) {
                        photoFile.delete();
                    }
                }
            }
        });

        // A canceled or failed crop leaves the current image and bytes as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    Uri imagefile = UCrop.getOutput(data);
                    // A missing output URI ends handling without touching either side.
                    if (imagefile == null) {
                        return;
                    }
                    if (isFrontSelected) {

                        try {
                            cropPath = imagefile.getPath();
                            setCroppedImage();
                            // Shows that side's delete icon once the crop has been handed to
                            // setCroppedImage.
                            delete_front.setVisibility(View.VISIBLE);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    } else {
                        try {
                            cropPath = imagefile.getPath();
                            setCroppedImage();
                            delete_back.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }

                    break;

            }
        }
    }

    public Uri getOutputMediaFileUri(int type) {

        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Builds a Pictures/.cardwallet path named "image" plus a yyyyMMdd_HHmmss stamp plus ".jpg",
     * creating the directory if needed. Only type 10 gives a file; any other type, or a directory
     * that cannot be made, gives null. The file itself is not created.
     */
    private static File getOutputMediaFile(int type) {

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == 10) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "image" + timeStamp + ".jpg");

        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1; a 2500-byte file takes reads of
     * 1024, 1024 and 452. The caller owns the stream and closes it.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to cache/<name>.jpg, replacing any earlier file of
     * that name. The path is returned even if writing failed, which is only logged.
     */
    public static String tempFileImage(final Context context, final Bitmap bitmap, final String name) {
        File file = new File(context.getCacheDir(), name + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Throwable e) {
            Log.e(context.getClass().getSimpleName(), "Error writing file", e);
        }
        return file.getAbsolutePath();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * CARD_INSERT_CODE is returned in insert mode and CARD_EDIT_CODE in edit mode, the same codes
     * addData and deleteData use.
     */
    @Override
    public void onBackPressed() {
        if (isForInsert) {
            setResult(App_Constant.CARD_INSERT_CODE);
            finish();
        } else {
            setResult(App_Constant.CARD_EDIT_CODE);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * Inflates every item; onPrepareOptionsMenu decides which are visible.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_item, menu);

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btndelete:
                deleteData();
                break;
            // Hides update and delete while editing; addData shows them again after a successful
            // save.
            case R.id.btnupdate:
                update.setVisible(false);
                delete.setVisible(false);
                updateSelected = true;
                updatedata();
                break;
            case R.id.add:
                addData();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Caches the three MenuItem references that addData, updatedata and onOptionsItemSelected use,
     * so it must run before them. Each time the menu is prepared, visibility is set from
     * isForInsert alone.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        update = menu.findItem(R.id.btnupdate);
        delete = menu.findItem(R.id.btndelete);
        add = menu.findItem(R.id.add);
        if (isForInsert) {
            update.setVisible(false);
            delete.setVisible(false);
            add.setVisible(true);
        } else {
            update.setVisible(true);
            delete.setVisible(true);
            add.setVisible(false);
        }


        return true;
    }


    /**
     * Both modes require a non-blank title and at least one image; the stored name is the
     * untrimmed text.
     */
    public void addData() {
        if (isForInsert) {
            if (edt_name.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter card title..", Toast.LENGTH_SHORT).show();
            } else {
                if (imageByte_front == null && imageByte_back == null) {
                    Toast.makeText(getApplicationContext(), "Card Image can not be empty", Toast.LENGTH_SHORT).show();
                } else {
                    // Sets the shared flag before the row is written; the flag is read outside
                    // this file.
                    IDAdConstants.isCardCreated = true;
                    DatabaseHelper ec = new DatabaseHelper(this);
                    ec.addEntry(edt_name.getText().toString(), imageByte_front, imageByte_back, categoryId);
                    // CARD_INSERT_CODE marks the insert path and CARD_EDIT_CODE the edit or delete
                    // path, the same codes onBackPressed returns.
                    setResult(App_Constant.CARD_INSERT_CODE);
                    finish();


                }
            }
        } else {
            if (edt_name.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter card title..", Toast.LENGTH_SHORT).show();

            } else {
                if (imageByte_front == null && imageByte_back == null) {
                    Toast.makeText(getApplicationContext(), "Card Image can not be empty", Toast.LENGTH_SHORT).show();
                } else {
                    // A positive return counts as saved, and only then does the screen go back to
                    // view mode. Otherwise it stays in edit mode with no message.
                    long b = new DatabaseHelper(this).updatecard(cardid, edt_name.getText().toString(), imageByte_front, imageByte_back);
                    if (b > 0) {

                        add.setVisible(false);
                        line.setVisibility(View.GONE);
                        toolbar_title.setText(edt_name.getText().toString());
                        updateSelected = false;
                        frontadd.setVisibility(View.GONE);
                        backadd.setVisibility(View.GONE);
                        delete_front.setVisibility(View.GONE);
                        delete_back.setVisibility(View.GONE);
                        update.setVisible(true);
                        delete.setVisible(true);
                    }

                }
            }
        }
    }

    /**
     * Reloading on later calls drops any image changes from an earlier unsaved edit, because
     * getDataForUpdate overwrites both byte arrays from the database.
     */
    public void updatedata() {
        if (!isFirstTimeUpdateCall) {
            getDataForUpdate();
        }
        isFirstTimeUpdateCall = false;
        // Shows, for each side, the add icon if it is empty or the delete icon if it has an image.
        setupPlusIcon();
        img_front.setEnabled(true);
        img_back.setEnabled(true);
        add.setVisible(true);
        // Needs cardgetsets to hold a row, which getDataForUpdate filled in onCreate.
        if (cardgetsets.get(0).getName() != null) {
            edt_name.setText(cardgetsets.get(0).getName());
        }

        line.setVisibility(View.VISIBLE);

    }

    /**
     * Asks for confirmation first. OK deletes the row by cardid and finishes with CARD_EDIT_CODE;
     * cancel only closes the dialog.
     */
    public void deleteData() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.delete_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView buttoncanceldelete = dialog.findViewById(R.id.buttoncanceldelete);
        TextView buttonokdelete = dialog.findViewById(R.id.buttonokdelete);
        buttonokdelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                databaseHelper.deletecard(cardid);
                dialog.dismiss();
                setResult(App_Constant.CARD_EDIT_CODE);
                finish();


            }
        });
        buttoncanceldelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }


    /**
     * Replaces the list with the first matching row's data and puts the screen in view mode: the
     * edit line and add icons are hidden. getForUpdate must return at least one row here, since
     * the toolbar title reads element 0.
     */
    public void getDataForUpdate() {
        cardgetsets.clear();
        cardgetsets.addAll(databaseHelper.getForUpdate(cardid, categoryId));
        line.setVisibility(View.GONE);
        if (cardgetsets != null) {
            if (cardgetsets.size() > 0) {
                edt_name.setText(cardgetsets.get(0).getName());
            }
            toolbar_title.setText(cardgetsets.get(0).getName());

            if (cardgetsets.size() > 0) {
                imageByte_front = cardgetsets.get(0).getImage_front();
            }

            if (cardgetsets.size() > 0) {
                imageByte_back = cardgetsets.get(0).getImage_back();
            }

            // A side with no stored image keeps whatever its ImageView already showed.
            if (imageByte_front != null) {
                img_front.setImageBitmap(getImage(imageByte_front));

            }

            if (imageByte_back != null) {
                img_back.setImageBitmap(getImage(imageByte_back));
            }
            frontadd.setVisibility(View.GONE);
            backadd.setVisibility(View.GONE);

        }
    }

    /**
     * Keeps each side's add and delete icons exclusive: exactly one of the two is visible for each
     * side.
     */
    public void setupPlusIcon() {
        if (imageByte_front != null) {
            frontadd.setVisibility(View.GONE);
            delete_front.setVisibility(View.VISIBLE);
        } else {
            frontadd.setVisibility(View.VISIBLE);
            delete_front.setVisibility(View.GONE);
        }

        if (imageByte_back != null) {
            backadd.setVisibility(View.GONE);
            delete_back.setVisibility(View.VISIBLE);
        } else {
            backadd.setVisibility(View.VISIBLE);
            delete_back.setVisibility(View.GONE);
        }

    }


    /**
     * In insert or update mode the back side uses the same chooser as the front. In view mode the
     * viewer opens only if a back image exists, with position 1 selecting it.
     */
    public void setImageBack() {
        if (isForInsert) {
            setImageFront();
        } else {
            if (updateSelected) {
                setImageFront();
            } else {
                Intent i = new Intent(IDCardActivity.this, ViewImageActivity.class);

                if (imageByte_back != null) {
                    if (imageByte_front != null) {
                        // Both images are written to fixed cache names, "name" and "name1", so
                        // each viewer launch replaces the previous copies; "path" holds the front
                        // and "path1" the back.
                        i.putExtra("path", tempFileImage(this, getImage(imageByte_front), "name"));
                        i.putExtra("name", edt_name.getText().toString());


                    }
                    if (imageByte_back != null) {
                        i.putExtra("path1", tempFileImage(this, getImage(imageByte_back), "name1"));
                        i.putExtra("name", edt_name.getText().toString());
                    }


                    i.putExtra("position", 1);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }

            }
        }
    }

    /**
     * In view mode the viewer opens only if a front image exists, with position 0 selecting it;
     * the back is added as "path1" when present.
     */
    public void setImageFront() {
        if (isForInsert) {
            setUpImageDialogFront();

        } else {
            if (updateSelected) {
                setUpImageDialogFront();
            } else {
                Intent i = new Intent(IDCardActivity.this, ViewImageActivity.class);
                if (imageByte_front != null) {
                    i.putExtra("path", tempFileImage(this, getImage(imageByte_front), "name"));
                    i.putExtra("name", edt_name.getText().toString());

                    if (imageByte_back != null) {
                        i.putExtra("path1", tempFileImage(this, getImage(imageByte_back), "name1"));
                        i.putExtra("name", edt_name.getText().toString());
                    }
                    i.putExtra("position", 0);

                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                }
            }

        }
    }

    /**
     * Clears only the in-memory back image and swaps its delete icon for the add icon; the row
     * keeps the old image until addData saves.
     */
    public void setupDeleteBack() {
        img_back.setImageBitmap(null);
        imageByte_back = null;
        delete_back.setVisibility(View.GONE);
        backadd.setVisibility(View.VISIBLE);
    }

    /**
     * Same as the back side; if both sides are cleared, addData will not save.
     */
    public void setupDeleteFront() {
        img_front.setImageBitmap(null);
        imageByte_front = null;
        delete_front.setVisibility(View.GONE);
        frontadd.setVisibility(View.VISIBLE);
    }
}
