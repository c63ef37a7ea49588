/*
 * Uploads image bytes as a multipart POST to one fixed endpoint and reports the outcome to a
 * listener asynchronously. The constructor builds a single HTTP client whose persistent cookie
 * store carries the login's BDUSS cookie, scoped to the upload host, so later uploads are sent
 * with that session. startUpload posts the bytes under the "file" field. The response handler then
 * parses the JSON reply and passes either the "http_url" value or a failure with a null URL to the
 * listener.
 */
package com.baidu.duersdk.message;

import android.content.Context;

import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.utils.AppLogger;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import gpt.ExceptionLogger;

import org.apache.http.Header;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;

/**
 * img upload manager
 *
 */
public class ImageUploadManager {
    /**
     * May be null; each callback checks it before calling.
     */
    private ImageUploadListener mImageUploadListener;
    AsyncHttpClient mAsyncClient;
    private static final String TAG="ImageUploadTask";
    /**
     * The cookie domain set in the constructor is this URL's host, which is what lets the session
     * cookie accompany each post.
     */
    String mUrl = "https://upload.example/qixi";

    public interface ImageUploadListener {
        enum IMG_UPLOADSTATUS {
            IMG_UPLOADSUCESS,
            IMG_UPLOADFAIL,
        }
        /**
         * imgRemoteUrl is null on failure; on success it is the optString result for "http_url".
         */
        public void imageUploadStatus(IMG_UPLOADSTATUS uploadStatus,String imgRemoteUrl);
    }

    public ImageUploadManager(Context context,ImageUploadListener listener) {
        mImageUploadListener = listener;
        mAsyncClient = new AsyncHttpClient();

       PersistentCookieStore uploadImgCookies = new com.loopj.android.http.PersistentCookieStore(context);
       // The BDUSS value is read once here, so the client keeps this value even if the login later
       // changes.
       BasicClientCookie bdussCookie = new BasicClientCookie("BDUSS",  DuerSDKImpl.getLogin().getBduss());
        bdussCookie.setDomain("upload.example");
        uploadImgCookies.addCookie(bdussCookie);
        // Installed on the client before any post, so every upload carries the cookie.
        mAsyncClient.setCookieStore(uploadImgCookies);
    }


    public void startUpload(byte[] bmpData) {
     
       RequestParams imgUploadParams = new RequestParams();
        try {
            // If this throws, the exception is only logged and the post below is still sent,
            // without a "file" part.
            imgUploadParams.put("file", new ByteArrayInputStream(bmpData));
        }catch(Exception e){
            ExceptionLogger.logException(e);
        }
        // Returns at once; one of the handler callbacks reports the result later.
        mAsyncClient.post(mUrl, imgUploadParams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onProgress(int bytesWritten,int totalSize){
                        super.onProgress(bytesWritten,totalSize);
                    }
                    //=== onSuccess
                    @Override
                    public void onSuccess(int error, Header[] heads, byte[] resultData) {
                        // Decoded with the platform default charset.
                        String recievedData = new String(resultData);
                        AppLogger.w(TAG," data from pic_server : "+ recievedData);
                       try {
                           // Success is reported only when the reply parses and contains a "data"
                           // object. Otherwise the error is logged and failure is reported to the
                           // listener.
                           JSONObject recievedObj = new JSONObject(recievedData);
                           JSONObject dataObj = recievedObj.optJSONObject("data");
                           String picHttpUrl = dataObj.optString("http_url");

                           if(mImageUploadListener!=null){
                               mImageUploadListener.imageUploadStatus(ImageUploadListener.IMG_UPLOADSTATUS.IMG_UPLOADSUCESS,picHttpUrl);
                           }
                       }catch(Exception e){
                           ExceptionLogger.logException(e);
                           if(mImageUploadListener!=null){
                               mImageUploadListener.imageUploadStatus(ImageUploadListener.IMG_UPLOADSTATUS.IMG_UPLOADFAIL,null);
                           }
                       }
                    }
                    //=== onFailure
                    @Override
                    public void onFailure(int error, Header[] heads, byte[] resultData, Throwable throwable) {
                        // Reached on transport errors or non-success HTTP status; the response
                        // body is not examined.
                        if(mImageUploadListener!=null){
                            mImageUploadListener.imageUploadStatus(ImageUploadListener.IMG_UPLOADSTATUS.IMG_UPLOADFAIL,null);
                        }
                    }
                }
        );
    }
}
