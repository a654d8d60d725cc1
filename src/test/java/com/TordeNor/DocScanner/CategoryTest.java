/*
 * Robolectric tests drive the category list on Main_Activity: the twelve seeded defaults, the add
 * panel with its title field and icon spinner, and deleting a category by long press. list()
 * settles the main looper and lays out the whole screen so every row has a bound view holder,
 * which row(), text() and icon() then read. Within one test, a second setupActivity shares the
 * first one's database, so a fresh activity shows whether a change was stored or only shown.
 */
package com.TordeNor.DocScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TordeNor.DocScanner.activities.Main_Activity;
import com.TordeNor.DocScanner.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /**
     * The looper is idled first so queued list updates land before layout. The 40000-pixel height
     * leaves room for every row these tests create (fourteen at most), so none is left unbound.
     */
    private static RecyclerView list(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        // The whole screen is laid out, so the list gets only the room its siblings leave it.
        View screen = a.findViewById(android.R.id.content);
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 40000);
        return a.findViewById(R.id.recyclerview);
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no attached holder, so
        // this throws unless list() ran after the latest change to the list.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // Compares the resource id the drawable was created from, as recorded by Robolectric's
        // shadow, so asserts match R.drawable ids rather than pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.img_card)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Only fills the title and clicks add; callers open the panel first with the fab or the menu
     * item.
     */
    private static void add(Activity a, String title) {
        ((EditText) a.findViewById(R.id.edt_category)).setText(title);
        a.findViewById(R.id.btn_add).performClick();
    }

    @Test
    public void firstStartSeedsTwelveDefaultsOnce() {
        RecyclerView rv = list(Robolectric.setupActivity(Main_Activity.class));
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals("Passport", text(row(rv, 0), R.id.txt_cat));
        assertEquals("0", text(row(rv, 0), R.id.txt_size));
        assertEquals(R.drawable.passport, icon(row(rv, 0)));
        assertEquals("Voting Card", text(row(rv, 11), R.id.txt_cat));
        assertEquals("0", text(row(rv, 11), R.id.txt_size));

        Main_Activity again = Robolectric.setupActivity(Main_Activity.class);
        assertEquals(12, list(again).getAdapter().getItemCount());
        assertEquals(12, new DatabaseHelper(again).getcategory().size());
    }

    @Test
    public void addPanelStoresTitleAndIcon() {
        Main_Activity a = Robolectric.setupActivity(Main_Activity.class);
        View panel = a.findViewById(R.id.rel_dialog);
        assertEquals(View.GONE, panel.getVisibility());

        a.findViewById(R.id.fab).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A title of only spaces is refused with a toast and leaves the panel open.
        add(a, "  ");
        assertEquals("Enter card title..", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, panel.getVisibility());
        add(a, "Library");
        assertEquals(View.GONE, panel.getVisibility());
        RecyclerView rv = list(a);
        assertEquals(13, rv.getAdapter().getItemCount());
        assertEquals("Library", text(row(rv, 12), R.id.txt_cat));
        // With the spinner untouched, the new category gets driving_card, the default selection's
        // icon.
        assertEquals(R.drawable.driving_card, icon(row(rv, 12)));

        shadowOf(a).clickMenuItem(R.id.action_add);
        assertEquals(View.VISIBLE, panel.getVisibility());
        Spinner spin = a.findViewById(R.id.spin_image);
        // The spinner offers 13 icons, and selecting position 4 yields credit_card, as the fresh
        // activity below shows.
        assertEquals(13, spin.getAdapter().getCount());
        spin.setSelection(4);
        // Lets any posted selection callback run before the add click reads the spinner.
        shadowOf(Looper.getMainLooper()).idle();
        add(a, "Gym");

        // A fresh activity lists both new rows after the twelve defaults, in the order they were
        // added.
        rv = list(Robolectric.setupActivity(Main_Activity.class));
        assertEquals(14, rv.getAdapter().getItemCount());
        assertEquals("Library", text(row(rv, 12), R.id.txt_cat));
        assertEquals("Gym", text(row(rv, 13), R.id.txt_cat));
        assertEquals(R.drawable.credit_card, icon(row(rv, 13)));

        a.findViewById(R.id.fab).performClick();
        a.findViewById(R.id.img_close).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        a.findViewById(R.id.fab).performClick();
        // A click on the panel itself also closes it, just as the close icon does.
        panel.performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void longPressDeletesCategoryWithItsCards() {
        DatabaseHelper db = new DatabaseHelper(Robolectric.setupActivity(Main_Activity.class));
        // The id is passed as a string because addEntry and getcard take the category id that way;
        // position 11 is Voting Card.
        String lastId = String.valueOf(db.getcategory().get(11).getId());
        db.addEntry("Voter ID", new byte[]{1, 2}, null, lastId);

        Main_Activity a = Robolectric.setupActivity(Main_Activity.class);
        RecyclerView rv = list(a);
        assertEquals("1", text(row(rv, 11), R.id.txt_size));

        // A long press on the row's card opens a confirm dialog, and cancel closes it with all 12
        // rows left in place.
        row(rv, 11).findViewById(R.id.rel_card).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttoncanceldelete).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(12, list(a).getAdapter().getItemCount());

        // Reusing the old rv is valid because cancelling changed nothing.
        row(rv, 11).findViewById(R.id.rel_card).performLongClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonokdelete).performClick();
        assertFalse(dialog.isShowing());
        rv = list(a);
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("Aadhar Card", text(row(rv, 10), R.id.txt_cat));
        assertEquals(11, db.getcategory().size());
        // Deleting the category also removes its card, so getcard on the old id returns an empty
        // list.
        assertEquals(0, db.getcard(lastId).size());

        a.findViewById(R.id.fab).performClick();
        // Adding the same title again makes a new row whose count is 0, so the deleted card does
        // not come back.
        add(a, "Voting Card");
        rv = list(a);
        assertEquals("Voting Card", text(row(rv, 11), R.id.txt_cat));
        assertEquals("0", text(row(rv, 11), R.id.txt_size));
    }
}
