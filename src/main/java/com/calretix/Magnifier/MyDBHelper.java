package com.calretix.Magnifier;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Key/value store of the app's settings, such as agreePermissions. Callers open the database,
 * read or write one key, then close it.
 */
public class MyDBHelper extends SQLiteOpenHelper {

    static String dbNm = "magnifier.db";
    static int dbVer = 1;

    public MyDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE keyData (key TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists so far.
    }

    /** Stores value under key, replacing what was there. */
    public void putKeyData(SQLiteDatabase db, String key, String value) {
        db.execSQL("INSERT OR REPLACE INTO keyData (key, value) VALUES (?, ?)", new Object[]{key, value});
    }

    /** The value stored under key, or null when none was ever stored. */
    public String getKeyData(SQLiteDatabase db, String key) {
        Cursor cursor = db.rawQuery("SELECT value FROM keyData WHERE key = ?", new String[]{key});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
