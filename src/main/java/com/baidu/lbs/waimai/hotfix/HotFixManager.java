/*
 * Decides from a startup response whether to clear, skip or fetch a hot-fix patch, then downloads,
 * checks and installs it through Tinker. check() reads the patch URL and MD5 into fields. The
 * download runnable reads those fields on a background thread, writes the file to mSavePath and
 * posts DOWN_OVER to UpdateHandler. The handler then calls patch(), which checks the file's MD5 on
 * another thread before giving the file to Tinker. Every method first asks InstantFixClassMap for
 * a replacement object and, when one is returned, dispatches the call to it instead of running its
 * own body.
 */
package com.baidu.lbs.waimai.hotfix;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import app.network.UserSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

import me.ele.star.waimaihostutils.model.StartUpModel;
import me.ele.star.waimaihostutils.utils.FileUtil;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

/**
 * 热修复管理类
 */
public class HotFixManager {

    public static final String SP_NAME = "HotFixManager";
    public static final String SP_URL = "url";
    /**
     * Message codes that the download thread sends to UpdateHandler; only DOWN_OVER triggers an
     * action.
     */
    public static final int DOWN_UPDATE = 1;// 更新进度
    public static final int DOWN_OVER = 2;// 下载完成
    /**
     * Set by check() and read by the download thread, so check() must run before downloadPatch().
     */
    public String mPatchUrl;
    //补丁包的Md5
    public String mFileMd5;
    /**
     * A fixed file name, so each download truncates and overwrites the previous file at this path.
     */
    public String mSavePath;
    /**
     * When true, the download loop deletes the partial file and stops after the current chunk.
     */
    public boolean mInterceptFlag;// 取消下载
    public Context mContext;
    public Handler mHandler;

    /**
     * mContext is assigned before getPath(), which reads it; the no-argument Handler constructor
     * binds to the calling thread's Looper, so this must be built on a thread that has one.
     */
    public HotFixManager(Context context) {
        InstantFixClassMap.get(4258, 27867);
        mContext = context;
        getPath();
        mHandler = new UpdateHandler(this);
    }

    /**
     * Uses the external cache only when UserSession.isPermissionManager() is true and that
     * directory exists; otherwise it uses the internal cache.
     */
    private void getPath() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4258, 27868);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(27868, this);
        } else {
            if (UserSession.isPermissionManager()) {
                if (mContext.getExternalCacheDir() != null) {
                    mSavePath = mContext.getExternalCacheDir().getPath() + "/bdwmPatch.zip";

                } else {
                    mSavePath = mContext.getCacheDir().getPath() + "/bdwmPatch.zip";
                }
            } else {
                mSavePath = mContext.getCacheDir().getPath() + "/bdwmPatch.zip";

            }
        }
    }

    /**
     * Expects model.getResult() to be non-null; a missing bug_upgrade entry leaves the fields
     * unchanged and does nothing.
     */
    public void check(StartUpModel model) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4258, 27869);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(27869, this, model);
        } else {
            StartUpModel.BugUpgrade bug_upgrade = model.getResult().getBug_upgrade();
            if (bug_upgrade != null) {
                mPatchUrl = bug_upgrade.getUrl();
                mFileMd5 = bug_upgrade.getFilemd5();
                if (isRelease()) {
                    // When the network type is 0, nothing happens at all, including the cleanup
                    // below.
                    if (NetworkUtils.getNetworkType(mContext) == 0)
                        return;
                    if (TextUtils.isEmpty(mPatchUrl) || TextUtils.isEmpty(mFileMd5)) {
                        // 补丁包地址为空或md5为空且存在补丁时，清理补丁并结束进程
                        if (hasPatch(mContext)) {
                            // The current process is killed last, after cleanPatch(), so the
                            // cleanup finishes before the process ends.
                            ShareTinkerInternals.killAllOtherProcess(mContext);
                            Tinker.with(mContext).cleanPatch();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    } else {
                        TinkerLoadResult result = Tinker.with(mContext).getTinkerLoadResultIfPresent();
                        // The server MD5 is compared with Tinker's currentVersion: if both are
                        // "abc", no download starts; if they differ, the patch is fetched. A null
                        // load result also skips the download.
                        if (result == null || mFileMd5.equals(result.currentVersion)) {
                            return;
                        }
                        downloadPatch();
                    }
                }
            }
        }
    }

    public Runnable mDownloadRunnable = new Runnable() {
        // Kept as fields so that the finally block can close whatever was opened before an
        // exception.
        FileOutputStream fos;
        InputStream is;

        {
            InstantFixClassMap.get(4256, 27863);
        }

        @Override
        public void run() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(4256, 27864);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(27864, this);
            } else {
                try {
                    URL url = new URL(mPatchUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    is = conn.getInputStream();

                    File file = new File(mSavePath);
                    fos = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int total = 0;
                    // Each pass sends DOWN_UPDATE, including the last one. When read() returns -1
                    // at the end of the stream, DOWN_OVER is sent and the loop ends.
                    while (true) {
                        int readLen = is.read(buffer);
                        total += readLen;
                        //获取当前下载进度
                        int progress = (int) (((float) total / length) * 100);

                        mHandler.sendEmptyMessage(DOWN_UPDATE);
                        if (readLen <= 0) {
                            mHandler.sendEmptyMessage(DOWN_OVER);
                            // DOWN_OVER is still sent after a cancel, but the file is deleted, so
                            // patch() finds no file, fileMd5 returns null and nothing is
                            // installed.
                            if (mInterceptFlag) {
                                FileUtil.deleteFile(mSavePath);
                            }
                            break;
                        }
                        fos.write(buffer, 0, readLen);
                        if (mInterceptFlag) {
                            FileUtil.deleteFile(mSavePath);
                            break;
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Hashing and installing do file I/O, so they run on a new thread instead of the handler's
     * thread.
     */
    private void patch() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4258, 27870);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(27870, this);
        } else {
            new Thread(new Runnable() {
                {
                    InstantFixClassMap.get(4255, 27861);
                }

                @Override
                public void run() {
                    final IncrementalChange incrementalChange = InstantFixClassMap.get(4255, 27862);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(27862, this);
                    } else {
                        String expectedMd5 = mFileMd5;
                        String actualMd5 = fileMd5(mSavePath);
                        // The file is rejected and deleted if no MD5 is expected, the file can't
                        // be read, or the digests differ. The expected value is trimmed and
                        // compared ignoring case, so " ABC1 " matches the lowercase "abc1".
                        if (TextUtils.isEmpty(expectedMd5) || actualMd5 == null
                                || !expectedMd5.trim().equalsIgnoreCase(actualMd5)) {
                            FileUtil.deleteFile(mSavePath);
                            return;
                        }
                        TinkerInstaller.onReceiveUpgradePatch(mContext, mSavePath);
                    }
                }
            }).start();
        }
    }

    /**
     * Returns the file's MD5 as lowercase hex, or null on any exception, such as a missing file.
     */
    private static String fileMd5(String path) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff gives the unsigned value: byte -1 becomes 255 and is written
                // "ff". Byte 0x0a gives "a", which is padded to "0a", so every byte adds two
                // characters.
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private boolean isRelease() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4258, 27871);
        // Without a dispatched replacement, this always returns true.
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(27871, this)).booleanValue() : true;
    }

    /**
     * 是否存在补丁包
     */
    public static boolean hasPatch(Context context) {
        // Reports whether Tinker has loaded a patch in the current process.
        IncrementalChange incrementalChange = InstantFixClassMap.get(4258, 27872);
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(27872, context)).booleanValue() : Tinker.with(context).isTinkerLoaded();
    }

    private void downloadPatch() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4258, 27873);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(27873, this);
        } else {
            // Each call starts a new thread running the same runnable instance.
            new Thread(mDownloadRunnable).start();
        }
    }

    public static class UpdateHandler extends Handler {

        /**
         * A weak reference lets the manager be collected while messages are still queued; after
         * collection, messages are ignored.
         */
        public final Reference<HotFixManager> mRef;

        public UpdateHandler(HotFixManager manager) {
            InstantFixClassMap.get(4257, 27865);
            mRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(4257, 27866);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(27866, this, msg);
            } else {
                super.handleMessage(msg);
                HotFixManager manager = mRef.get();
                if (manager == null)
                    return;
                //调用加载库
                switch (msg.what) {
                    // Only the end-of-download message leads to verification and install; progress
                    // messages fall through and are ignored.
                    case DOWN_OVER:
                        manager.patch();
                        break;
                    case DOWN_UPDATE:
                    default:
                        break;
                }
            }
        }
    }
}
