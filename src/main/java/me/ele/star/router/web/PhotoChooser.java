/*
 * Lets a web page pick a photo through ChoosePhotoUtilActivity. The photo then goes back in one of
 * two ways: as a base64 JPEG string sent to the web view with WebBridgeHandler.notifyRaw under
 * url, or as a file Uri posted on EventBus after which the picker activity is finished. Files of
 * SIZE_LIMIT bytes or more are first decoded downscaled by BitmapUtils and saved as a "small_"
 * JPEG. The base64 route runs in CompressTask with the fragment's loading dialog shown. That route
 * deletes the temporary file when the task ends or is cancelled.
 */
package me.ele.star.router.web;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import app.network.UserSession;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;

import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.utils.BitmapUtils;
import me.ele.star.waimaihostutils.utils.FileUtil;

public class PhotoChooser {

    /**
     * 1024 * 1024 = 1048576 bytes. Files strictly smaller are used unchanged, so a file of exactly
     * 1048576 bytes is compressed. The value is also the size target passed to
     * decodeFileCompressed.
     */
    public static final int SIZE_LIMIT = 1024 * 1024;

    public BridgeWebViewFragment fragment;
    /**
     * Key passed to WebBridgeHandler.notifyRaw along with the base64 result.
     */
    public String url;

    public PhotoChooser(BridgeWebViewFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    /**
     * When base64 is true the photo is encoded off the main thread and returned to the page. When
     * it is false, a file Uri is posted on EventBus and the picker activity is closed.
     */
    public void choosePhoto(final boolean base64) {
        ChoosePhotoUtilActivity.open(fragment.getActivity(), new ChoosePhotoUtilActivity.PhotoCallback() {

            @Override
            public void onPhotoSelected(Activity activity, String filePath) {
                if (base64) {
                    startLoad(filePath);
                } else {
                    postSelectedPhoto(activity, new File(filePath));
                }
            }
        });
    }

    /**
     * Shared between startLoad, which checks its status, and the dialog cancel listener, which
     * cancels it.
     */
    public CompressTask loadTask;

    private void startLoad(String filePath) {
        // A new task starts only if none exists or the previous one is no longer RUNNING. A pick
        // made while a task is running is dropped without notice.
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            loadTask = new CompressTask();
            loadTask.execute(new File(filePath));
        }
    }

    /**
     * The result string is the base64 text, or null on failure. compressedPath records any
     * temporary JPEG so it can be deleted afterwards.
     */
    public class CompressTask extends AsyncTask<File, Void, String> {

        /**
         * Empty means no temporary file was written, and the delete steps are skipped.
         */
        public String compressedPath = "";

        @Override
        public void onPreExecute() {
            fragment.showLoadingDialog();
            // Cancelling the dialog cancels the task with interruption, so onCancelled runs
            // instead of onPostExecute.
            fragment.getLoadingDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    loadTask.cancel(true);
                }

            });
        }

        @Override
        protected String doInBackground(File... params) {
            return compress(params);
        }

        /**
         * Returns null when the bitmap can't be decoded, there is no target directory, saving
         * returns an empty path, or any exception is thrown.
         */
        public String compress(File... params) {
            File origin = params[0];
            String ret = null;
            if (origin.length() < SIZE_LIMIT) {//read local directly
                ret = encodeFileToBase64(origin.getAbsolutePath());
            } else {//do the compression in background

                try {
                    // Cancel is turned off while the downscaled file is written and turned back on
                    // after a target was found. If an exception is thrown, it stays off until
                    // handleResult turns it back on.
                    fragment.getLoadingDialog().setCancelable(false);

                    //if larger, compress the bitmap
                    Bitmap bitmap = BitmapUtils.decodeFileCompressed(origin.getAbsolutePath(), SIZE_LIMIT);

                    // A null bitmap leaves ret as null.
                    if (bitmap != null) {

                        //try to find where to put the compressed file if too large
                        File targetFile = getSmallFile(origin.getName());

                        if (targetFile != null) {
                            compressedPath = BitmapUtils.saveJpegToFile(bitmap, targetFile.getAbsolutePath());
                            if (!TextUtils.isEmpty(compressedPath)) {
                                ret = encodeFileToBase64(compressedPath);
                            } else {
                                ret = null;
                            }
                            fragment.getLoadingDialog().setCancelable(true);
                        } else {
                            ret = null;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return ret;
        }

        /**
         * When isPermissionManager is false, the file goes to the public DCIM directory. Otherwise
         * it goes to the external cache, or the internal cache if there is none. It returns null
         * if that branch has no context. Example: IMG_1.jpg becomes small_IMG_1.jpg.
         */
        private File getSmallFile(String name) {
            File targetFile;

            final String SMALL_PREFIX = "small_";

            Context context = UserSession.getContext();
            if (!UserSession.isPermissionManager()) {
                File storage;
                storage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                targetFile = new File(storage, SMALL_PREFIX + name);
            } else {
                if (context != null) {
                    String targetDir = context.getExternalCacheDir() != null ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
                    targetFile = new File(targetDir, SMALL_PREFIX + name);
                } else {
                    targetFile = null;
                }
            }

            return targetFile;
        }

        @Override
        public void onPostExecute(String result) {
            handleResult(result);
        }

        @Override
        public void onCancelled(String s) {
            handleCancel(s);
        }

        /**
         * Only a non-empty result reaches the page. The temporary file is deleted and the dialog
         * is dismissed in every case.
         */
        public void handleResult(String result) {
            super.onPostExecute(result);

            if (!TextUtils.isEmpty(result)) {
                WebBridgeHandler.notifyRaw(url, result, fragment.getWebView());
            }//else do nothing
            if (!TextUtils.isEmpty(compressedPath)) {
                FileUtil.deleteFile(compressedPath);
            }
            fragment.getLoadingDialog().setCancelable(true);
            fragment.dismissLoadingDialog();
        }

        /**
         * Nothing is sent to the page here, but any temporary file already written is removed.
         */
        public void handleCancel(String s) {
            super.onCancelled(s);

            if (!TextUtils.isEmpty(compressedPath)) {
                FileUtil.deleteFile(compressedPath);
            }
        }
    }

    public void postSelectedPhoto(Activity activity, File file) {
        String selPath = compressImage(file);
        if (TextUtils.isEmpty(selPath)) {
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SELECT_PHOTO));
            activity.finish();
            return;
        }
        selPath = "file://" + selPath;
        final Uri uri = Uri.parse(selPath);
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SELECT_PHOTO, uri));
        activity.finish();
    }

    /**
     * The file is fully decoded and re-encoded as JPEG at quality 100, so the output is JPEG
     * whatever the source format. If decoding fails, encodeBitmap gets a null bitmap, the
     * exception is swallowed, and the result is null.
     */
    public static String encodeFileToBase64(String path) {
        String ret = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            ret = encodeBitmap(bitmap);
        } catch (Exception ignore) {
        }

        return ret;
    }

    public static String encodeBitmap(Bitmap bitmap) {
        String ret = null;
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);

            // NO_WRAP produces one line without newline characters, ready to pass as a single
            // string.
            ret = Base64.encodeToString(b.toByteArray(), Base64.NO_WRAP);
        } catch (Exception ignore) {
        }
        return ret;
    }

    /**
     * Returns the original path when the file is under the limit, the saved compressed path
     * otherwise, or "" when decoding, finding a target or saving fails.
     */
    public String compressImage(File origin) {
        if (origin.length() < SIZE_LIMIT) {
            return origin.getAbsolutePath();
        }

        try {
            fragment.getLoadingDialog().setCancelable(false);

            //if larger, compress the bitmap
            Bitmap bitmap = BitmapUtils.decodeFileCompressed(origin.getAbsolutePath(), SIZE_LIMIT);

            if (bitmap != null) {

                //try to find where to put the compressed file if too large
                File targetFile = getSmallFile(origin.getName());

                if (targetFile != null) {
                    return BitmapUtils.saveJpegToFile(bitmap, targetFile.getAbsolutePath());
                }

                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Same directory choice as CompressTask.getSmallFile. This copy is used by compressImage.
     */
    private File getSmallFile(String name) {
        File targetFile;

        final String SMALL_PREFIX = "small_";

        Context context = UserSession.getContext();
        if (!UserSession.isPermissionManager()) {
            File storage;
            storage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            targetFile = new File(storage, SMALL_PREFIX + name);
        } else {
            if (context != null) {
                String targetDir = context.getExternalCacheDir() != null ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
                targetFile = new File(targetDir, SMALL_PREFIX + name);
            } else {
                targetFile = null;
            }
        }

        return targetFile;
    }

}
