/*
 * Tracks one batch of React Native plugin downloads from a startup model and reports the outcome
 * to a single registered listener. startUpdate stores the model and download manager.
 * updatePluginList drops the batch if one is already running or if the combined MD5 matches the
 * stored one; otherwise addUpdateTask enqueues each plugin whose stored MD5 differs. Each download
 * callback calls notifyResult, which counts down the outstanding tasks. At zero it saves the
 * combined MD5 and fires onComplete, but only if no plugin is still marked DOWNLOADING; otherwise
 * it fires onException.
 */
package com.baidu.lbs.waimai.reactnative;

import android.text.TextUtils;

import com.baidu.lbs.waimai.manager.DownloadListener2;
import com.baidu.lbs.waimai.manager.DownloadManager;
import com.baidu.lbs.waimai.manager.DownloadRequest;
import com.baidu.lbs.waimai.model.StartUpModel;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ReactBundleManager {

    private static ReactBundleManager mReactBundleManager = new ReactBundleManager();
    private DownloadManager mDownloadManager;
    /**
     * Combined MD5 of the batch in progress, written to preferences only when the batch completes.
     */
    private String mAllPluginMD5 = "";
    //使用LinkedHashMap保持插取出添加的顺序
    private LinkedHashMap<String, ReactPluginUpdateState> mUpdateTaskList = new LinkedHashMap<>();
    /**
     * Downloads enqueued but not yet reported; any value above zero makes updatePluginList abort a
     * new batch.
     */
    private AtomicInteger mUpdateTaskNum = new AtomicInteger(0);

    private StartUpModel.RNPlugin mLastRNPluginModel;

    private String mJSMainModuleName = "index.android";

    public static final String REACT_NATIVE_VERSION = "0.40.0";

    private ReactBundleUpdateListener mUpdateListener;

    /**
     * 获取本地bundle文件路径，不存在时返回null
     */
    public String getJSBundleFile(String jsBundleId){
        // Points at index.android.bundle inside the plugin's own directory, so a plugin that was
        // never unpacked yields null.
        String path = ReactNativeUtil.getPluginBundleDir(jsBundleId);
        File file = new File(path);
        if(file==null || !file.exists()){
            return null;
        }
        else{
            return path;
        }
    }

    public String getJSMainModuleName() {
        return mJSMainModuleName;
    }

    public void updateJSMainModuleName(String JSMainModuleName){
        if(!TextUtils.isEmpty(JSMainModuleName)){
            // replace strips every occurrence, so "index.android.bundle" becomes "index.android";
            // an empty or null argument keeps the current name.
            if(JSMainModuleName.endsWith(".bundle")){
                JSMainModuleName = JSMainModuleName.replace(".bundle","");
            }
            mJSMainModuleName = JSMainModuleName;
        }
    }

    public interface ReactBundleUpdateListener{
        void onAbort(StartUpModel.RNPlugin lastRnPluginModel);
        void onComplete(StartUpModel.RNPlugin lastRnPluginModel);
        void onException(StartUpModel.RNPlugin lastRnPluginModel);
    }

    private ReactBundleManager(){

    }

    public static ReactBundleManager getInstance(){
        return mReactBundleManager;
    }

    /**
     * Holds the instance lock, so a download callback on another thread that calls notifyResult
     * waits until every task of the batch is registered.
     */
    private synchronized void updatePluginList(List<StartUpModel.RNPluginUpdateBean> pluginList,String md5){
        if(mUpdateTaskNum.intValue()>0){
            if(mUpdateListener!=null){
                mUpdateListener.onAbort(mLastRNPluginModel);
            }
            //正在更新，放弃本次更新
            return;
        }
        else{
            if(ReactPluginManagerPreferences.getAllPlugMd5().equals(md5)){
                if(mUpdateListener!=null){
                    mUpdateListener.onAbort(mLastRNPluginModel);
                }
                //不存在需要下载的新bundle，放弃本次更新
                return;
            }
            mAllPluginMD5 = md5;
            mUpdateTaskList.clear();
            mUpdateTaskNum.set(0);
            for (StartUpModel.RNPluginUpdateBean pluginUpdateInfo : pluginList){
                if(addUpdateTask(pluginUpdateInfo)){
                    mUpdateTaskNum.incrementAndGet();
                }
            }
            // If every plugin was skipped, the null key matches no entry, the count stays zero and
            // nothing is DOWNLOADING, so the MD5 is saved and onComplete fires at once.
            if(mUpdateTaskNum.intValue()==0){
                notifyResult(null, ReactPluginUpdateState.DOWNLOADED);
            }
        }

    }

    public synchronized void notifyResult(String pliginKey,ReactPluginUpdateState state){
        // Unknown keys, such as the null sent for an empty batch, change nothing but still reach
        // the completion check.
        if(mUpdateTaskList.containsKey(pliginKey)){
            mUpdateTaskList.put(pliginKey,state);
            mUpdateTaskNum.decrementAndGet();
        }
        if(mUpdateTaskNum.intValue() ==0){
            // A failed download leaves its entry at DOWNLOADING, so the combined MD5 stays unsaved
            // and a later batch with the same MD5 is not aborted, re-enqueuing only plugins whose
            // own MD5 was not saved.
            if(!mUpdateTaskList.containsValue(ReactPluginUpdateState.DOWNLOADING)){
                ReactPluginManagerPreferences.setAllPlugMd5(mAllPluginMD5);
                if(mUpdateListener!=null){
                    mUpdateListener.onComplete(mLastRNPluginModel);
                }
            }
            else{
                if(mUpdateListener!=null){
                    mUpdateListener.onException(mLastRNPluginModel);
                }
            }
            mUpdateTaskList.clear();
        }
    }

    private boolean addUpdateTask(final StartUpModel.RNPluginUpdateBean updateBean){
        // Null beans and repeated plugin ids within one list are skipped and not counted.
        if(updateBean == null || mUpdateTaskList.containsKey(updateBean.getPlugin_id())){
            return false;
        }
        if(ReactPluginManagerPreferences.getPlugMd5(updateBean.getPlugin_id()).equals(updateBean.getMd5())){
            return false;
        }
        ReactNativeUtil.updatePlugin(updateBean, mDownloadManager, new DownloadListener2() {
            @Override
            public void onDownloadComplete(DownloadRequest downloadRequest) {
                // Saved before reporting, so later batches skip this plugin even if another plugin
                // in this batch fails.
                ReactPluginManagerPreferences.setPlugMd5(updateBean.getPlugin_id(),updateBean.getMd5());
                ReactBundleManager.getInstance().notifyResult(updateBean.getPlugin_id(), ReactPluginUpdateState.DOWNLOADED);
            }
            @Override
            public void onDownloadFailed(DownloadRequest downloadRequest) {
                ReactBundleManager.getInstance().notifyResult(updateBean.getPlugin_id(),ReactPluginUpdateState.DOWNLOADING);
            }
            @Override
            public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {

            }
        });
        // Marked after enqueueing; returning true lets updatePluginList count the task.
        mUpdateTaskList.put(updateBean.getPlugin_id(),ReactPluginUpdateState.DOWNLOADING);
        return true;
    }

    public void startUpdate(StartUpModel.RNPlugin pluginModel,DownloadManager manager){
        mDownloadManager = manager;
        mLastRNPluginModel = pluginModel;
        if(pluginModel!=null){
            String md5 = pluginModel.getMd5();
            List<StartUpModel.RNPluginUpdateBean> plugin_list = pluginModel.getPlugin_list();
            updatePluginList(plugin_list,md5);
        }
    }

    public void startDebugUpdate(String url,String rnBundleId,DownloadListener2 listener){
        StartUpModel.RNPluginUpdateBean test = new StartUpModel.RNPluginUpdateBean();
        // A separate manager keeps debug downloads out of the batch counters, and the empty MD5
        // skips the checksum step after download.
        DownloadManager testDownloadManager = new DownloadManager(1);
        test.setMd5("");
        test.setUrl(url);
        test.setRnId(rnBundleId);
        ReactNativeUtil.updatePlugin(test, testDownloadManager,listener);
    }

    public StartUpModel.RNPlugin getLastRNPlugin(){
        return mLastRNPluginModel;
    }

    public void registerBundleUpdateListener(ReactBundleUpdateListener listener){
        // Only one listener is kept; a later registration replaces the earlier one.
        mUpdateListener = listener;
    }

}
