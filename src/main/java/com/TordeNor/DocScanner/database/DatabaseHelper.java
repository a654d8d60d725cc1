/*
 * Stores categories and cards in a local SQLite database and gives the screens reads that return
 * lists and writes that return at once. Each public method gets the database from the helper, runs
 * one query, insert, update or delete, and closes it before returning, so no connection is held
 * between calls. The card reads share queryCards, which builds Cardgetset objects with string ids,
 * while getcategory builds CategoryRowModel objects. Both reads sort by id, which AUTOINCREMENT
 * makes the order of creation.
 */
package com.TordeNor.DocScanner.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.TordeNor.DocScanner.models.Cardgetset;
import com.TordeNor.DocScanner.models.CategoryRowModel;

import java.util.ArrayList;

/**
 * One database with two tables: the categories (name and image type) and the cards (name, front
 * and back image bytes, and the id of the category they are filed under).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "idcards.db";
    /**
     * SQLiteOpenHelper calls onCreate when the file does not exist yet and onUpgrade when this
     * number is higher than the one stored in the file.
     */
    static final int DATABASE_VERSION = 1;
    static final String TABLE_CATEGORY = "categories";
    static final String TABLE_CARD = "cards";
    /**
     * Both tables use the same id column name, so the one constant serves the queries on either
     * table.
     */
    static final String KEY_ID = "id";
    static final String KEY_NAME = "name";
    static final String KEY_IMAGE = "image";
    static final String KEY_FRONT = "front";
    static final String KEY_BACK = "back";
    static final String KEY_CATEGORY = "category_id";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps deleted ids from being handed out again.
        db.execSQL("CREATE TABLE " + TABLE_CATEGORY + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NAME + " TEXT, " + KEY_IMAGE + " INTEGER)");
        // The category column holds a category row id with no foreign key behind it, which is why
        // deletecategory removes a category's cards itself.
        db.execSQL("CREATE TABLE " + TABLE_CARD + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NAME + " TEXT, " + KEY_FRONT + " BLOB, " + KEY_BACK + " BLOB, " + KEY_CATEGORY + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<CategoryRowModel> getcategory() {
        ArrayList<CategoryRowModel> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Null columns and a null selection read every column of every row.
        Cursor cursor = db.query(TABLE_CATEGORY, null, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            // Columns are looked up by name, so a missing column throws instead of reading the
            // wrong one.
            list.add(new CategoryRowModel(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ID)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(KEY_IMAGE)),
                    cursor.getString(cursor.getColumnIndexOrThrow(KEY_NAME))));
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Returns the id of the new row.
     */
    public int addcategory(String name, int image) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_IMAGE, image);
        // insert returns the new row id as a long, or -1 on failure, and the cast keeps -1 as -1.
        int id = (int) db.insert(TABLE_CATEGORY, null, values);
        db.close();
        return id;
    }

    /**
     * Deletes the category together with the cards filed under it.
     */
    public void deletecategory(int id) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = new String[]{String.valueOf(id)};
        // The cards go first, then the category; the one argument array matches the cards'
        // category column and the category's own id.
        db.delete(TABLE_CARD, KEY_CATEGORY + " = ?", args);
        db.delete(TABLE_CATEGORY, KEY_ID + " = ?", args);
        db.close();
    }

    public ArrayList<Cardgetset> getcard(String categoryId) {
        // The id is bound as a selection argument, so it is compared as a value rather than pasted
        // into the SQL text.
        return queryCards(KEY_CATEGORY + " = ?", new String[]{categoryId});
    }

    public void addEntry(String name, byte[] front, byte[] back, String categoryId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_FRONT, front);
        // A null image is stored as SQL NULL, which getBlob in queryCards gives back as null.
        values.put(KEY_BACK, back);
        // Because the column has INTEGER affinity, SQLite stores a numeric string such as "5" as
        // the integer 5, and a string argument "5" in getcard still matches it.
        values.put(KEY_CATEGORY, categoryId);
        db.insert(TABLE_CARD, null, values);
        db.close();
    }

    /**
     * Returns the number of rows changed.
     */
    public int updatecard(String cardid, String name, byte[] front, byte[] back) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_FRONT, front);
        values.put(KEY_BACK, back);
        // The category is not touched; a return of 0 means no card had that id.
        int rows = db.update(TABLE_CARD, values, KEY_ID + " = ?", new String[]{cardid});
        db.close();
        return rows;
    }

    public void deletecard(String cardid) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_CARD, KEY_ID + " = ?", new String[]{cardid});
        db.close();
    }

    /**
     * The card with this id in this category: a list of one, or empty.
     */
    public ArrayList<Cardgetset> getForUpdate(String cardid, String categoryId) {
        // The category must match too, so a card id from another category gives an empty list.
        return queryCards(KEY_ID + " = ? AND " + KEY_CATEGORY + " = ?", new String[]{cardid, categoryId});
    }

    private ArrayList<Cardgetset> queryCards(String selection, String[] selectionArgs) {
        ArrayList<Cardgetset> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Sorted by id like getcategory, so cards come back in the order they were added.
        Cursor cursor = db.query(TABLE_CARD, null, selection, selectionArgs, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            // The id and category are read as strings so they can go straight into intent extras.
            list.add(new Cardgetset(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(KEY_NAME)),
                    cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_FRONT)),
                    cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_BACK)),
                    cursor.getString(cursor.getColumnIndexOrThrow(KEY_CATEGORY))));
        }
        cursor.close();
        db.close();
        return list;
    }
}
