/*
 * Stores and lists past route searches in a SQLite table through an SQLiteOpenHelper. add stamps
 * each row with the current time as formatted text and inserts it; getAll reads every row back,
 * highest id first, into HistoryItem objects.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import models.HistoryItem;

/**
 * The history of found routes: table "history" (name, address, time), newest first.
 */
public class HistoryDatabase {
    public final Helper dbHelper;

    public HistoryDatabase(Context context) {
        this.dbHelper = new Helper(context);
    }

    public static class Helper extends SQLiteOpenHelper {
        public Helper(Context context) {
            // The database file is history.db at schema version 1; onCreate runs only when the
            // database does not exist yet.
            super(context, "history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT ids only grow, which is what lets getAll order by id to put the newest
            // first.
            db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, address TEXT, time TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public void add(String name, String address) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("address", address);
        // Stored as display text in the device's default locale, with a medium date and short
        // time, so ordering relies on id and not on this column.
        values.put("time", DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date()));
        dbHelper.getWritableDatabase().insert("history", null, values);
    }

    public ArrayList<HistoryItem> getAll() {
        ArrayList<HistoryItem> items = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase()
                .query("history", new String[] {"id", "name", "address", "time"}, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                HistoryItem item = new HistoryItem();
                item.id = cursor.getInt(0);
                item.name = cursor.getString(1);
                item.address = cursor.getString(2);
                item.time = cursor.getString(3);
                items.add(item);
            }
        }
        return items;
    }
}
