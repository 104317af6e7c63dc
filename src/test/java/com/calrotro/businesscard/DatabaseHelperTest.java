/*
 * Checks that a book date written with adddateEntry and then rewritten with updatedateentrynew for
 * the same "Diary" key leaves exactly one row in table_book_date, holding the new description and
 * bookmark.
 */
package com.calrotro.businesscard;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    @Test
    public void bookDatesAreAddedAndUpdatedInTheirOwnTable() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.adddateEntry("Diary", "First title", "1 May", "12", null, "p. 3");
        db.updatedateentrynew("Diary", "New title", "2 May", "14", null, "p. 5");
        try (Cursor rows = db.getReadableDatabase().query("table_book_date", new String[] {"book_desc", "book_bookmark"},
                null, null, null, null, null)) {
            // A count of one shows that the update replaced the first entry instead of adding a
            // second row beside it.
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("New title", rows.getString(0));
            assertEquals("p. 5", rows.getString(1));
        }
    }
}
