/*
 * Builds the status JSON objects returned to React Native callers, works out where plugin files
 * live under the app's private files directory, and downloads and installs a plugin archive.
 * getPluginBundleDir builds on getPluginDir, which builds on getStorageDir, so all of these paths
 * share the RNPlugins root. updatePlugin uses that same root both for the downloaded archive and
 * for the unpacked directory. Each method first asks InstantFixClassMap for a replacement under
 * its own id; when one is returned, the call is forwarded to it and the method's own body is
 * skipped.
 */
package me.ele.star.router.reactnative;

import android.net.Uri;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.DownloadInterceptor;
import app.network.DownloadListener3;
import app.network.DownloadManager2;
import app.network.DownloadRequest;
import app.network.UserSession;

import java.io.File;

import me.ele.star.waimaihostutils.model.StartUpModel;
import me.ele.star.waimaihostutils.utils.DeviceInfo;
import me.ele.star.waimaihostutils.utils.FileUtil;

import org.json.JSONObject;

public class ReactNativeUtil {

    public ReactNativeUtil() {
        InstantFixClassMap.get(2925, 19045);
    }

    public static JSONObject getSuccessResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2925, 19046);
        if (incrementalChange != null) {
            return (JSONObject) incrementalChange._access$dispatch(19046, new Object[0]);
        }
        JSONObject jSONObject = new JSONObject();
        // The put is wrapped because JSONObject.put declares JSONException. If it fails, the
        // object is returned without the status key, so callers never receive null.
        try {
            jSONObject.put("status", 1);
            return jSONObject;
        } catch (Exception e) {
            return jSONObject;
        }
    }

    public static JSONObject getFailureResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2925, 19047);
        if (incrementalChange != null) {
            return (JSONObject) incrementalChange._access$dispatch(19047, new Object[0]);
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("status", 0);
            return jSONObject;
        } catch (Exception e) {
            return jSONObject;
        }
    }

    public static String getStorageDir() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2925, 19048);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(19048, new Object[0]);
        }
        // Lives under Context.getFilesDir(), so everything here is private to the app; for
        // example, a files dir of /x/files gives /x/files/RNPlugins.
        return UserSession.getContext().getFilesDir() + File.separator + "RNPlugins";
    }

    public static String getPluginDir(String str) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2925, 19049);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19049, str) : getStorageDir() + File.separator + str;
    }

    public static String getPluginBundleDir(String str) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2925, 19050);
        // For plugin id abc this yields <root>/abc/index.android.bundle, the bundle file inside
        // the directory that updatePlugin unpacks into.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19050, str) : getPluginDir(str) + File.separator + "index.android.bundle";
    }

    public static void updatePlugin(StartUpModel.RNPluginUpdateBean rNPluginUpdateBean, DownloadManager2 downloadManager2, DownloadListener3 downloadListener3) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2925, 19051);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19051, rNPluginUpdateBean, downloadManager2, downloadListener3);
        } else if (rNPluginUpdateBean != null) {
            final String url = rNPluginUpdateBean.getUrl();
            final String str = getStorageDir() + File.separator + rNPluginUpdateBean.getPlugin_id() + ".zip";
            final String pluginDir = getStorageDir() + File.separator + rNPluginUpdateBean.getPlugin_id();
            downloadManager2.enqueue(new DownloadRequest(Uri.parse(url)).setDestinationPath(str).addHeader("Cookie", "cuid=" + DeviceInfo.getEncodedSimOperator(UserSession.getContext())).setListener(downloadListener3).setInterceptor(new DownloadInterceptor() {
                {
                    InstantFixClassMap.get(2924, 19042);
                }

                // Always returns false before the download starts, so nothing happens at that
                // stage.
                @Override
                public boolean onInterceptPreDownload(DownloadRequest downloadRequest) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2924, 19043);
                    return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(19043, this, downloadRequest)).booleanValue() : false;
                }

                @Override
                public boolean onInterceptPostDownload(DownloadRequest downloadRequest) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2924, 19044);
                    if (incrementalChange != null) {
                        return ((Boolean) incrementalChange._access$dispatch(19044, this, downloadRequest)).booleanValue();
                    }
                    // Replace the plugin directory with the contents of the downloaded archive
                    File tempDir = new File(pluginDir + ".tmp");
                    // Unpacks into a sibling .tmp directory so the current plugin stays intact if
                    // unzipping fails. Any temp directory left by an earlier attempt is cleared
                    // first.
                    FileUtil.deleteRecursively(tempDir);
                    // Returns true when unpacking fails, after removing the partial temp
                    // directory.
                    if (!FileUtil.unzipFile(str, tempDir.getAbsolutePath())) {
                        FileUtil.deleteRecursively(tempDir);
                        return true;
                    }
                    // The old directory is removed before renameTo. The method returns false only
                    // when the rename succeeds, and true otherwise.
                    FileUtil.deleteRecursively(new File(pluginDir));
                    return !tempDir.renameTo(new File(pluginDir));
                }
            }));
        }
    }
}
