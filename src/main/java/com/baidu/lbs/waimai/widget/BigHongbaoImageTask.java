/*
 * Loads the big hongbao view's images off the UI thread: doInBackground runs loadPicture, which
 * fills bitmap or thumbData, and onPostExecute, back on the UI thread, hides loading and hands the
 * result to the view. Type 1 downloads the full picture from the URL held in the view's
 * placeholderText and falls back to a 100x100 icon thumbnail when no bitmap results. Type 0
 * fetches only the thumbnail. The two fields carry the result from the background step to the UI
 * step.
 */
package com.baidu.lbs.waimai.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class BigHongbaoImageTask extends AsyncTask {
    private Bitmap bitmap;
    private byte[] thumbData;
    private BigHongbaoView view;
    // 0 -- 图标缩略图，1 -- 分享图片
    private int type;

    BigHongbaoImageTask(BigHongbaoView view, int type) {
        this.view = view;
        this.type = type;
    }

    /**
     * If the download, decode or scaling throws, thumbData is left as it was (null unless set
     * earlier) and the error is only printed.
     */
    private void loadIconThumb() {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            URL url = new URL(view.hongbaoInfo.getIcon());
            conn = (HttpURLConnection) url.openConnection();
            conn.addRequestProperty("refer", "www.delivery.example");
            in = conn.getInputStream();
            Bitmap bmp = BitmapFactory.decodeStream(in);
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, 100, 100, true);
            bmp.recycle();
            thumbData = BigHongbaoView.bitmapToBytes(thumb);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(in, conn);
        }
    }

    /**
     * Either argument may be null, because an exception can occur before it is assigned.
     */
    private static void closeConnection(InputStream in, HttpURLConnection conn) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
    }

    private Void loadPicture() {
        if (type == 1) {
            HttpURLConnection conn = null;
            InputStream in = null;
            try {
                URL url = new URL(view.placeholderText);
                conn = (HttpURLConnection) url.openConnection();
                in = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            } finally {
                closeConnection(in, conn);
            }
            // This check covers both a thrown exception and decodeStream returning null for data
            // it cannot decode.
            if (bitmap == null) {
                loadIconThumb();
            }
        } else if (type == 0) {
            loadIconThumb();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadPicture();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        BigHongbaoView.hideLoading(view);
        // Type 1 shows the picture when one was decoded and otherwise the thumbnail, which is null
        // if the icon also failed. Other types only hide loading.
        if (type == 1) {
            if (bitmap != null) {
                BigHongbaoView.applyPicture(view, type, bitmap);
            } else {
                BigHongbaoView.applyThumb(view, type, thumbData);
            }
        } else if (type == 0) {
            BigHongbaoView.applyThumb(view, type, thumbData);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

}
