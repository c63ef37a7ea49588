/*
 * Turns an image file into a Base64 JPEG string and hands it to a web page callback through the
 * bridge view while a loading dialog is shown. The handler holds the bridge view and callback id,
 * and its inner task reads both from the enclosing instance. Files under 1000000 bytes are encoded
 * directly. Larger ones are first reduced by BitmapUtil, written as a small_ copy in the public
 * DCIM directory, encoded from that copy, and the copy is then deleted. Results go to
 * BridgeJsonHelper.notifySingle on the UI thread, and the dialog is dismissed when the task ends.
 */
package com.baidu.lbs.waimai.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.lbs.waimai.waimaihostutils.BitmapUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONObject;

public final class ImageUploadHandler {

    BridgeWebView bridgeView;
    /**
     * Identifier passed to BridgeJsonHelper.notifySingle so the page can match the delivered image
     * to its request.
     */
    String callbackId;
    /**
     * 图片上传任务
     */
    ImageUploadTask uploadTask;

    /**
     * The constructor of ImageUploadHandler
     *
     * @param callbackId callbackId to notify
     */
    public ImageUploadHandler(final BridgeWebView bridgeView, final String callbackId) {
        this.bridgeView = bridgeView;
        this.callbackId = callbackId;
    }

    /**
     * @param path
     *            图片路径
     * @return base64编码后的字符串
     */
    public static String encodeImageToBase64(final String path) {
        // Stays null if any step fails, including a file BitmapFactory cannot decode: decodeFile
        // then yields null and the compress call throws, which the empty catch absorbs.
        String result = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Re-encodes at JPEG quality 100 whatever the source format was, so the string always
            // holds JPEG data; NO_WRAP keeps the Base64 output free of line breaks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imgBytes = baos.toByteArray();

            result = Base64.encodeToString(imgBytes, Base64.NO_WRAP);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Wrap the image base64 string into json object
     */
    private static JSONObject wrapImageResult(final String base64) {
        // If put throws, the empty object is returned.
        JSONObject result = new JSONObject();
        try {
            result.put("image", base64);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 图片上传任务
     */
    final class ImageUploadTask extends AsyncTask<File, Integer, Void> {

        final ImageUploadHandler uploadHandler = ImageUploadHandler.this;

        /**
         * Starts empty and is set only by the large-file branch; both cleanup paths check it
         * before deleting anything.
         */
        private String smallImagePath = "";

        @Override
        protected Void doInBackground(final File... params) {
            // 将图片转换为字符串与压缩图片,并回写到回调中
            File imageFile = params[0];
            // File.length is in bytes, so an 800000-byte photo is encoded as is, while a
            // 2000000-byte one goes through the reduction branch below.
            if (imageFile.length() < 1000000L) {
                String base64Image = ImageUploadHandler.encodeImageToBase64(imageFile.getAbsolutePath());
                try {
                    if (!TextUtils.isEmpty(base64Image)) {
                        BridgeJsonHelper.successResponse().put("result", wrapImageResult(base64Image));
                        // doInBackground runs off the main thread, so delivery into the WebView is
                        // posted to the UI thread.
                        bridgeView.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BridgeJsonHelper.notifySingle(callbackId, base64Image, bridgeView.getWebView());
                            }
                        });
                    }
                } catch (Exception e) {

                }
            } else {
                try {
                    // Keeps the dialog from being cancelled while the reduced copy is produced;
                    // onPostExecute makes it cancelable again even after the early return below.
                    bridgeView.getLoadingDialog().setCancelable(false);
                    // Uses the same 1000000 figure as the size threshold that chose this branch.
                    Bitmap upLoadBitmap = BitmapUtil.getUploadImage(imageFile.getAbsolutePath(),
                            1000000);
                    if (null == upLoadBitmap) {
                        return null;
                    }
                    // The copy keeps the original file name with a small_ prefix, so different
                    // sources get distinct copies.
                    smallImagePath = BitmapUtil.writeToFile(
                            upLoadBitmap,
                            new File(
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                                    "small_" + imageFile.getName()).getAbsolutePath());

                    if (TextUtils.isEmpty(smallImagePath)) {
                        // 保存Bitmap到本地文件，错误
                        bridgeView.getLoadingDialog().setCancelable(true);
                        return null;
                    } else {
                        String base64Image = ImageUploadHandler.encodeImageToBase64(smallImagePath);
                        bridgeView.getLoadingDialog().setCancelable(true);
                        try {
                            if (!TextUtils.isEmpty(base64Image)) {
                                BridgeJsonHelper.successResponse().put("result", wrapImageResult(base64Image));
                                bridgeView.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        BridgeJsonHelper.notifySingle(callbackId, base64Image, bridgeView.getWebView());
                                    }
                                });
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The reduced copy is only an intermediate; once its contents are encoded, it is
            // removed.
            if (!TextUtils.isEmpty(smallImagePath)) {
                Utils.deleteFile(smallImagePath);
            }
            return null;
        }

        @Override
        protected void onCancelled(final Void result) {
            super.onCancelled(result);
            // A cancelled task gets this callback instead of onPostExecute, so the copy is removed
            // here.
            if (!TextUtils.isEmpty(smallImagePath)) {
                Utils.deleteFile(smallImagePath);
            }
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            // Restores cancelability here too, which covers doInBackground returning early while
            // it was disabled.
            bridgeView.getLoadingDialog().setCancelable(true);
            bridgeView.dismissLoadingDialog();
        }

        @Override
        protected void onPreExecute() {
            bridgeView.showLoadingDialog();
            // Cancelling the dialog is routed to UploadCancelListener, which is given this task.
            bridgeView.getLoadingDialog().setOnCancelListener(new UploadCancelListener(this));
        }
    }
}
