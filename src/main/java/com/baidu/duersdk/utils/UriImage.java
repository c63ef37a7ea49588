/*
 * Reads the pixel dimensions of an image given by a content or file Uri and keeps them with the
 * Uri for later getters. The constructor first resolves a file path: from the media store row for
 * content Uris, or from the Uri path for file Uris. It then decodes only the image bounds through
 * the ContentResolver stream, so no bitmap pixels are loaded. All work happens once in the
 * constructor, and the getters only return stored fields.
 */
package com.baidu.duersdk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import gpt.ExceptionLogger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class UriImage
{
    private final static String TAG = "UriImage";
    private final static boolean DEBUG = false;
    private String mPath;
    private Uri mUri;
    private Context mContext;

    private int mWidth;
    private int mHeight;
    private int mOrientatoin;

    /**
     * A null context or Uri throws IllegalArgumentException. A Uri with any other scheme leaves
     * mPath null but still has its bounds decoded from the resolver stream.
     */
    public UriImage(Context context, Uri uri) {
        if (context == null || uri == null) {
            throw new IllegalArgumentException();
        }

        mContext = context;
        mUri = uri;
        final String scheme = mUri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            initFromContentUri(mContext, mUri);
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            initFromFile(mContext, mUri);
        }

        decodeBoundsInfo();
        decodeImageDegree(mPath);
    }

    /**
     * Both branches store 0, so the orientation is 0 whatever the path is.
     */
    private void decodeImageDegree(String path) {
        if (path == null) {
            mOrientatoin = 0;
        } else {
            mOrientatoin = 0;
        }
    }

    /**
     * With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight. If the stream
     * cannot be opened, the FileNotFoundException is dropped and width and height keep their
     * default of 0.
     */
    private void decodeBoundsInfo() {
        InputStream input = null;
        try {
            input = mContext.getContentResolver().openInputStream(mUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options);
            mWidth = options.outWidth;
            mHeight = options.outHeight;
        } catch (FileNotFoundException e) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    ExceptionLogger.log(e);
                }
            }
        }
    }

    private void initFromFile(Context context, Uri uri) {
        mPath = uri.getPath();
    }

    /**
     * mPath stays null in three cases: the query returns no cursor, the result does not have
     * exactly one row, or the DATA column is absent, which makes getColumnIndexOrThrow throw
     * IllegalArgumentException. Once a cursor is obtained, the finally block closes it on every
     * path.
     */
    private void initFromContentUri(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            mPath = null;
            return;
        }

        try {
            if (cursor.getCount() != 1 || !cursor.moveToFirst()) {
                mPath = null;
                return;
            }
            mPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));

        } catch (IllegalArgumentException e) {
            mPath = null;
        } finally {
            cursor.close();
        }
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getOrientation() {
        return mOrientatoin;
    }

    public Uri getUri() {
        return mUri;
    }
}
