/*
 * Shares a web page from a share dialog through the WX SDK. doInBackground downloads a thumbnail
 * image, scales it to 100x100 and stores it as bytes. onPostExecute, on the UI thread, builds a
 * webpage message from the dialog's shareInfo, attaches those bytes and sends it through the
 * dialog's wxApi with the scene given at construction. If the thumbnail step throws, thumbData
 * stays null and the message is still sent without it.
 */
package com.baidu.lbs.waimai.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.BitmapUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class WebpageShareTask extends AsyncTask {
    private WXShareDialog shareDialog;
    private int scene;
    private byte[] thumbData;
    
    WebpageShareTask(WXShareDialog dialog, int scene) {
        shareDialog = dialog;
        this.scene = scene;
    }

    private Void downloadThumb() {
        URL url;
        HttpURLConnection conn = null;
        try {
            // A fixed image URL is used when shareInfo has no thumbUrl.
            String thumbUrl = !TextUtils.isEmpty(shareDialog.shareInfo.thumbUrl) ? shareDialog.shareInfo.thumbUrl : "http://images.example/it/u=1335721675,814388838&fm=22";
            url = new URL(thumbUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.addRequestProperty("refer", "www.delivery.example");
            Bitmap bmp;
            // Try-with-resources closes the stream before the connection is disconnected in
            // finally.
            try (InputStream in = conn.getInputStream()) {
                bmp = BitmapFactory.decodeStream(in);
            }
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, 100, 100, true);
            // Only the scaled copy is kept, so the full-size bitmap is recycled once it has been
            // scaled.
            bmp.recycle();
            thumbData = BitmapUtil.bmpToByteArray(thumb, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }
    
    @Override
    protected final Object doInBackground(Object[] params) {
        return downloadThumb();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void)result);
        WXWebpageObject webpageObj = new WXWebpageObject();
        // A null or empty URL or title becomes an empty string, while an empty description gets a
        // fixed default text.
        if (TextUtils.isEmpty(shareDialog.shareInfo.webpageUrl)) {
            webpageObj.webpageUrl = "";
        } else {
            webpageObj.webpageUrl = shareDialog.shareInfo.webpageUrl;
        }
        WXMediaMessage msg = new WXMediaMessage(webpageObj);
        if (TextUtils.isEmpty(shareDialog.shareInfo.title)) {
            msg.title = "";
        } else {
            msg.title = shareDialog.shareInfo.title;
        }
        if (TextUtils.isEmpty(shareDialog.shareInfo.description)) {
            msg.description = "示例送餐，只做有品质的外卖~";
        } else {
            msg.description = shareDialog.shareInfo.description;
        }
        msg.thumbData = thumbData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WXShareDialog.appendTimestamp("webpage");
        req.message = msg;
        // scene is passed through unchanged from the constructor.
        req.scene = scene;
        shareDialog.wxApi.sendReq(req);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

}
