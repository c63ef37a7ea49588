/*
 * Static helpers for the React Native plugin layer: JSON status results, the on-disk layout under
 * the app's files directory, and the download-and-unpack step. updatePlugin downloads a plugin zip
 * to RNPlugins/<id>.zip with a cuid cookie. After the download, its interceptor unzips into a
 * temporary directory, then swaps that in for the plugin directory, so a failed unzip leaves the
 * existing bundle in place.
 */
package com.rallavik.router.reactnative;

import android.net.Uri;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.manager.download.WMDownloadInterceptorInThread;
import com.baidu.lbs.waimai.waimaihostutils.manager.download.WMDownloadListener;
import com.baidu.lbs.waimai.waimaihostutils.manager.download.WMDownloadManager;
import com.baidu.lbs.waimai.waimaihostutils.manager.download.WMDownloadRequest;
import com.baidu.lbs.waimai.waimaihostutils.model.StartUpModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.FileUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemUtil;

import java.io.File;

import org.json.JSONObject;

public class ReactNativeUtil {

    /**
     * The status is 1 here and 0 in getFailureResult; a failing put is swallowed, so a JSONObject
     * is returned either way.
     */
    public static JSONObject getSuccessResult(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status",1);
        } catch (Exception e) {

        }
        return jsonObject;
    }

    public static JSONObject getFailureResult(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status",0);
        } catch (Exception e) {

        }
        return jsonObject;
    }

    /**
     * Root of every plugin path, <filesDir>/RNPlugins.
     */
    public static String getStorageDir(){
        return HostBridge.getApplicationContext().getFilesDir()+ File.separator +"RNPlugins";
    }

    public static String getPluginDir(String pluginKey){
        return getStorageDir()+File.separator+ pluginKey;
    }

    /**
     * For key "home" this gives <filesDir>/RNPlugins/home/index.android.bundle, the file
     * getJSBundleFile checks for.
     */
    public static String getPluginBundleDir(String pluginKey){
        return getPluginDir(pluginKey)+File.separator+"index.android.bundle";
    }

    public static void updatePlugin(StartUpModel.RNPluginUpdateBean updateBean,WMDownloadManager downloadManager, WMDownloadListener listener){
        if (updateBean == null){
            return;
        }
        String updateUrl = updateBean.getUrl();
        // The zip and the unpacked directory are both named after the plugin id, side by side in
        // the storage root.
        final String zipPath = ReactNativeUtil.getStorageDir() + File.separator + updateBean.getPlugin_id() + ".zip";
        final String decompressPath = ReactNativeUtil.getStorageDir()+File.separator+updateBean.getPlugin_id();
        WMDownloadRequest request = new WMDownloadRequest(Uri.parse(updateUrl)).setDestinationPath(zipPath)
                .addCustomHeader("Cookie","cuid="+ SystemUtil.getCUID(HostBridge.getApplicationContext()))
                .setDownloadListener(listener)
                .setDownloadInterceptor(new WMDownloadInterceptorInThread() {
                    @Override
                    public boolean onInterceptPreDownload(WMDownloadRequest wmDownloadRequest) {
                        // Nothing is checked before the download starts.
                        return false;
                    }

                    @Override
                    public boolean onInterceptPostDownload(WMDownloadRequest wmDownloadRequest) {
                        // A leftover temporary directory from an earlier attempt is removed so the
                        // unzip starts from an empty target.
                        File tempDir = new File(decompressPath + ".tmp");
                        FileUtil.deleteFileRecursive(tempDir);
                        // On unzip failure the partial temporary directory is deleted and true is
                        // returned; the live plugin directory has not been touched at this point.
                        if (!FileUtil.unzip(zipPath, tempDir.getAbsolutePath())) {
                            FileUtil.deleteFileRecursive(tempDir);
                            return true;
                        }
                        // The old plugin directory is deleted only after the new one unzipped
                        // fully, and the rename then puts the new one in its place.
                        FileUtil.deleteFileRecursive(new File(decompressPath));
                        boolean result = tempDir.renameTo(new File(decompressPath));
                        //return false表示不拦截，下载结果回调
                        return !result;
                    }
                });
        // The request is only queued here; the outcome reaches the caller through the listener set
        // on it.
        downloadManager.addRequest(request);
    }
}
