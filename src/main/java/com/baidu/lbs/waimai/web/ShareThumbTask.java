/*
 * Shares the current page to WeChat as a web-page message with a thumbnail. doInBackground
 * downloads the share image, scales it to 100×100 and keeps its PNG bytes in thumbData.
 * onPostExecute, which AsyncTask runs afterwards, attaches those bytes and fills the link, title
 * and description from WMWebView's static share fields, with fallbacks. It then sends the request
 * through wxApi.
 */
package com.baidu.lbs.waimai.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ShareThumbTask extends AsyncTask<Object, Object, Void> {
    
    private WMWebView webView;
    /**
     * WeChat scene copied into req.scene, choosing where the share is posted.
     */
    private int scene;
    /**
     * Written on the background thread and read in onPostExecute. It stays null if the download,
     * decoding or scaling fails.
     */
    private byte[] thumbData;
    
    ShareThumbTask(WMWebView v, int s) {
        webView = v;
        scene = s;
    }
    
    private Void fetchThumbnail() {
        Bitmap thumb = null;
        HttpURLConnection conn = null;
        try {
            
            // Falls back to a fixed image when shareImageUrl is null or empty.
            String imageUrl = TextUtils.isEmpty(WMWebView.shareImageUrl)
                    ? "http://img.takeout.example/share_icon.png" : WMWebView.shareImageUrl;
            URL url = new URL(imageUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.addRequestProperty("refer", "www.takeout.example");
            InputStream in = conn.getInputStream();
            try {
                thumb = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            
            // If decodeStream returned null for unreadable data, this throws. The catch below then
            // leaves thumbData null, and the share still goes out without a thumbnail.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 100, 100, true);
            
            // createScaledBitmap returns the source itself when no scaling is needed
            if (thumbBmp != thumb) {
                thumb.recycle();
            }
            
            thumbData = WMWebView.bitmapToPngBytes(thumbBmp);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnects on every path, including failures.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    protected final Void doInBackground(Object... arg0) {
        return fetchThumbnail();
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        
        WXWebpageObject webpage = new WXWebpageObject();
        // Fallbacks: the link comes from originalUrl, the title from currentUrl (which holds the
        // page title), and the description from fixed text.
        if (TextUtils.isEmpty(WMWebView.shareLink)) {
            webpage.webpageUrl = webView.originalUrl;
        } else {
            webpage.webpageUrl = WMWebView.shareLink;
        }
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (TextUtils.isEmpty(WMWebView.shareTitle)) {
            msg.title = webView.currentUrl;
        } else {
            msg.title = WMWebView.shareTitle;
        }
        if (TextUtils.isEmpty(WMWebView.shareDesc)) {
            msg.description = "小橙送餐，只做有品质的外卖~";
        } else {
            msg.description = WMWebView.shareDesc;
        }
        msg.thumbData = thumbData;
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WMWebView.buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        webView.wxApi.sendReq(req);
    }
}
