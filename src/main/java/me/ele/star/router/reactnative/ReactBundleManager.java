/*
 * Downloads React Native plugin bundles in batches and reports one outcome per batch to a single
 * registered listener. startUpdate stores the download manager and plugin model, then
 * updatePluginList drops the batch if earlier downloads are still counted or the stored combined
 * MD5 matches; otherwise it starts one download for each plugin whose stored MD5 differs. Each
 * download callback calls notifyResult, which records that plugin's state and decrements
 * mUpdateTaskNum. When the count reaches zero the batch ends in onComplete, with the combined MD5
 * saved, or in onException. mUpdateTaskList and mUpdateTaskNum are the shared state, changed under
 * the instance lock of updatePluginList and notifyResult.
 */
package me.ele.star.router.reactnative;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.DownloadListener3;
import app.network.DownloadManager2;
import app.network.DownloadRequest;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import me.ele.star.waimaihostutils.model.StartUpModel;

public class ReactBundleManager {

    /**
     * Eagerly created single instance; the download callbacks report back through getInstance
     * rather than through a captured reference.
     */
    public static ReactBundleManager mReactBundleManager = new ReactBundleManager();

    public DownloadManager2 mDownloadManager;

    /**
     * Model from the latest startUpdate call, passed unchanged to every listener callback, so a
     * batch that is still running reports with whatever model was set last.
     */
    public StartUpModel.RNPlugin mLastRNPluginModel;

    public ReactBundleUpdateListener mUpdateListener;

    /**
     * Maps plugin id to its state in the current batch; entries start as DOWNLOADING and are
     * overwritten by notifyResult.
     */
    public LinkedHashMap<String , ReactPluginUpdateState> mUpdateTaskList = new LinkedHashMap<String, ReactPluginUpdateState>();
    /**
     * Number of downloads in the batch not yet reported; any value above zero makes
     * updatePluginList abort a new batch.
     */
    public AtomicInteger mUpdateTaskNum = new AtomicInteger(0);
    /**
     * Combined MD5 of the running batch, written to preferences only when no plugin in it is left
     * as DOWNLOADING.
     */
    public String mAllPluginMD5 = "";
    /**
     * Module name without the ".bundle" suffix; stays "index.android" until updateJSMainModuleName
     * gets a non-empty value.
     */
    public String mJSMainModuleName = "index.android";

    public static ReactBundleManager getInstance() {
        // When InstantFixClassMap yields a replacement, the call is forwarded to it and the body
        // is skipped; most methods below open with the same check.
        IncrementalChange change = InstantFixClassMap.get(2922, 19023);
        if (change != null) {
            return (ReactBundleManager) change._access$dispatch(19023);
        }
        return mReactBundleManager;
    }

    private ReactBundleManager() {
        InstantFixClassMap.get(2922, 19024);
    }

    public String getJSBundleFile(String rnId) {
        IncrementalChange change = InstantFixClassMap.get(2922, 19025);
        if (change != null) {
            return (String) change._access$dispatch(19025, this, rnId);
        }
        // The path is returned only when the file is already on disk, so null means the bundle has
        // not been downloaded yet.
        String path = ReactNativeUtil.getPluginBundleDir(rnId);
        //判断文件是否存在
        File file = new File(path);
        if (file == null || !file.exists()) {
            return null;
        }
        return path;
    }

    public String getJSMainModuleName() {
        IncrementalChange change = InstantFixClassMap.get(2922, 19026);
        if (change != null) {
            return (String) change._access$dispatch(19026, this);
        }
        return mJSMainModuleName;
    }

    public void updateJSMainModuleName(String module) {
        IncrementalChange change = InstantFixClassMap.get(2922, 19027);
        if (change != null) {
            change._access$dispatch(19027, this, module);
            return;
        }
        // Null or empty names keep the current name; replace removes every ".bundle", not only the
        // suffix, so "main.bundle" becomes "main" and "x.bundle.v.bundle" becomes "x.v".
        if (!TextUtils.isEmpty(module)) {
            if (module.endsWith(".bundle")) {
                module = module.replace(".bundle", "");
            }
            mJSMainModuleName = module;
        }
    }

    private synchronized void updatePluginList(List<StartUpModel.RNPluginUpdateBean> mentionList, String md5) {
        IncrementalChange change = InstantFixClassMap.get(2922, 19028);
        if (change != null) {
            change._access$dispatch(19028, this, mentionList, md5);
            return;
        }
        // A previous batch still has unreported downloads, so this one is dropped with onAbort and
        // the running batch's state is kept.
        if (mUpdateTaskNum.intValue() > 0) {
            //有任务在执行, 直接回调结果
            if (mUpdateListener != null) {
                mUpdateListener.onAbort(mLastRNPluginModel);
            }
            return;
        }
        if (ReactPluginManagerPreferences.getAllPlugMd5().equals(md5)) {
            //MD5都一致,不需要更新
            if (mUpdateListener != null) {
                mUpdateListener.onAbort(mLastRNPluginModel);
            }
            return;
        }
        mAllPluginMD5 = md5;
        // Clears the state left by an earlier batch before any task is counted.
        mUpdateTaskList.clear();
        mUpdateTaskNum.set(0);
        for (StartUpModel.RNPluginUpdateBean updateBean : mentionList) {
            // Only plugins that actually started a download are counted; null beans, repeated ids
            // and unchanged MD5s are not.
            if (addUpdateTask(updateBean)) {
                mUpdateTaskNum.incrementAndGet();
            }
        }
        // With nothing to download, notifyResult(null, ...) finds no entry, sees a zero count and
        // an empty map, so the combined MD5 is saved and onComplete fires.
        if (mUpdateTaskNum.intValue() == 0) {
            notifyResult(null, ReactPluginUpdateState.DOWNLOADED);
        }
    }

    public synchronized void notifyResult(String rnId, ReactPluginUpdateState msg) {
        IncrementalChange change = InstantFixClassMap.get(2922, 19029);
        if (change != null) {
            change._access$dispatch(19029, this, rnId, msg);
            return;
        }
        // Ids outside the current batch, including null, leave the count unchanged but still reach
        // the completion check below.
        if (mUpdateTaskList.containsKey(rnId)) {
            mUpdateTaskList.put(rnId, msg);
            mUpdateTaskNum.decrementAndGet();
        }
        if (mUpdateTaskNum.intValue() == 0) {
            //更新结束了
            boolean allComplete = !mUpdateTaskList.containsValue(ReactPluginUpdateState.DOWNLOADING);
            if (allComplete) {
                //全部下载成功
                ReactPluginManagerPreferences.setAllPlugMd5(mAllPluginMD5);
                if (mUpdateListener != null) {
                    mUpdateListener.onComplete(mLastRNPluginModel);
                }
            } else {
                if (mUpdateListener != null) {
                    mUpdateListener.onException(mLastRNPluginModel);
                }
            }
            // Emptying the map ends the batch, so the next batch starts with no entries.
            mUpdateTaskList.clear();
        }
    }

    /**
     * Returns true only when a download was requested and recorded; false for a null bean, an id
     * already in this batch, or a stored MD5 equal to the bean's.
     */
    private boolean addUpdateTask(final StartUpModel.RNPluginUpdateBean updateBean) {
        IncrementalChange change = InstantFixClassMap.get(2922, 19030);
        if (change != null) {
            return (Boolean) change._access$dispatch(19030, this, updateBean);
        }
        if (updateBean == null || mUpdateTaskList.containsKey(updateBean.getPlugin_id())) {
            return false;
        }
        String plugMd5 = ReactPluginManagerPreferences.getPlugMd5(updateBean.getPlugin_id());
        //MD5一致, 不需要下载
        if (plugMd5.equals(updateBean.getMd5())) {
            return false;
        }
        ReactNativeUtil.updatePlugin(updateBean, mDownloadManager, new DownloadListener3() {
            {
                InstantFixClassMap.get(2921, 19019);
            }

            @Override
            public void onDownloadComplete(DownloadRequest request) {
                IncrementalChange change1 = InstantFixClassMap.get(2921, 19020);
                if (change1 != null) {
                    change1._access$dispatch(19020, this, request);
                    return;
                }
                // The per-plugin MD5 is stored before notifyResult, so a later batch skips this
                // plugin even if another plugin in this batch fails.
                ReactPluginManagerPreferences.setPlugMd5(updateBean.getPlugin_id(), updateBean.getMd5());
                ReactBundleManager.getInstance().notifyResult(updateBean.getPlugin_id(), ReactPluginUpdateState.DOWNLOADED);
            }

            @Override
            public void onDownloadFailed(DownloadRequest request) {
                IncrementalChange change1 = InstantFixClassMap.get(2921, 19021);
                if (change1 != null) {
                    change1._access$dispatch(19021, this, request);
                    return;
                }
                // A failure is recorded as DOWNLOADING, the state notifyResult treats as
                // incomplete.
                ReactBundleManager.getInstance().notifyResult(updateBean.getPlugin_id(), ReactPluginUpdateState.DOWNLOADING);
            }

            @Override
            public void onProgress(DownloadRequest request, long downloadedBytes, long totalBytes, int parts) {
                IncrementalChange change1 = InstantFixClassMap.get(2921, 19022);
                if (change1 != null) {
                    change1._access$dispatch(19022, this, request, new Long(downloadedBytes), new Long(totalBytes), new Integer(parts));
                }
            }
        });
        // Marks the plugin as pending; notifyResult later overwrites this with the reported state.
        mUpdateTaskList.put(updateBean.getPlugin_id(), ReactPluginUpdateState.DOWNLOADING);
        return true;
    }

    public void startUpdate(StartUpModel.RNPlugin rnPlugin, DownloadManager2 downloadManager) {
        IncrementalChange change = InstantFixClassMap.get(2922, 19031);
        if (change != null) {
            change._access$dispatch(19031, this, rnPlugin, downloadManager);
            return;
        }
        // The manager and model are stored even when rnPlugin is null, in which case no batch
        // starts and no listener callback fires.
        mDownloadManager = downloadManager;
        mLastRNPluginModel = rnPlugin;
        if (rnPlugin != null) {
            String md5 = rnPlugin.getMd5();
            updatePluginList(rnPlugin.getPlugin_list(), md5);
        }
    }

    /**
     * Downloads one bundle outside the batch bookkeeping, with an empty MD5, a new
     * DownloadManager2 and the caller's listener, so the task map, the counter and mUpdateListener
     * are untouched.
     */
    public void startDebugUpdate(String url, String rnId, DownloadListener3 downloadListener) {
        IncrementalChange change = InstantFixClassMap.get(2922, 19032);
        if (change != null) {
            change._access$dispatch(19032, this, url, rnId, downloadListener);
            return;
        }
        StartUpModel.RNPluginUpdateBean updateBean = new StartUpModel.RNPluginUpdateBean();
        updateBean.setMd5("");
        updateBean.setUrl(url);
        updateBean.setRnId(rnId);
        ReactNativeUtil.updatePlugin(updateBean, new DownloadManager2(1), downloadListener);
    }

    public StartUpModel.RNPlugin getLastRNPlugin() {
        IncrementalChange change = InstantFixClassMap.get(2922, 19033);
        if (change != null) {
            return (StartUpModel.RNPlugin) change._access$dispatch(19033, this);
        }
        return mLastRNPluginModel;
    }

    /**
     * Only one listener is kept; registering replaces the previous one, and null turns off all
     * callbacks.
     */
    public void registerBundleUpdateListener(ReactBundleUpdateListener listener) {
        IncrementalChange change = InstantFixClassMap.get(2922, 19034);
        if (change != null) {
            change._access$dispatch(19034, this, listener);
            return;
        }
        this.mUpdateListener = listener;
    }

    /**
     * Each updatePluginList call reaches one of these: onAbort when skipped, otherwise onComplete
     * or onException once the batch count reaches zero.
     */
    public interface ReactBundleUpdateListener {
        void onComplete(StartUpModel.RNPlugin rnPlugin);

        void onAbort(StartUpModel.RNPlugin rnPlugin);

        void onException(StartUpModel.RNPlugin rnPlugin);
    }
}
