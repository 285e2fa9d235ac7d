/*
 * SQLite helper holding one row. saveLiveList always writes id 1 and getLiveList always reads id
 * 1, so each save overwrites the previous one. Calls open the database on the calling thread;
 * fetchLiveList saves from an io thread.
 */
package com.mytv.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the live list as the server last sent it.
 */
public class DbUtil extends SQLiteOpenHelper {

    public DbUtil(Context context) {
        // Database version 1; onCreate builds the table only when the file does not exist yet.
        super(context, "dmai.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE live_list (id INTEGER PRIMARY KEY, body TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveLiveList(String body) {
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("body", body);
        // CONFLICT_REPLACE turns a second insert of id 1 into a replacement, so the table never
        // holds more than one row.
        getWritableDatabase().insertWithOnConflict("live_list", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String getLiveList() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT body FROM live_list WHERE id = ?", new String[]{"1"})) {
            // Null before the first save; the speech tests wait for a non-null value to know the
            // list has arrived. The cursor closes on return.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
