/*
 * Stores card, pan-card, category, scan and book-date records in one SQLite database and converts
 * them to and from row objects. onCreate builds the five tables the first time the database file
 * is created. Each add, update and delete method gets a writable handle from the helper and writes
 * ContentValues keyed by the column constants. Each get method runs a query and copies every
 * cursor row into a Cardgetset, a Pancardgetset or a String list. Card and pan-card reads filter
 * on the shared card text column, so that value groups records. Deletes, card and pan-card updates
 * and all reads close the handle afterwards; inserts and the two book-date updates leave it open.
 */
package com.calrotro.businesscard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

	Context con;

	//DATABASE INFORMATION
	private static final String DATABASE_NAME = "database_cardwallet";
	private static final String DB_TABLE = "table_card";
	private static final String DB_TABLE_BOOK_DATE = "table_book_date";
	private static final String DB_TABLE_Pan = "table_card_pan";
	private static final String DB_TABLE_CATEGORY = "table_category";
	private static final String DB_TABLE_SCAN = "table_sacn";
	private static String KEY_ID = "id";
	private static final String KEY_NAME = "book_name";
	private static final String KEY_IMAGE = "image_front";
	private static final String KEY_IMAGE_BACK = "image_back";
	private static final String KEY_CARD = "card";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the database file; raising it
	 * makes the next open run onUpgrade.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String KEY_DATE = "book_date";
	private static final String KEY_PAGES = "book_pages";
	private static final String KEY_DESC = "book_desc";
	private static final String KEY_BOOKMARK = "book_bookmark";
	private static final String KEY_BOOK = "book";
	private static final String KEY_TITLE = "text_title";
	private static final String KEY_TEXT = "text";
	private static final String KEY_CURRENT_DATE = "date";
	private static final String KEY_PHOTO = "photo";

	/**
	 * The pan, scan and category keys resolve to the same "id" and "name" strings as KEY_ID and
	 * the name columns, so either constant names the same column in those tables; updatepancard
	 * relies on this by filtering with KEY_ID.
	 */
	private static String KEY_ID_PAN = "id";
	private static String KEY_NAME_PAN = "name";
	private static final String KEY_IMAGE_PAN = "image";
	private static String KEY_ID_SCAN = "id";
	private static String KEY_NAME_SCAN = "name";
	private static String KEY_ID_CAT = "id";
	private static String KEY_NAME_CAT = "name";
	private static String KEY_DESC_SCAN = "description";
	private static String KEY_DATASCAN = "data";

	//TABLE CREATION STATEMENT

	private static final String CREATE_TABLE_CARD = "CREATE TABLE " + DB_TABLE + "("
			+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_NAME + " TEXT,"
			+ KEY_IMAGE + " BLOB,"
			+ KEY_IMAGE_BACK + " BLOB,"
			+ KEY_CARD + " TEXT"
			+ ");";

	/**
	 * The pan table reuses KEY_CARD, so getcard and getpancard both filter on a column called
	 * "card", each in its own table.
	 */
	private static final String CREATE_TABLE_CARD_PAN = "CREATE TABLE " + DB_TABLE_Pan + "("
			+ KEY_ID_PAN + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_NAME_PAN + " TEXT,"
			+ KEY_IMAGE_PAN + " BLOB,"
			+ KEY_CARD + " TEXT" + ");";

	/**
	 * Every book-date field except the image is TEXT, so dates and page counts are stored and
	 * compared as strings.
	 */
	private static final String CREATE_TABLE_BOOK_DATE = "CREATE TABLE " + DB_TABLE_BOOK_DATE + "("
			+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_NAME + " TEXT,"
			+ KEY_DESC + " TEXT,"
			+ KEY_BOOKMARK + " TEXT,"
			+ KEY_PAGES + " TEXT,"
			+ KEY_IMAGE + " BLOB,"
			+ KEY_DATE + " TEXT" + ");";

	private static final String CREATE_TABLE_CATEGORY = "CREATE TABLE " + DB_TABLE_CATEGORY + "("
			+ KEY_ID_CAT + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_NAME_CAT + " TEXT" + ");";

	private static final String CREATE_TABLE_SCAN = "CREATE TABLE " + DB_TABLE_SCAN + "("
			+ KEY_ID_SCAN + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_NAME_SCAN + " TEXT,"
			+ KEY_DESC_SCAN + " TEXT,"
			+ KEY_DATASCAN + " TEXT" + ");";


	/**
	 * A null CursorFactory selects the platform's default cursors, and the file is not opened
	 * until the first getWritableDatabase or getReadableDatabase call.
	 */
	public DatabaseHelper(Context con) {
		super(con, DATABASE_NAME, null, DATABASE_VERSION);
		this.con = con;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when no database file exists yet; the five CREATE TABLE statements run in this
		// order on the same handle.
		db.execSQL(CREATE_TABLE_CARD);
		db.execSQL(CREATE_TABLE_CARD_PAN);
		db.execSQL(CREATE_TABLE_CATEGORY);
		db.execSQL(CREATE_TABLE_SCAN);
		db.execSQL(CREATE_TABLE_BOOK_DATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs when DATABASE_VERSION is greater than the stored version: it logs both numbers,
		// drops tables by name and calls onCreate, so any rows in the dropped tables are lost.
		Log.e("version_old", oldVersion + "");
		Log.e("version_new", newVersion + "");
		db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_Pan);
		db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_Pan);
		onCreate(db);
	}

	public void addscandata(String name, String desc, String data) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME_SCAN, name);
		values.put(KEY_DESC_SCAN, desc);
		values.put(KEY_DATASCAN, data);
		// insert returns the new row id, or -1 on failure; the result is discarded, so callers
		// cannot tell whether the row was stored.
		db.insert(DB_TABLE_SCAN, null, values);

	}

	/**
	 * The name column has no uniqueness constraint, so adding the same category twice stores two
	 * rows, and deletecategory later removes both.
	 */
	public void addcategory(String category) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME_CAT, category);
		db.insert(DB_TABLE_CATEGORY, null, values);

	}

	/**
	 * A null image array is stored as SQL NULL, and getcard then reads it back as null.
	 */
	public void addEntry(String name, byte[] image, byte[] image_back, String card) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_IMAGE, image);
		values.put(KEY_IMAGE_BACK, image_back);
		values.put(KEY_CARD, card);
		db.insert(DB_TABLE, null, values);

	}

	public void deletecard(String ID) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// The id is bound as a string, and SQLite's integer affinity on the key column makes
			// "7" match row 7; an unknown ID deletes nothing, and any exception is only logged.
			db.delete(DB_TABLE, KEY_ID + "=?", new String[] { ID });
			db.close();
		} catch (Exception ex) {
			Log.e("Exception", ex + "");
		}
	}

	public void deletescan(String ID) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete(DB_TABLE_SCAN, KEY_ID_SCAN + "=?", new String[] { ID });
			db.close();
		} catch (Exception ex) {
			Log.e("Exception", ex + "");
		}
	}

	public void deletecategory(String name) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// Matching is by exact name, so every row with that name is removed in one call.
			db.delete(DB_TABLE_CATEGORY, KEY_NAME_CAT + "=?", new String[] { name });
			db.close();
		} catch (Exception ex) {
			Log.e("Exception", ex + "");
		}
	}

	/**
	 * All four columns are overwritten. A caller that changes only the name must pass the existing
	 * images and card value back, or they become NULL.
	 */
	public void updatecard(String id, String name, byte[] image, byte[] image_back, String card) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_IMAGE, image);
		values.put(KEY_IMAGE_BACK, image_back);
		values.put(KEY_CARD, card);
		db.update(DB_TABLE, values, KEY_ID + "= ?", new String[] { id });
		Log.e("db.info", "record updated");
		db.close();
	}

	public void addpanEntry(String name, byte[] image, String card) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME_PAN, name);
		values.put(KEY_IMAGE_PAN, image);
		values.put(KEY_CARD, card);
		db.insert(DB_TABLE_Pan, null, values);

	}

	public void deletepancard(String ID) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete(DB_TABLE_Pan, KEY_ID_PAN + "=?", new String[] { ID });
			db.close();
		} catch (Exception ex) {
			Log.e("Exception", ex + "");
		}
	}

	public void updatepancard(String id, String name, byte[] image, String card) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME_PAN, name);
		values.put(KEY_IMAGE_PAN, image);
		values.put(KEY_CARD, card);
		// KEY_ID is the same "id" string as KEY_ID_PAN, so this filters on the pan table's key.
		db.update(DB_TABLE_Pan, values, KEY_ID + "= ?", new String[] { id });
		Log.e("db.info", "record updated");
		db.close();
	}

	/**
	 * The parameter-to-column mapping here is the same as in both book-date update methods, so an
	 * update rewrites the same fields that this insert filled.
	 */
	public void adddateEntry(String book, String title, String date, String pages, byte[] image, String desc)
			throws SQLiteException {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put(KEY_NAME, book);
		values.put(KEY_DESC, title);
		values.put(KEY_BOOKMARK, desc);
		values.put(KEY_PAGES, date);
		values.put(KEY_IMAGE, image);
		values.put(KEY_DATE, pages);

		db.insert(DB_TABLE_BOOK_DATE, null, values);

	}

	public void updatedateentry(String book, String title, String date, String pages, byte[] image, String desc)
			throws SQLiteException {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put(KEY_NAME, book);
		values.put(KEY_DESC, title);
		values.put(KEY_BOOKMARK, desc);
		values.put(KEY_PAGES, date);
		values.put(KEY_IMAGE, image);
		values.put(KEY_DATE, pages);

		// Rows are matched by book name, so every row sharing that name is overwritten. Writing
		// book back into the name column keeps the match key unchanged, and when no row matches
		// nothing is written.
		db.update(DB_TABLE_BOOK_DATE, values, KEY_NAME + "=?", new String[] { book });

	}
	/**
	 * Its body is the same as updatedateentry.
	 */
	public void updatedateentrynew(String book, String title, String date, String pages, byte[] image, String desc)
			throws SQLiteException {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put(KEY_NAME, book);
		values.put(KEY_DESC, title);
		values.put(KEY_BOOKMARK, desc);
		values.put(KEY_PAGES, date);
		values.put(KEY_IMAGE, image);
		values.put(KEY_DATE, pages);

		db.update(DB_TABLE_BOOK_DATE, values, KEY_NAME + "=?", new String[] { book });

	}

	public void savepagecontent(String book, String title, String text, String date, byte[] image) {
	}

	public ArrayList<Cardgetset> getscandata() {
		ArrayList<Cardgetset> list = new ArrayList<Cardgetset>();
		SQLiteDatabase db = this.getReadableDatabase();

		// With no selection or order, this returns every scan row in the table's natural order.
		Cursor cursor = db.query(DB_TABLE_SCAN, null, null, null, null, null, null);

		while (cursor.moveToNext()) {
			try {

				int id = cursor.getInt(cursor.getColumnIndex(KEY_ID_SCAN));
				String name = cursor.getString(cursor.getColumnIndex(KEY_NAME_SCAN));
				String description = cursor.getString(cursor.getColumnIndex(KEY_DESC_SCAN));
				String data = cursor.getString(cursor.getColumnIndex(KEY_DATASCAN));
				// Cardgetset is reused for scan rows; only id, name, description and data are set.
				Cardgetset row = new Cardgetset();
				row.setId(id);
				row.setName(name);
				row.setDescription(description);
				row.setData(data);
				list.add(row);
			} catch (Exception ex) {
				// A row whose read throws is printed and skipped, so the returned list can hold
				// fewer entries than the count logged below.
				ex.printStackTrace();
			}
		}
		Log.e("Records", cursor.getCount() + "");
		cursor.close();
		db.close();
		return list;

	}

	public ArrayList<Cardgetset> getcard(String cardName) {
		ArrayList<Cardgetset> list = new ArrayList<Cardgetset>();
		SQLiteDatabase db = this.getReadableDatabase();
		// The card name is bound as a parameter and matched exactly; rows with any other card
		// value, including NULL, are left out.
		Cursor cursor = db.rawQuery("SELECT * FROM " + DB_TABLE + " where " + KEY_CARD + " = ?", new String[] { cardName });

		while (cursor.moveToNext()) {
			try {

				int id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
				String name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
				byte[] image = cursor.getBlob(cursor.getColumnIndex(KEY_IMAGE));
				byte[] image_back = cursor.getBlob(cursor.getColumnIndex(KEY_IMAGE_BACK));
				String card = cursor.getString(cursor.getColumnIndex(KEY_CARD));
				Cardgetset row = new Cardgetset();
				row.setId(id);
				row.setName(name);
				row.setImage_front(image);
				row.setImage_back(image_back);
				row.setCard(card);
				list.add(row);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		Log.e("Records", cursor.getCount() + "");
		cursor.close();
		db.close();
		return list;

	}

	/**
	 * Only the name column is returned, with no ids, so duplicate names appear as repeated
	 * strings.
	 */
	public ArrayList<String> getcategory() {
		ArrayList<String> list = new ArrayList<>();
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(DB_TABLE_CATEGORY, null, null, null, null, null, null);

		while (cursor.moveToNext()) {
			try {

				String name = cursor.getString(cursor.getColumnIndex(KEY_NAME_CAT));
				list.add(name);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		Log.e("Records", cursor.getCount() + "");
		cursor.close();
		db.close();
		return list;

	}

	public ArrayList<Pancardgetset> getpancard(String cardName) {
		ArrayList<Pancardgetset> list = new ArrayList<Pancardgetset>();
		SQLiteDatabase db = this.getReadableDatabase();
		// This works like getcard on the pan table, which has a single image column.
		Cursor cursor = db.rawQuery("SELECT * FROM " + DB_TABLE_Pan + " where " + KEY_CARD + " = ?", new String[] { cardName });

		while (cursor.moveToNext()) {
			try {

				int id = cursor.getInt(cursor.getColumnIndex(KEY_ID_PAN));
				String name = cursor.getString(cursor.getColumnIndex(KEY_NAME_PAN));
				byte[] image = cursor.getBlob(cursor.getColumnIndex(KEY_IMAGE_PAN));
				String card = cursor.getString(cursor.getColumnIndex(KEY_CARD));
				Pancardgetset row = new Pancardgetset();
				row.setId(id);
				row.setName(name);
				row.setImage(image);
				row.setCard(card);
				list.add(row);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		Log.e("Records", cursor.getCount() + "");
		cursor.close();
		db.close();
		return list;

	}
}
