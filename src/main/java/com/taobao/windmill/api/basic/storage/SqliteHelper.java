package com.taobao.windmill.api.basic.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The database behind the mini programs' key-value storage: one table of key, value, the time it
 * was last written and whether it is kept when space runs out.
 */
public class SqliteHelper extends SQLiteOpenHelper {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private static final String DATABASE_NAME = "WMLStorage";
    private static final int DATABASE_VERSION = 1;

    public SqliteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS default_wm_storage (key TEXT PRIMARY KEY, value TEXT NOT NULL, "
                + "timestamp TEXT NOT NULL, persistent INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The writable database, or null when it can't be opened. */
    public synchronized SQLiteDatabase getDatabase() {
        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            Log.e("wm_storage", "can't open storage", e);
            return null;
        }
    }
}
