/*
 * Prepares and uploads the cropped avatar. In the background the bitmap is scaled to 160x160 and
 * encoded as JPEG. onPostExecute then passes the bytes, with the current session's bduss, ptoken
 * and stoken, to setPortrait, and PortraitUploadCallback handles the reply.
 */
package com.baidu.lbs.passport;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.io.ByteArrayOutputStream;

final class PortraitUploadTask extends AsyncTask<Bitmap, Void, byte[]> {

    final ImageCropActivity activity;

    PortraitUploadTask(final ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final byte[] doInBackground(Bitmap... params) {
        Bitmap resizeBitmap = Bitmap.createScaledBitmap(params[0], 160, 160, true);
        int quality = 100;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        // Halves the quality until the JPEG fits in 104857 bytes, stepping 100, 50, 25, 12, 6, 3,
        // 1, 0. At 0 the loop stops and keeps that result even if it is still too large.
        while (byteArrayOutputStream.toByteArray().length > 104857 && quality > 0) {
            quality /= 2;
            byteArrayOutputStream.reset();
            resizeBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        }
        // createScaledBitmap may return the source when it is already 160x160, so only a distinct
        // copy is recycled.
        if (resizeBitmap != params[0]) {
            resizeBitmap.recycle();
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    protected final void onPostExecute(final byte[] result) {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        SapiAccountManager.getInstance().getAccountService().setPortrait(
                new PortraitUploadCallback(this), account.bduss, account.ptoken, account.stoken, result, null);
    }
}
