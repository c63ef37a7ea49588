package me.ele.sdk.taco.keepalive.contentprovide;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import me.ele.foundation.Application;

/**
 * A provider that lives in the process of the push service. The main process holds a client of it,
 * which binds the two processes, so the push process is started with the app and kept while the
 * app runs.
 */
public class PushProcess extends ContentProvider {

    private static ContentProviderClient client;

    public static String getAuthority() {
        return Application.getPackageName() + ".taco.pushprocess";
    }

    /** Binds the calling process to the push process; later calls keep the first binding. */
    public static synchronized void bindToPushProcess() {
        if (client == null) {
            client = Application.getApplicationContext().getContentResolver()
                    .acquireContentProviderClient(getAuthority());
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
