/*
 * Receives a finished HTTP download of an image and saves the bytes into a folder named after the
 * app's package under the public DCIM directory. It then registers the file with the media store
 * and sends a media-scanner broadcast. Outcomes go back through the BridgeCallback given to the
 * constructor: an empty map on success, or a status with a JSON object holding an error code and
 * message. The start, header and progress callbacks do nothing; only onHttpFinish acts. The file
 * name is the current time in milliseconds plus an extension guessed by decoding the image header.
 */
package com.taobao.android.miniimage;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.service.HttpClient;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

class HttpListener implements HttpClient.HttpListener {
    private static final String TAG = "HttpListener";

    /**
     * Every reply to the caller goes through this callback, and it is also the source of the
     * Android Context.
     */
    private BridgeCallback mContext;

    HttpListener(BridgeCallback callbackContext) {
        mContext = callbackContext;
    }

    @Override
    public void onHttpStart() {

    }

    @Override
    public void onHeadersReceived(int satusCode, Map<String, List<String>> headers) {

    }

    public void onHttpUploadProgress(int i) {

    }

    @Override
    public void onHttpResponseProgress(int i) {

    }


    @Override
    public void onHttpFinish(String s, byte[] response) {
        // Storage state is checked before the response is looked at, so unmounted storage reports
        // NO_PERMISSION even when the response is null.
        if (!isExternalStorageWritable()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", 15);
            jsonObject.put("msg", "No permission to write during image.saveImage");
            mContext.respondWithStatus(Status.NO_PERMISSION, jsonObject);
            return;
        }
        Context context = mContext.getContext();
        if (response == null || context == null){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", 17);
            jsonObject.put("msg", "Http response is null or Android Context is null");
            mContext.respondWithStatus(Status.EXCEPTION, jsonObject);
            return;
        }
        // mkdir creates only the last folder level, so if DCIM itself is absent the call fails.
        // That case is reported with the same code 15 permission error used for unmounted storage.
        File picFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                context.getPackageName());
        if (picFolder.exists() || picFolder.mkdir()) {
            writeToFile(response, picFolder);
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", 15);
            jsonObject.put("msg", "No permission to write during image.saveImage");
            mContext.respondWithStatus(Status.NO_PERMISSION, jsonObject);
        }
    }

    private static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    private void writeToFile(byte[] response, File picFolder) {
        // For example, time T with JPEG data gives the name T.jpg, and bytes that cannot be
        // decoded give a plain T with no extension.
        File picFile = new File(picFolder, System.currentTimeMillis() + getPicExtension(response));
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(picFile));
            try {
                bos.write(response);
                bos.flush();
                // The album entry is added, and success reported, only after the bytes are
                // flushed. The stream is closed in finally on both paths. An IOException from
                // write, flush or close is answered with code 17 and the stack trace as the
                // message.
                insertPicToAlbum(picFile);
                mContext.respond(new ArrayMap());
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", 17);
            jsonObject.put("msg", Log.getStackTraceString(e));
            mContext.respondWithStatus(Status.EXCEPTION, jsonObject);
        }
    }

    /**
     * Failures here are only logged, so a file that was written but not registered still counts as
     * success for the caller.
     */
    private void insertPicToAlbum(File file) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

            mContext.getContext().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            mContext.getContext().sendBroadcast(intent);
        } catch (Exception e) {
            Log.e(TAG, "insertPicToAlbum fail:", e);
        }
    }

    /**
     * Decodes only the header to read outMimeType; inJustDecodeBounds allocates no pixels. It then
     * drops the first six characters. For example, image/jpeg gives .jpg and image/png gives .png.
     * Empty data, an undecodable format or any exception gives an empty string.
     */
    private String getPicExtension(byte[] imageData) {
        String extension;
        try {
            if (imageData == null || imageData.length == 0) {
                return "";
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);

            String mimeType = options.outMimeType;
            if (!TextUtils.isEmpty(mimeType)) {
                // strip the "image/" prefix
                String type = mimeType.substring(6);
                switch (type) {
                    case "jpeg":
                        extension = ".jpg";
                        break;
                    default:
                        extension = "." + type;
                        break;
                }
            } else {
                extension = "";
            }

        } catch (Exception exception) {
            extension = "";
        }
        return extension;
    }
}
