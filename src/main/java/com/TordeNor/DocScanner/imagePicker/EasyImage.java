/*
 * Starts the system gallery picker or a camera app for a result and turns what comes back into one
 * File handed to Callbacks. Before starting the other app, the open methods save the caller's
 * type, and for the camera the target file path, in a private preferences file.
 * handleActivityResult reads them back, so it relies on an earlier open call, and it passes the
 * same type to whichever callback it makes. Gallery picks are copied into the cache directory,
 * while a camera photo is read from the saved path.
 */
package com.TordeNor.DocScanner.imagePicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the gallery or the camera and hands the chosen image back as a file. The caller's type
 * and the camera's output file are kept in preferences, so they survive the app being killed
 * while the other app is open.
 */
public class EasyImage {

    /**
     * These codes mark this class's results inside the caller's onActivityResult, so the caller's
     * own request codes must differ from them.
     */
    private static final int REQ_PICK_PICTURE_FROM_GALLERY = 7457;
    private static final int REQ_TAKE_PICTURE = 7458;
    private static final String PREFS_NAME = "easyimage";
    private static final String KEY_TYPE = "type";
    private static final String KEY_PHOTO_PATH = "last_photo";

    public enum ImageSource {
        GALLERY, CAMERA_IMAGE
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagesPicked(List<File> imageFiles, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void openGallery(Activity activity, int type) {
        // commit writes before returning, so the type is stored before the picker starts.
        prefs(activity).edit().putInt(KEY_TYPE, type).commit();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQ_PICK_PICTURE_FROM_GALLERY);
    }

    /**
     * The camera writes to a new file in the app's pictures folder, passed as a file Uri.
     */
    public static void openCameraForImage(Activity activity, int type) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The timestamp gives each capture its own file name, and its absolute path is stored so
        // the result handler can find it again.
        File photo = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        prefs(activity).edit().putInt(KEY_TYPE, type).putString(KEY_PHOTO_PATH, photo.getAbsolutePath()).commit();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        activity.startActivityForResult(intent, REQ_TAKE_PICTURE);
    }

    /**
     * Results of other request codes are left to the caller.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQ_PICK_PICTURE_FROM_GALLERY && requestCode != REQ_TAKE_PICTURE) {
            return;
        }
        ImageSource source = requestCode == REQ_PICK_PICTURE_FROM_GALLERY ? ImageSource.GALLERY : ImageSource.CAMERA_IMAGE;
        // Reads 0 if no open call ever stored a type.
        int type = prefs(activity).getInt(KEY_TYPE, 0);
        if (resultCode == Activity.RESULT_OK) {
            File file;
            try {
                // The gallery result carries a content Uri in data, while the camera photo is
                // found through the stored path; a missing photo file is turned into an exception
                // so it reaches the same error callback.
                if (source == ImageSource.GALLERY) {
                    file = copyToCache(activity, data.getData());
                } else {
                    file = lastlyTakenButCanceledPhoto(activity);
                    if (file == null || !file.exists()) {
                        throw new FileNotFoundException("No photo was taken");
                    }
                }
            } catch (Exception e) {
                // Any failure here, including a gallery result with null data, ends in
                // onImagePickerError, and onImagesPicked is not called.
                callbacks.onImagePickerError(e, source, type);
                return;
            }
            List<File> files = new ArrayList<>();
            files.add(file);
            callbacks.onImagesPicked(files, source, type);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callbacks.onCanceled(source, type);
        }
    }

    /**
     * The file the camera was last asked to write, or null if it was never opened.
     */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        // The path stays stored until the next camera open replaces it, so later calls return the
        // same file.
        String path = prefs(context).getString(KEY_PHOTO_PATH, null);
        if (path == null) {
            return null;
        }
        return new File(path);
    }

    private static File copyToCache(Context context, Uri uri) throws Exception {
        // The fixed name means each gallery pick overwrites the copy from the pick before.
        File file = new File(context.getCacheDir(), "picked_image");
        InputStream in = context.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end of the stream, and only the len bytes read in each pass
            // are written, so a short last pass adds no leftover bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
