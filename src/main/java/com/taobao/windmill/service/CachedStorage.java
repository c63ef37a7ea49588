/*
 * Resolves a mini-program package to a local directory, first through the zcache ZipAppManager and
 * otherwise by downloading the zip over HTTP and unpacking it under a per-app folder in a private
 * cache directory. downloadPackage picks the route: loadFromZCache starts an asynchronous zcache
 * load, blocks on a latch until a callback or a timeout, and can fall back to loadFromCache.
 * loadFromCache records appId to appKey in appNameByKey, and saveAppInfo and saveAppFile later use
 * that map to choose which cached folder to delete. The cache root is a static field shared by
 * every instance and resolved lazily.
 */
package com.taobao.windmill.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.StageRecorder;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.utils.FileUtils;
import com.taobao.windmill.bundle.container.utils.LogUtils;
import com.taobao.windmill.bundle.container.utils.SwitchUtils;

import app.network.AppInfoClient;
import app.network.AppInfoParams;
import app.network.HttpFetcher;
import app.network.SecureAppInfoClient;
import app.network.ZipAppManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CachedStorage implements AppInfoProvider {

    private static final String CACHE_DIR_NAME = "wml_cache";
    private static final String PACKAGE_CACHE_DIR_NAME = "package_cache";

    /**
     * Shared by all instances and null until ensureCacheDir finds a writable base directory; it is
     * recomputed whenever the current value is no longer writable.
     */
    private static File cacheDir;
    /**
     * Maps appId to the appKey last passed to loadFromCache, filled only when appKey is non-empty;
     * the map is a plain HashMap held in memory by this instance.
     */
    private Map<String,String> appNameByKey = new HashMap<>();

    public static final int BUFFER_SIZE = 2048;

    public CachedStorage() {

    }

    /**
     * Runs AppInfoClient synchronously on the calling thread and returns its Result unchanged;
     * loadAppInfo below does the same through SecureAppInfoClient.
     */
    @Override
    public Result<AppInfoModel> getAppInfo(String appId) {
        AppInfoParams appInfoParams = new AppInfoParams(appId);
        AppInfoClient appInfoClient = new AppInfoClient(appInfoParams);
        return appInfoClient.execute();
    }

    @Override
    public Result<AppInfoModel> loadAppInfo(String appId) {
        AppInfoParams appInfoParams = new AppInfoParams(appId);
        SecureAppInfoClient appInfoClient = new SecureAppInfoClient(appInfoParams);
        return appInfoClient.execute();
    }


    /**
     * Takes the zcache route only when the zcache switch is not closed and zCacheKey is non-empty;
     * for example, a zCacheKey of "" goes straight to the HTTP download in loadFromCache.
     */
    @Override
    public Result<File> downloadPackage(Context wmlContext, String appId, String zCacheKey, String packageUrl, String appKey) {
        Result<File> appFile;
        if (!SwitchUtils.isCloseZCache() && !TextUtils.isEmpty(zCacheKey)) {
            appFile = loadFromZCache(wmlContext, appId, zCacheKey, packageUrl, appKey);
        } else {
            appFile = loadFromCache(wmlContext,appId, packageUrl, appKey);
        }
        return appFile;
    }

    /**
     * With no appKey recorded for appId, deletes the folder named by appId. Otherwise it deletes
     * the folder named by the recorded appKey only while the local package cache switch is off,
     * because with it on loadFromCache reuses that folder.
     */
    @Override
    public void saveAppInfo(String appId, String appKey) {
        //1.hack
        if (appNameByKey.get(appId) == null) {
            deleteApp(appId);
        } else {
            if (!SwitchUtils.isOpenLocalPackageCache()) {
                deleteApp(appNameByKey.get(appId));
            }
        }
        //2.zcache
        if (!TextUtils.isEmpty(appKey)) {
            ZipAppManager.getInstance().closeApp(appKey);
        }
    }

    /**
     * Flags the zcache copy as damaged, and with the local cache on removes the appKey folder, so
     * the next load cannot reuse either copy.
     */
    @Override
    public void saveAppFile(String appId, String appKey, String appInfoPackageUrl) {
        //1.zcache
        if (!TextUtils.isEmpty(appKey)) {
            ZipAppManager.getInstance().setDamage(appKey, true);
        }
        if (SwitchUtils.isOpenLocalPackageCache() && appNameByKey.get(appId) != null) {
            deleteApp(appNameByKey.get(appId));
        }

    }

    @Override
    public void removeAppInfo(String appId, String appKey) {
        if (!TextUtils.isEmpty(appKey)) {
            ZipAppManager.getInstance().commitVisit(appKey);
        }

    }

    /**
     * If no writable base directory is available, it returns early and leaves cacheDir as it was,
     * possibly null; getPackageCacheDir checks for that.
     */
    private void ensureCacheDir() {
        if (!FileUtils.isWritable(cacheDir)) {
            File file = FileUtils.getWritableDir(WindmillContext.getInstance().getApplication());
            if (file == null) {
                return;
            }
            cacheDir = new File(file, CACHE_DIR_NAME);
        }

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public boolean isLocalFileExists(String local) {
        if (TextUtils.isEmpty(local)) {
            return false;
        }
        local = local.replace("file://", "");
        File file = new File(local);
        return file.exists();
    }

    private String getAppDir(String appId) {
        String cacheDir = getPackageCacheDir();
        if (TextUtils.isEmpty(cacheDir)) {
            return null;
        }
        // Always ends in a separator, e.g. appId "abc" gives <base>/wml_cache/package_cache/abc/;
        // unzipApp relies on that trailing separator.
        return cacheDir + File.separator + appId + File.separator;
    }

    private String getPackageCacheDir() {
        ensureCacheDir();
        if (cacheDir == null) {
            return null;
        }
        return cacheDir + File.separator + PACKAGE_CACHE_DIR_NAME;
    }

    /**
     * True only when the app folder exists and lists at least one entry; a null or empty appId
     * gives false.
     */
    private boolean hasAppFiles(String appId) {
        if (!TextUtils.isEmpty(appId)) {
            final String appDir = getAppDir(appId);
            final File app = new File(appDir);
            if (app.exists()) {
                File[] files = app.listFiles();
                return files != null && files.length > 0;
            }
        }
        return false;
    }

    /**
     * 将小程序更新包 zip文件，解压到当前小程序目录中
     * @param appId
     * @param appFilesData
     * @return 小程序目录
     * @throws IOException
     */
    public File unzipApp(String appId, byte[] appFilesData) throws IOException {
        //删除旧文件
        if (hasAppFiles(appId)) {
            // Old contents are removed first, so files dropped from the new package do not survive
            // next to the new ones.
            deleteApp(appId);
        }
        //定位新文件存放文件
        String appDir = getAppDir(appId);
        // Every extracted path must start with this canonical prefix; the trailing separator keeps
        // a sibling folder such as "abc2" from matching "abc".
        String appDirPath = new File(appDir).getCanonicalPath() + File.separator;
        ByteArrayInputStream inStream = new ByteArrayInputStream(appFilesData);
        ZipInputStream zipInStream = new ZipInputStream(inStream);
        ZipEntry entry;
        String name;
        File file;
        try {
        while((entry = zipInStream.getNextEntry())!=null){
            name = entry.getName();
            // '*' 会被替换为 '/'，因此在替换后检查路径穿越
            if (TextUtils.isEmpty(name) || name.replaceAll("\\*","/").contains("../")) {
                continue;
            }
            String path = (appDir + name).replaceAll("\\*","/");
            // The canonical form resolves links and other path forms, and any entry that would
            // land outside the app folder is skipped silently.
            if (!new File(path).getCanonicalPath().startsWith(appDirPath)) {
                continue;
            }
            // The parent is cut at the last '/', so a top-level entry "index.js" yields the app
            // folder itself, and "lib/a.js" yields ".../lib".
            File dirPath = new File(path.substring(0, path.lastIndexOf('/')));
            if (!dirPath.exists()){
                dirPath.mkdirs();
            }
            // For a directory entry "lib/", the parent cut gives ".../lib", mkdirs creates it, and
            // this test then skips writing a file at that path.
            if (new File(path).isDirectory()){
                continue;//表明是文件夹
            }
            FileOutputStream fout = new FileOutputStream(path);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int len;
                // read returns only the bytes of the current entry and ends at that entry's end,
                // so each file receives exactly its own data.
                while ((len = zipInStream.read(buffer)) > 0) {
                    fout.write(buffer, 0, len);
                }
                fout.flush();
                // Forces the file's bytes to storage before the next entry is opened or the folder
                // is returned.
                fout.getFD().sync();
            } finally {
                fout.close();
            }
        }
        } finally {
            zipInStream.close();
        }

        // Skipped entries do not fail the call, so the folder can hold fewer files than the zip
        // listed.
        return new File(appDir);
    }

    /**
     * 删除小程序缓存资源
     * @param appId
     */
    public void deleteApp(String appId) {
        // A null or empty appId, or no usable cache directory, does nothing.
        if (!TextUtils.isEmpty(appId)) {
            final String appDir = getAppDir(appId);
            if (!TextUtils.isEmpty(appDir)) {
                final File app = new File(appDir);
                if (app.exists()) {
                    deleteRecursively(app);
                }
            }
        }
    }

    /**
     * Children are removed before their directory because File.delete does not remove a non-empty
     * directory; the delete results are not checked.
     */
    private void deleteRecursively(File file) {
        if (file.isDirectory()) {
            final File[] files = file.listFiles();
            for (File child : files) {
                deleteRecursively(child);
            }
            file.delete();
        } else {
            file.delete();
        }
    }

    /**
     * 清除所有zip缓存
     */
    public void clearAllCache(){
        // Removes the package_cache folder itself; unzipApp's mkdirs recreates the needed parents
        // on the next extraction.
        File file = new File(getPackageCacheDir());
        deleteRecursively(file);
    }

    /**
     * Reuses the folder named by appKey when the local cache switch is on and that folder has
     * files (traceId "Backup"). Otherwise it downloads and unpacks into a folder named by appKey,
     * or by appId when appKey is empty (traceId "Backup-D").
     */
    public  Result<File> loadFromCache(Context wmlContext,String appId, String packageUrl, String appKey){
        if (!TextUtils.isEmpty(appKey)) {
            // This mapping is what saveAppInfo and saveAppFile read later to find the folder to
            // delete.
            appNameByKey.put(appId, appKey);
        }
        Result<File> fileResult;
        if (SwitchUtils.isOpenLocalPackageCache() && hasAppFiles(appKey)) {
            fileResult = new Result<File>();
            fileResult.success = true;
            fileResult.data = new File(getAppDir(appKey));
            fileResult.traceId = "Backup";
        } else {
            if (TextUtils.isEmpty(appKey)) {
                appKey = appId;
            }
            fileResult = new Result<File>();
            // Any exception from the fetch or the unzip becomes APP_UNZIP_ERROR, with the
            // exception's own message.
            try {
                HttpFetcher fetcher = new HttpFetcher();
                byte[] data = fetcher.fetchBytes(packageUrl);
                if (data != null && data.length > 0) {
                    File appDir = unzipApp(appKey, data);
                    if (appDir == null) {
                        fileResult.success = false;
                        fileResult.errorCode = WMLError.ErrorType.APP_UNZIP_ERROR.errorCode;
                        fileResult.errorMessage = WMLError.ErrorType.APP_UNZIP_ERROR.errorMsg;
                    } else {
                        fileResult.success = true;
                        fileResult.data = appDir;
                        fileResult.traceId = "Backup-D";
                    }
                } else {
                    // A null or zero-length body is reported as an invalid URL rather than an
                    // unzip failure.
                    fileResult.success = false;
                    fileResult.errorCode = WMLError.ErrorType.INVALID_APP_URL.errorCode;
                    fileResult.errorMessage = WMLError.ErrorType.INVALID_APP_URL.errorMsg;
                }
            } catch (Exception e) {
                fileResult.success = false;
                fileResult.errorCode = WMLError.ErrorType.APP_UNZIP_ERROR.errorCode;
                fileResult.errorMessage = e.getMessage();
                e.printStackTrace();
            }
        }
        return fileResult;
    }

    //------------------------------zcache-----------------------------------------
    public Result<File> loadFromZCache(final Context wmlContext,
                                       final String appId, final String zCacheKey, final String packageUrl, String appKey) {
        if (wmlContext instanceof StageRecorder) {
            ((StageRecorder) wmlContext).recordStage("storageLoading");
        }
        final Result<File> result = new Result<>();
        try {
            // Both inputs empty is rejected before any work starts; downloadPackage never reaches
            // this case, but direct callers can.
            if (TextUtils.isEmpty(zCacheKey) && TextUtils.isEmpty(packageUrl)) {
                result.success = false;
                result.errorMessage = WMLError.ErrorType.INVALID_ZCACHEKEY_AND_APP_URL.errorMsg;
                result.errorCode = WMLError.ErrorType.INVALID_ZCACHEKEY_AND_APP_URL.errorCode;
                return result;
            }
            // Exactly one callback counts the latch down. waitFinished, read under the result
            // lock, stops a callback that arrives after the wait from overwriting a result the
            // caller is already reading.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            final AtomicBoolean waitFinished = new AtomicBoolean(false);
            //下载zcache
            downloadZCache(zCacheKey, new android.taobao.windvane.packageapp.zipapp.utils.a.a_2() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onLoaded(android.taobao.windvane.packageapp.zipapp.data.a appInfo) {
                    synchronized (result) {
                        if (!waitFinished.get()) {
                            result.success = true;
                            result.data = appInfo.getRootDir();
                            result.traceId = appInfo.getStorage();
                        }
                    }
                    countDownLatch.countDown();
                    Log.d("CachedStorage", "onLoaded:" + appInfo.getRootDir().getPath());
                }

                @Override
                public void onError(String code, String message) {
                    synchronized (result) {
                        if (!waitFinished.get()) {
                            result.success = false;
                            result.errorCode = code;
                            result.errorMessage = message;
                        }
                    }
                    countDownLatch.countDown();
                    Log.d("CachedStorage", "message:" + message);
                }
            });
            try {
                // The boolean returned on timeout is ignored; if no callback ran, result keeps
                // success false and an empty error code. An interrupt is logged and handling
                // carries on.
                countDownLatch.await(SwitchUtils.getZcacheTimeOut(), TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                LogUtils.logError("[CachedStorage]", "zCacheKey:" + zCacheKey +
                        " download thread dispatch error", e);
            }
            // Setting the flag under the same lock means a callback already inside its block
            // finishes its writes first, and any later one changes nothing.
            synchronized (result) {
                waitFinished.set(true);
            }
            if (wmlContext instanceof StageRecorder) {
                ((StageRecorder) wmlContext).recordStage("storageLoaded");
            }
            Log.d("CachedStorage", "loadApp finish");
            // Success needs both the flag and a non-null root directory.
            if (result.success && result.data != null) {
                return result;
            } else {
                result.success = false;
                if (CommonUtils.isDebuggable()) {
                    // Debuggable builds post a toast to the main thread, since this method runs on
                    // the waiting thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(wmlContext, "zcache下载失败,将执行http补偿逻辑!",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // There is no HTTP fallback for error code "-100" or a missing package URL. A
                // timeout, which leaves the code empty, gets ZCACHE_TIMEOUT_ERROR, and the code is
                // then prefixed: onError("E1", ...) with no URL returns "ZC_E1".
                if ("-100".equals(result.errorCode) || TextUtils.isEmpty(packageUrl)) {
                    if (TextUtils.isEmpty(result.errorCode)) {
                        result.errorCode = WMLError.ErrorType.ZCACHE_TIMEOUT_ERROR.errorCode;
                        result.errorMessage = WMLError.ErrorType.ZCACHE_TIMEOUT_ERROR.errorMsg;
                    }
                    result.errorCode = "ZC_" + result.errorCode;
                    return result;
                }
            }
            // The fallback returns a new Result from loadFromCache, so zcache error details are
            // dropped.
            return loadFromCache(wmlContext, appId, packageUrl,appKey);
        } catch (Exception e) {
            // Any unexpected exception in the zcache path is reported as ZCACHE_LOAD_APP_ERROR,
            // with no fallback to HTTP.
            result.success = false;
            result.errorMessage = e.getMessage();
            result.errorCode = WMLError.ErrorType.ZCACHE_LOAD_APP_ERROR.errorCode;
            LogUtils.logError("CachedStorage", "loadApp error", e);
            return result;
        }
    }

    /**
     * loadApp runs on the AsyncTask thread pool so the caller can block on the latch. An exception
     * is routed to onError, with its message used as both code and message, so the latch is still
     * released.
     */
    private void downloadZCache(final String zCacheKey,final android.taobao.windvane.packageapp.zipapp.utils.a.a_2 callback){
        new android.os.AsyncTask() {
            @Override
            protected Void doInBackground(Object[] objects) {
                try {
                    ZipAppManager.getInstance().loadApp(zCacheKey,callback);
                } catch (Exception e) {
                    callback.onError(e.getMessage(),e.getMessage());
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
