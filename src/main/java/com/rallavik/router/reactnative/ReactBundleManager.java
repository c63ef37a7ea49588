/*
 * Keeps the app's React Native plugin bundles in step with a startup model, as a single shared
 * instance. startUpdate stores the download manager and model, and updatePluginList compares the
 * list-wide MD5 with the saved one. It then starts a download through ReactNativeUtil for each
 * plugin whose own MD5 changed. Each started download is recorded in mUpdateTaskList and counted
 * in mUpdateTaskNum, and its callbacks report back through notifyResult. When the count reaches
 * zero, the registered listener gets onComplete or onException, and an update requested while a
 * round is running gets onAbort.
 */
package com.rallavik.router.reactnative;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.manager.download.WMDownloadListener;
import com.baidu.lbs.waimai.waimaihostutils.manager.download.WMDownloadManager;
import com.baidu.lbs.waimai.waimaihostutils.manager.download.WMDownloadRequest;
import com.baidu.lbs.waimai.waimaihostutils.model.StartUpModel;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ReactBundleManager {

    /**
     * Created eagerly at class load; the constructor is private, so this is the only instance and
     * download callbacks reach it through getInstance.
     */
    private static ReactBundleManager mReactBundleManager = new ReactBundleManager();
    private WMDownloadManager mDownloadManager;
    /**
     * List-wide MD5 of the round being applied; it is written to preferences only when a round
     * ends with no failed download, so a failed round is tried again on the next startUpdate.
     */
    private String mAllPluginMD5;

    public static ReactBundleManager getInstance(){
        return mReactBundleManager;
    }

    /**
     * Each callback receives the model from the most recent startUpdate, not the single plugin
     * that finished.
     */
    public static interface ReactBundleUpdateListener{
        public void onComplete(StartUpModel.RNPlugin rnPlugin);
        public void onAbort(StartUpModel.RNPlugin rnPlugin);
        public void onException(StartUpModel.RNPlugin rnPlugin);
    }

    //更新任务列表
    private LinkedHashMap<String,ReactPluginUpdateState> mUpdateTaskList;
    /**
     * Downloads still outstanding; updatePluginList reads a value above zero as a round already in
     * progress.
     */
    private AtomicInteger mUpdateTaskNum = new AtomicInteger(0);
    private ReactBundleUpdateListener mUpdateListener;
    private StartUpModel.RNPlugin mLastRNPluginModel;
    private String mJSMainModuleName = "index.android";

    private ReactBundleManager(){
        mUpdateTaskList = new LinkedHashMap<String, ReactPluginUpdateState>();
        mAllPluginMD5 = "";
    }

    /**
     * Returns the path of the plugin's index.android.bundle under the app files directory, or null
     * when that file is not on disk.
     */
    public String getJSBundleFile(String key){
        String result = ReactNativeUtil.getPluginBundleDir(key);
        File file = new File(result);
        if (file == null || !file.exists()){
            result = null;
        }
        return result;
    }

    public String getJSMainModuleName() {
        return mJSMainModuleName;
    }

    /**
     * Null or empty input keeps the current name.
     */
    public void updateJSMainModuleName(String jsMainModuleName) {
        if (!TextUtils.isEmpty(jsMainModuleName)){
            // For example "index.android.bundle" becomes "index.android"; replace removes every
            // ".bundle" in the string, not only the suffix.
            if (jsMainModuleName.endsWith(".bundle")){
                jsMainModuleName = jsMainModuleName.replace(".bundle","");
            }
            this.mJSMainModuleName = jsMainModuleName;
        }
    }

    /**
     * Synchronized on the same instance as notifyResult, which the download callbacks call, so the
     * map and counter are not rebuilt while a result is being counted.
     */
    private synchronized void updatePluginList(List<StartUpModel.RNPluginUpdateBean> updateBeanList,String md5){
        if (mUpdateTaskNum.intValue() > 0){
            //当前有更新任务 直接执行更新中断的回调
            if (mUpdateListener != null){
                mUpdateListener.onAbort(mLastRNPluginModel);
            }
            return;
        }else {
            if (ReactPluginManagerPreferences.getAllPlugMd5().equals(md5)){
                //md5没变化，说明已经更新过了，不需要继续执行了
                if (mUpdateListener != null){
                    mUpdateListener.onAbort(mLastRNPluginModel);
                }
                return;
            }else {
                mAllPluginMD5 = md5;
            }
        }
        // Entries left from the previous round are dropped before the new plugins are queued.
        mUpdateTaskList.clear();
        mUpdateTaskNum.set(0);
        // The count rises only when addUpdateTask started a download; three beans where one is
        // null and one has an unchanged MD5 leave it at 1.
        for (StartUpModel.RNPluginUpdateBean updateBean : updateBeanList){
            if (addUpdateTask(updateBean)){
                mUpdateTaskNum.incrementAndGet();
            }
        }
        if (mUpdateTaskNum.intValue() == 0){
            // Nothing needed downloading: the null key matches no entry, the count is already
            // zero, the map is empty, so the new MD5 is saved and onComplete fires.
            notifyResult(null, ReactPluginUpdateState.DOWNLOADED);
        }
    }

    /**
     * Only a key still present in the map lowers the count, so a duplicate or unknown report just
     * re-checks whether the round is finished.
     */
    public synchronized void notifyResult(String bundleKey,ReactPluginUpdateState state){
        if (mUpdateTaskList.containsKey(bundleKey)){
            mUpdateTaskList.put(bundleKey, state);
            mUpdateTaskNum.decrementAndGet();
        }
        if (mUpdateTaskNum.intValue() == 0){
            //所有更新都结束后，如果没有异常
            boolean hasException = mUpdateTaskList.containsValue(ReactPluginUpdateState.DOWNLOADING);
            if (!hasException){
                ReactPluginManagerPreferences.setAllPlugMd5(mAllPluginMD5);
                if (mUpdateListener != null){
                    mUpdateListener.onComplete(mLastRNPluginModel);
                }
            }else {
                if (mUpdateListener != null){
                    mUpdateListener.onException(mLastRNPluginModel);
                }
            }
            //更新任务完成
            mUpdateTaskList.clear();
        }
    }

    /**
     * Returns true only when a download was started and recorded; a null bean, a plugin already in
     * the map, or a plugin whose saved MD5 matches is skipped.
     */
    private boolean addUpdateTask(final StartUpModel.RNPluginUpdateBean updateBean){
        if (updateBean == null){
            return false;
        }
        if (mUpdateTaskList.containsKey(updateBean.getPlugin_id())){
            //已经有当前更新任务，直接返回
            return false;
        }else {
            //md5相同 不需要更新
            if (ReactPluginManagerPreferences.getPlugMd5(updateBean.getPlugin_id()).equals(updateBean.getMd5())){
                return false;
            }
            //真正开始更新
            ReactNativeUtil.updatePlugin(updateBean, mDownloadManager, new WMDownloadListener() {
                @Override
                public void onDownloadComplete(WMDownloadRequest wmDownloadRequest) {
                    // The per-plugin MD5 is saved only on success, so a later round skips this
                    // plugin but retries any that failed.
                    ReactPluginManagerPreferences.setPlugMd5(updateBean.getPlugin_id(),updateBean.getMd5());
                    ReactBundleManager.getInstance().notifyResult(updateBean.getPlugin_id(), ReactPluginUpdateState.DOWNLOADED);
                }

                @Override
                public void onDownloadFailed(WMDownloadRequest wmDownloadRequest) {
                    ReactBundleManager.getInstance().notifyResult(updateBean.getPlugin_id(),ReactPluginUpdateState.DOWNLOADING);
                }

                @Override
                public void onProgress(WMDownloadRequest wmDownloadRequest, long l, long l1, int i) {

                }
            });
            // The plugin is marked pending here, and its callback later overwrites this state in
            // notifyResult.
            mUpdateTaskList.put(updateBean.getPlugin_id(), ReactPluginUpdateState.DOWNLOADING);
            return true;
        }
    }

    /**
     * The manager and model are stored even when the model is null, in which case no update starts
     * and no listener is called.
     */
    public void startUpdate(StartUpModel.RNPlugin rnPluginModel,WMDownloadManager downloadManager){
        mDownloadManager = downloadManager;
        mLastRNPluginModel = rnPluginModel;
        if (rnPluginModel != null){
            String allPluginMd5 = rnPluginModel.getMd5();
            List<StartUpModel.RNPluginUpdateBean> rnPluginUpdateList = rnPluginModel.getPlugin_list();
            updatePluginList(rnPluginUpdateList,allPluginMd5);
        }
    }

    /**
     * Downloads one plugin outside the round: the task map, counter, saved MD5 values and
     * registered listener are not involved, so results go only to the given listener.
     */
    public void startDebugUpdate(String url,String rnId,WMDownloadListener listener){
        final StartUpModel.RNPluginUpdateBean updateBean = new StartUpModel.RNPluginUpdateBean();
        updateBean.setMd5("");
        updateBean.setUrl(url);
        updateBean.setRnId(rnId);
        WMDownloadManager downloadManager = new WMDownloadManager(1);
        ReactNativeUtil.updatePlugin(updateBean, downloadManager,listener);
    }

    public StartUpModel.RNPlugin getLastRNPlugin(){
        return mLastRNPluginModel;
    }

    public void registerBundleUpdateListener(ReactBundleUpdateListener listener){
        this.mUpdateListener = listener;
    }

}
