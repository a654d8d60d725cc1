/*
 * Robolectric tests for the card screens, run against a real DatabaseHelper. setUp adds a Passport
 * category and grants the storage and camera permissions, and the helpers then drive the screens
 * by clicks and menu items, read the intents each screen started from its shadow and return
 * results with receiveResult. The tests cover listing by category, adding a card through the
 * gallery and crop screen, the camera path, edit mode with the image pager, the result left on
 * back press, renaming and deleting.
 */
package com.TordeNor.DocScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.TordeNor.DocScanner.activities.IDCardActivity;
import com.TordeNor.DocScanner.activities.IDCardListActivity;
import com.TordeNor.DocScanner.activities.ViewImageActivity;
import com.TordeNor.DocScanner.database.DatabaseHelper;
import com.TordeNor.DocScanner.models.Cardgetset;
import com.TordeNor.DocScanner.utils.App_Constant;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardTest {
    private Application app;
    private DatabaseHelper db;
    private String cat;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = new DatabaseHelper(app);
        // addcategory returns the new row id; as a string it takes the form the screens pass as
        // the category id.
        cat = String.valueOf(db.addcategory("Passport", 2));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * A blank 8 by 6 pixel PNG, small enough to decode quickly as a card image.
     */
    private static byte[] png() {
        return png(8, 6);
    }

    private static byte[] png(int width, int height) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private File pngFile() throws IOException {
        // Written to app files so that a file Uri to it can be returned as the gallery's result.
        File f = new File(app.getFilesDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(f);
        out.write(png());
        out.close();
        return f;
    }

    /**
     * Opens the list with the two extras IDCardListActivity reads: the category id and its name.
     */
    private IDCardListActivity list() {
        return Robolectric.buildActivity(IDCardListActivity.class, new Intent(app, IDCardListActivity.class)
                .putExtra("card", cat).putExtra("cardget", "Passport")).setup().get();
    }

    private static IDCardActivity card(Intent intent) {
        return Robolectric.buildActivity(IDCardActivity.class, intent).setup().get();
    }

    /**
     * An edit-mode intent: isforInsert false, with the card id and category id.
     */
    private Intent edit(String id) {
        return new Intent(app, IDCardActivity.class).putExtra("isforInsert", false)
                .putExtra("CardId", id).putExtra("categoryId", cat);
    }

    private static RecyclerView rows(Activity a) {
        // Runs queued main-thread work so the adapter has its data before layout.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // RecyclerView creates view holders only during layout, so an exact 1080 by 4000 measure
        // and layout is forced; findViewHolderForAdapterPosition returns null for rows that are
        // not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String rowName(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name_list)).getText().toString();
    }

    /** img_front -> update_dialog -> gallery -> picked file -> crop -> image shown. */
    private void pickFront(IDCardActivity a) throws IOException {
        // The gallery intent must be the next one started, and receiveResult hands back a file Uri
        // to the PNG as its data.
        a.findViewById(R.id.img_front).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonokgallery).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pngFile())));
        cropBack(a);
    }

    private static void cropBack(IDCardActivity a) {
        // A pick leads to the crop screen; it is run for real and its own result code and intent
        // are returned unchanged.
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        UCropActivity c = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(a).receiveResult(crop, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        // A bitmap on the front view and a visible delete button show that the cropped image was
        // applied.
        assertNotNull(((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_front)).getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, a.findViewById(R.id.delete_front).getVisibility());
    }

    @Test
    public void listShowsOnlyItsCategoryCardsAndOpensOneForViewing() {
        db.addEntry("Card A", png(), null, cat);
        // This card goes under another category, so the list must show only the first one.
        db.addEntry("Elsewhere", png(), null, String.valueOf(db.addcategory("Other", 13)));
        IDCardListActivity a = list();
        assertEquals("Passport", text(a, R.id.toolbar_title));
        RecyclerView rv = rows(a);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Card A", rowName(rv, 0));

        // A tap must start the card screen in edit mode under CARD_EDIT_CODE.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(App_Constant.CARD_EDIT_CODE, open.requestCode);
        assertFalse(open.intent.getBooleanExtra("isforInsert", true));
        // The extra must be the stored row id, read back through getcard.
        assertEquals(db.getcard(cat).get(0).getId(), open.intent.getStringExtra("CardId"));
        assertEquals(cat, open.intent.getStringExtra("categoryId"));
    }

    @Test
    public void addCardFromGalleryThroughCropIsSavedAndListed() throws IOException {
        IDCardListActivity a = list();
        a.findViewById(R.id.fab).performClick();
        IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(App_Constant.CARD_INSERT_CODE, add.requestCode);
        assertTrue(add.intent.getBooleanExtra("isforInsert", false));
        assertEquals("Passport", add.intent.getStringExtra("categoryName"));

        IDCardActivity c = card(add.intent);
        // Saving with no title shows a toast and saves nothing.
        shadowOf(c).clickMenuItem(R.id.add);
        assertEquals("Enter card title..", ShadowToast.getTextOfLatestToast());

        ((EditText) c.findViewById(R.id.edt_name)).setText("My passport");
        pickFront(c);
        // Deleting the front image brings back the add placeholder, so a save with no image is
        // refused and the screen stays open.
        c.findViewById(R.id.delete_front).performClick();
        assertEquals(View.VISIBLE, c.findViewById(R.id.frontadd).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.delete_front).getVisibility());
        shadowOf(c).clickMenuItem(R.id.add);
        assertEquals("Card Image can not be empty", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());

        pickFront(c);
        shadowOf(c).clickMenuItem(R.id.add);
        // With a title and a front image the save finishes the screen; no back image was picked,
        // so the row stores null for it.
        assertTrue(c.isFinishing());
        List<Cardgetset> cards = db.getcard(cat);
        assertEquals(1, cards.size());
        assertEquals("My passport", cards.get(0).getName());
        assertNotNull(cards.get(0).getImage_front());
        assertNull(cards.get(0).getImage_back());

        // The card screen's own result code is passed back, and the list reloads because its
        // onActivityResult looks only at the request code.
        shadowOf(a).receiveResult(add.intent, shadowOf(c).getResultCode(), null);
        assertEquals("My passport", rowName(rows(a), 0));
    }

    @Test
    public void cameraPhotoGoesToCropAndACanceledOneIsDeleted() throws IOException {
        IDCardActivity c = card(new Intent(app, IDCardActivity.class).putExtra("categoryId", cat));
        // A canceled capture first, then an accepted one, each with a fresh camera file.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            c.findViewById(R.id.img_front).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.buttoncamera).performClick();
            Intent camera = shadowOf(c).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // The test writes the photo itself into the file named by the camera intent's output
            // extra.
            File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            FileOutputStream out = new FileOutputStream(photo);
            out.write(png());
            out.close();
            shadowOf(c).receiveResult(camera, result, null);
            // A canceled photo's file must be deleted, and an accepted one kept.
            assertEquals(result == Activity.RESULT_OK, photo.exists());
        }
        // Only the accepted photo leads to the crop screen, which must be the next activity
        // started.
        cropBack(c);
    }

    @Test
    public void editModeShowsTheCardAndATapOpensThePager() throws IOException {
        db.addEntry("Card A", png(), png(), cat);
        IDCardActivity c = card(edit(db.getcard(cat).get(0).getId()));
        assertEquals("Card A", text(c, R.id.toolbar_title));
        assertEquals("Card A", text(c, R.id.edt_name));
        assertNotNull(((ImageView) c.findViewById(R.id.img_front)).getDrawable());

        // Tapping the back image opens the pager; its "path" extra names the front image written
        // out to a file.
        c.findViewById(R.id.img_back).performClick();
        Intent view = shadowOf(c).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), view.getComponent().getClassName());
        assertTrue(new File(view.getStringExtra("path")).exists());

        ViewImageActivity v = Robolectric.buildActivity(ViewImageActivity.class, view).setup().get();
        assertEquals("Card A", text(v, R.id.toolbar_title));
        ViewPager pager = v.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // Both sides give two pages, and position 1, the back image that was tapped, is the one
        // shown.
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(((ImageView) pager.getChildAt(0).findViewById(R.id.imageView)).getDrawable());

        // A large photo is decoded at a reduced size that still fills the screen.
        File big = new File(app.getCacheDir(), "big.png");
        FileOutputStream out = new FileOutputStream(big);
        out.write(png(1000, 1000));
        out.close();
        v = Robolectric.buildActivity(ViewImageActivity.class, new Intent(app, ViewImageActivity.class)
                .putExtra("path", big.getPath())).setup().get();
        pager = v.findViewById(R.id.viewpager);
        Bitmap shown = ((BitmapDrawable) ((ImageView) pager.getChildAt(0).findViewById(R.id.imageView)).getDrawable()).getBitmap();
        // The shown width must be below the 1000 px source but no less than the screen width, so
        // the image is decoded smaller without dropping below what the screen needs.
        assertTrue(shown.getWidth() < 1000 && shown.getWidth() >= v.getResources().getDisplayMetrics().widthPixels);
    }

    @Test
    public void backReturnsTheInsertOrEditResult() {
        db.addEntry("Card A", png(), null, cat);
        // One insert-mode and one edit-mode opening, paired by index with the result code each
        // must leave.
        Intent[] opens = {new Intent(app, IDCardActivity.class).putExtra("categoryId", cat), edit(db.getcard(cat).get(0).getId())};
        int[] results = {App_Constant.CARD_INSERT_CODE, App_Constant.CARD_EDIT_CODE};
        for (int i = 0; i < opens.length; i++) {
            final IDCardActivity c = card(opens[i]);
            final int[] atFinish = {-1};
            // super.onBackPressed() finishes the screen; the caller gets the result set by then.
            c.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // This callback replaces the default back handling, so the result code is read
                    // at the point where the screen would finish.
                    atFinish[0] = shadowOf(c).getResultCode();
                    c.finish();
                }
            });
            c.onBackPressed();
            assertEquals(results[i], atFinish[0]);
        }
    }

    @Test
    public void updateRenamesTheCard() {
        db.addEntry("Card A", png(), null, cat);
        String id = db.getcard(cat).get(0).getId();
        IDCardActivity c = card(edit(id));
        // The update menu item is clicked before the save goes through the add item.
        shadowOf(c).clickMenuItem(R.id.btnupdate);
        EditText name = c.findViewById(R.id.edt_name);
        // A title of a single space is refused like an empty one.
        name.setText(" ");
        shadowOf(c).clickMenuItem(R.id.add);
        assertEquals("Enter card title..", ShadowToast.getTextOfLatestToast());

        name.setText("Renamed");
        shadowOf(c).clickMenuItem(R.id.add);
        // getForUpdate reads the row back by its card id and category id.
        assertEquals("Renamed", db.getForUpdate(id, cat).get(0).getName());
        assertEquals("Renamed", text(c, R.id.toolbar_title));
        // After the rename the screen also hides the line view.
        assertEquals(View.GONE, c.findViewById(R.id.line).getVisibility());
    }

    @Test
    public void deleteRemovesTheCardFromDatabaseAndList() {
        db.addEntry("Card A", png(), null, cat);
        IDCardListActivity a = list();
        rows(a).findViewHolderForAdapterPosition(0).itemView.performClick();
        IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        IDCardActivity c = card(open.intent);
        shadowOf(c).clickMenuItem(R.id.btndelete);
        // Confirming in the dialog deletes the card and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonokdelete).performClick();
        assertTrue(c.isFinishing());
        assertTrue(db.getcard(cat).isEmpty());

        // Returning the result makes the list reload, which now has no rows.
        shadowOf(a).receiveResult(open.intent, shadowOf(c).getResultCode(), null);
        assertEquals(0, rows(a).getAdapter().getItemCount());
    }
}
