/*
 * Drives HomeActivity under Robolectric to check its category list: the built-in rows followed by
 * stored categories, the card count shown on each row, which screen and "card" extra a tap on each
 * row starts, and adding and deleting categories through the edit field and delete icons. Most
 * helpers go through row(), which runs pending main-thread work and lays out the RecyclerView
 * before any view holder is looked up. The tests seed or read data through DatabaseHelper on the
 * test application, so entries written before setup() are what the activity shows.
 */
package com.calrotro.businesscard;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.TextView;

import com.calrotro.businesscard.activity.AadharCardActivity;
import com.calrotro.businesscard.activity.DrivingCardActivity;
import com.calrotro.businesscard.activity.HomeActivity;
import com.calrotro.businesscard.activity.PanCardActivity;
import com.calrotro.businesscard.activity.VotingCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Each call makes a new helper on the test application. Tests use it both to seed entries
     * before launching the activity and to read back what the activity stored.
     */
    private static DatabaseHelper db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /** The row at an adapter position, laid out as a frame on a device would before the next tap. */
    private static View row(Activity home, int position) {
        // Runs work posted to the main thread, such as adapter updates after a click, so the
        // layout below sees the current data.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = home.findViewById(R.id.recycler_view);
        // Without a measure and layout pass findViewHolderForAdapterPosition returns null. The
        // tall fixed size gives view holders to every position these tests reach, up to 9.
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rowCount(Activity home) {
        // Counts from the adapter, not from laid-out children, so rows outside the visible area
        // are included.
        return ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    private static String text(Activity home, int position, int id) {
        return ((TextView) row(home, position).findViewById(id)).getText().toString();
    }

    private static Intent tap(Activity home, int position) {
        // Idling after the click lets the start request reach the shadow. getNextStartedActivity
        // removes the intent it returns, so each tap reads only the intent that tap started.
        row(home, position).findViewById(R.id.rel_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    private static void add(Activity home, String name) {
        ((EditText) home.findViewById(R.id.edt_category)).setText(name);
        // No idle follows the click; callers check the stored categories and the edit field
        // straight afterwards.
        home.findViewById(R.id.btn_add).performClick();
    }

    private static void delete(Activity home, int position) {
        row(home, position).findViewById(R.id.img_delete).performClick();
    }

    @Test
    public void rowsShowCountsAndOpenTheirScreens() {
        // Row i is seeded with i + 1 cards under the key CallAdapter counts for it.
        String[][] keys = {{"card", "1"}, {"pan", "1"}, {"pan", "2"}, {"pan", "3"},
                {"card", "2"}, {"card", "3"}, {"card", "4"}, {"card", "5"}, {"card", "6"}};
        // Worked example: for i = 2 the inner loop runs three times under ("pan", "2"), so the
        // Voting card row must show 3.
        DatabaseHelper db = db();
        for (int i = 0; i < keys.length; i++) {
            for (int n = 0; n <= i; n++) {
                // PAN keys go through addpanEntry with one image; all other keys go through
                // addEntry with two.
                if (keys[i][0].equals("pan")) db.addpanEntry("p" + n, new byte[1], keys[i][1]);
                else db.addEntry("c" + n, new byte[1], new byte[1], keys[i][1]);
            }
        }
        // A stored category follows the eight built-in rows, so Club becomes position 8.
        db.addcategory("Club");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();

        String[] names = {"Aadhar card", "PAN card", "Voting card", "Driving licence", "Passport",
                "Business card", "RC book", "Others", "Club"};
        // Eight built-in rows plus the one stored category.
        assertEquals(9, rowCount(home));
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(home, i, R.id.txt_cat));
            // The row name is passed as the failure message, so a wrong count names its row.
            assertEquals(names[i], "" + (i + 1), text(home, i, R.id.txt_size));
        }

        Class<?>[] screens = {AadharCardActivity.class, PanCardActivity.class, VotingCardActivity.class,
                DrivingCardActivity.class, AadharCardActivity.class, AadharCardActivity.class,
                AadharCardActivity.class, AadharCardActivity.class, AadharCardActivity.class};
        // PAN, Voting and Driving rows open their own screens with no "card" extra. The other rows
        // all open AadharCardActivity and differ only by this extra; a stored category passes its
        // own name.
        String[] extras = {"aadhar", null, null, null, "passport", "business", "rcbook", "others", "Club"};
        for (int i = 0; i < screens.length; i++) {
            Intent intent = tap(home, i);
            assertEquals(names[i], screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(names[i], extras[i], intent.getStringExtra("card"));
        }

        // A fourth PAN entry under "2" should raise the Voting card count from 3 to 4.
        db.addpanEntry("p", new byte[1], "2");
        // The new count is checked only after a full stop and restart, so the test requires the
        // counts to be read again when the activity returns.
        controller.pause().stop().restart().start().resume();
        assertEquals("4", text(home, 2, R.id.txt_size));
    }

    @Test
    public void addedCategoryIsStoredAndShownWithDeleteIcon() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // An empty name must set the field error and add no row, so the count stays at the eight
        // built-in rows.
        add(home, "");
        assertEquals("Enter category", ((EditText) home.findViewById(R.id.edt_category)).getError().toString());
        assertEquals(8, rowCount(home));

        add(home, "Club");
        assertEquals(Collections.singletonList("Club"), db().getcategory());
        assertEquals(9, rowCount(home));
        assertEquals("Club", text(home, 8, R.id.txt_cat));
        // Only stored categories show the delete icon; the built-in Others row just before Club
        // hides it.
        assertEquals(View.VISIBLE, row(home, 8).findViewById(R.id.img_delete).getVisibility());
        assertEquals(View.GONE, row(home, 7).findViewById(R.id.img_delete).getVisibility());
        // A successful add clears the field.
        assertEquals("", ((EditText) home.findViewById(R.id.edt_category)).getText().toString());
    }

    @Test
    public void deletingCategoriesInEitherOrderLeavesNone() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        add(home, "A");
        add(home, "B");
        // Deleting A, the first of the two stored rows, must move B up to position 8.
        delete(home, 8);
        assertEquals(Collections.singletonList("B"), db().getcategory());
        assertEquals("B", text(home, 8, R.id.txt_cat));
        delete(home, 8);
        assertEquals(Collections.emptyList(), db().getcategory());

        add(home, "C");
        add(home, "D");
        // This time the later row, D at position 9, is deleted, so C must stay at position 8.
        delete(home, 9);
        assertEquals(Collections.singletonList("C"), db().getcategory());
        assertEquals(Arrays.asList(9, "C"), Arrays.asList(rowCount(home), text(home, 8, R.id.txt_cat)));
        delete(home, 8);
        assertEquals(Collections.emptyList(), db().getcategory());
        // A freshly built activity shows only the eight built-in rows, so both deletions must have
        // reached the database.
        assertEquals(8, rowCount(Robolectric.buildActivity(HomeActivity.class).setup().get()));
    }
}
