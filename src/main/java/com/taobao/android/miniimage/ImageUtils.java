/*
 * Static helpers for the image bridge: opening a full-screen preview, launching a picker or
 * camera, choosing compression quality and format, rendering a Drawable into a Bitmap, and writing
 * a Bitmap to a file. Helpers that take a BridgeCallback report their own errors through it. So a
 * null from writeImageToFile after a thrown write means the caller was already answered, while a
 * null format makes it return null silently. getImageType and getImageQuality supply the format
 * and quality that writeImageToFile passes to Bitmap.compress.
 */
package com.taobao.android.miniimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.miniimage.ui.SimpleImagePreviewActivity;
import com.taobao.android.pissarro.external.AspectRatio;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.IService;
import com.taobao.android.pissarro.external.PissarroService;
import com.taobao.interact.publish.service.IServiceCallBack;
import com.taobao.interact.publish.service.Image;
import com.taobao.interact.publish.service.PublishClient;
import com.taobao.interact.publish.service.PublishConfig;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.rt.runtimepermission.PermissionRequest;

import app.network.WindmillFileManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ImageUtils {

    private static final String TAG = "ImageUtils";
    /**
     * Quality values on the 0 to 100 scale used by Bitmap.compress. getImageQuality maps request
     * levels 0 to 3 onto them.
     */
    private static final int IMAGE_LOW = 50;
    private static final int IMAGE_MEDIUM = 75;
    private static final int IMAGE_HIGH = 90;
    private static final int IMAGE_ORIGIN = 100;

    /**
     * Packs the index and the URL array as JSON into the imgData query parameter of a preview URL.
     * That URL is given to SimpleImagePreviewActivity as intent data. The caller gets an empty-map
     * reply right after the activity is started, not when the preview closes.
     */
    static void startImagePreview(BridgeCallback callbackContext, JSONArray availableImageUrl, int index) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("imgIndex", index);
        jsonObject.put("imgPath", availableImageUrl);
        String url = "http://h5.m.shop.example/rate/imagepreview.htm?imgData=" + jsonObject.toJSONString();
        Intent intent = new Intent(callbackContext.getContext(), SimpleImagePreviewActivity.class);
        intent.setData(Uri.parse(url));
        callbackContext.getContext().startActivity(intent);
        callbackContext.respond(new ArrayMap());
    }

    /**
     * Uses one of two pickers. With usePublish, a PublishClient sends results to a registered
     * remote callback. Otherwise a Config-based IService sends results to ImageChooseCallback. In
     * both, hasPermissionApi wraps the launch in a permission request with an empty permission
     * list and allows a camera source when album is false. Without hasPermissionApi only the album
     * path exists, and album false is answered with PARAM_ERR.
     */
    static void startImageChooser(final BridgeCallback callbackContext, boolean usePublish, boolean hasPermissionApi, final boolean album, boolean enableFilter, int ratioWidth, int ratioHeight, int maxSelectCount) {
        if (usePublish) {
            PublishConfig publishConfig = new PublishConfig.Builder()
                    .setMultiable(true)
                    .setVersion("1.0")
                    .setBizCode("mtopupload")
                    .setRequestFilter(enableFilter)
                    .setMaxMultiCount(maxSelectCount)
                    .setRequestGraffiti(false)
                    .setRequestSticker(false)
                    .setRequestMosaic(false)
                    .build();

            final PublishClient publishClient = new PublishClient(callbackContext.getContext(), publishConfig);
            try {
                // Each picked image is copied to a temporary location, and the copied paths come
                // back as apFilePaths. A null or empty result sends no reply. A failure while
                // registering is only printed, and the picker is still launched afterwards.
                publishClient.registerRemoteCallback(new IServiceCallBack.Stub() {

                    public void onResult(List<Image> arg0) throws RemoteException {
                        if (arg0 != null && arg0.size() > 0) {
                            JSONObject jsonObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            for (Image image : arg0) {
                                String apFilePath = WindmillFileManager.getInstance().copyToTmp(image.getImagePath());
                                jsonArray.add(apFilePath);
                            }
                            jsonObject.put("apFilePaths", jsonArray);
                            callbackContext.respond(jsonObject);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (hasPermissionApi) {
                // Denial answers NO_PERMISSION with an empty object. On a grant, the gallery or
                // camera is launched, and exceptions from that launch are only printed.
                PermissionRequest.request(callbackContext.getContext(), new String[]{})
                        .onGranted(new Runnable() {

                            @Override
                            public void run() {
                                if (album) {
                                    try {
                                        publishClient.callGallery();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        publishClient.callCamera();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        })
                        .onDenied(new Runnable() {
                            @Override
                            public void run() {
                                callbackContext.respondWithStatus(Status.NO_PERMISSION, new JSONObject());
                            }
                        })
                        .start();
            } else {
                if (album) {
                    try {
                        publishClient.callGallery();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Map<String, Object> erroMsg = new ArrayMap<>();
                    erroMsg.put("msg", "sourceType is wrong, neither of camera or album is detected");
                    callbackContext.respondWithStatus(Status.PARAM_ERR, erroMsg);
                }
            }


        } else {
            IService mService = new PissarroService(callbackContext.getContext());
            // Multi-select is on for any count other than 1, so 0 or a negative count also gives
            // multi mode. The aspect ratio comes directly from ratioWidth and ratioHeight, and
            // clipping is enabled.
            final Config config = new Config.Builder()
                    .setMultiple(maxSelectCount != 1)
                    .setDefinitionMode(2)
                    .setEnableFilter(enableFilter)
                    .setAspectRatio(new AspectRatio(ratioWidth, ratioHeight))
                    .setEnableSticker(false)
                    .setEnableGraffiti(false)
                    .setEnableMosaic(false)
                    .setEnableClip(true)
                    .setMaxSelectCount(maxSelectCount)
                    .build();
            if (hasPermissionApi) {
                PermissionRequest.request(callbackContext.getContext(), new String[]{})
                        .onGranted(new Runnable() {

                            @Override
                            public void run() {
                                if (album) {
                                    // With the permission API, album true opens the combined
                                    // camera-or-album picker. The path without permissions opens
                                    // the album alone.
                                    mService.openCameraOrAlbum(config, new ImageChooseCallback(callbackContext));
                                } else {
                                    mService.openCamera(config, new ImageChooseCallback(callbackContext));
                                }
                            }
                        })
                        .onDenied(new Runnable() {
                            @Override
                            public void run() {
                                callbackContext.respondWithStatus(Status.NO_PERMISSION, new JSONObject());
                            }
                        })
                        .start();
            } else {
                if (album) {
                    mService.openAlbum(config, new ImageChooseCallback(callbackContext));
                } else {
                    Map<String, Object> erroMsg = new ArrayMap<>();
                    erroMsg.put("msg", "sourceType is wrong, neither of camera or album is detected");
                    callbackContext.respondWithStatus(Status.PARAM_ERR, erroMsg);
                }
            }
        }
    }

    /**
     * Levels 0, 1, 2 and 3 map to 50, 75, 90 and 100. Any other value, such as -1 or 4, falls back
     * to a choice based on the active network.
     */
    static int getImageQuality(int quality, Context context) {
        switch (quality) {
            case 0:
                return IMAGE_LOW;
            case 1:
                return IMAGE_MEDIUM;
            case 2:
                return IMAGE_HIGH;
            case 3:
                return IMAGE_ORIGIN;
            default:
                return getImageQualityAccordingToNetwork(context);
        }
    }

    @Nullable
    static Bitmap.CompressFormat getImageType(String mimeType, BridgeCallback callbackContext) {
        Bitmap.CompressFormat format;
        if (mimeType.endsWith(".jpg") || mimeType.endsWith(".jpeg")) {
            format = Bitmap.CompressFormat.JPEG;
        } else if (mimeType.endsWith(".png")) {
            format = Bitmap.CompressFormat.PNG;
        } else if (mimeType.endsWith("")) {
            format = Bitmap.CompressFormat.WEBP;
        } else {
            format = null;
            Map<String, Object> errorMsg = new ArrayMap<>();
            errorMsg.put("msg", "image type is none of jpeg/jpg/web/png .");
            callbackContext.respondWithStatus(Status.PARAM_ERR, errorMsg);
        }
        return format;
    }

    @Nullable
    static String writeImageToFile(BridgeCallback callbackContext, int quality, File appImgDir, Bitmap bitmap, Bitmap.CompressFormat compressFormat, boolean recycleAfterWriteOver) {
        String path = null;
        if (compressFormat != null) {
            try {
                File dest = new File(appImgDir, UUID.randomUUID().toString());
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dest));
                try {
                    bitmap.compress(compressFormat, quality, bos);
                    path = dest.getAbsolutePath();
                } finally {
                    bos.close();
                }
            } catch (IOException | RuntimeException e) {
                Map<String, Object> errorMsg = new ArrayMap<>();
                errorMsg.put("msg", Log.getStackTraceString(e));
                callbackContext.respondWithStatus(Status.EXCEPTION, errorMsg);
            } finally {
                // Recycling sits in finally, so a requested recycle happens on success and on
                // failure alike. With a null format nothing is recycled. A recycled bitmap must
                // not be used by the caller afterwards.
                if (recycleAfterWriteOver) {
                    bitmap.recycle();
                }
            }
        }
        return path;

    }

    @Nullable
    static Bitmap drawableToBitmap(Drawable drawable) {
        // Renders at the drawable's intrinsic size. Non-opaque drawables get ARGB_8888 to keep
        // alpha, and opaque ones get the smaller RGB_565. A drawable with no intrinsic size
        // reports -1, so createBitmap throws; that is caught and yields null, as does a null
        // drawable.
        try {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            Bitmap.Config config =
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            Bitmap bitmap = Bitmap.createBitmap(w, h, config);
            Canvas canvas = new Canvas(bitmap);
            // setBounds changes the drawable's own bounds, so a shared drawable keeps the
            // intrinsic-size bounds after this call.
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "drawableToBitmap e:", e);
        }
        return null;
    }

    /**
     * Returns high quality (90) only when the active network is Wi-Fi and connected or connecting.
     * Mobile data, no network or a missing ConnectivityManager all give medium quality (75).
     */
    private static int getImageQualityAccordingToNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()
                    && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return IMAGE_HIGH;
            }
        }
        return IMAGE_MEDIUM;
    }
}
