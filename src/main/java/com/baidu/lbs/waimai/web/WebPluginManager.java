/*
 * Runs one batch of web plugin downloads each time the plugin list md5 in the startup data
 * changes. checkUpdate passes the list to startUpdate, which queues one PluginDownloadTask per
 * distinct plugin id on a five-thread pool and counts the pending tasks. Each task calls
 * onPluginStateChanged when it finishes. When the count reaches zero, the batch md5 is saved under
 * web_plugin_md5 only if no plugin is still DOWNLOADING, so a failed batch runs again on the next
 * check. Both methods are synchronized on the instance, which guards the state map.
 */
package com.baidu.lbs.waimai.web;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.model.StartUpModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * H5插件管理器
 */
public final class WebPluginManager {

    /**
     * Created eagerly; the plugin tasks report only to this shared instance, even though the
     * constructor is public.
     */
    private static WebPluginManager instance = new WebPluginManager();

    private ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * Plugin id to its state in the current batch; it is emptied when the batch completes.
     */
    private LinkedHashMap<String, WebPluginUpdateState> pluginStates;

    /**
     * Number of queued downloads not yet reported; a value above zero means a batch is running.
     */
    private AtomicInteger pendingCount;

    private String md5;

    private StartUpModel.WebPlugin plugins;

    public WebPluginManager() {
        pluginStates = new LinkedHashMap<String, WebPluginUpdateState>();
        pendingCount = new AtomicInteger(0);
        md5 = "";
    }

    public static WebPluginManager getInstance() {
        return instance;
    }

    private synchronized void startUpdate(List<StartUpModel.WebPluginUpdateBean> updateList, String md5) {
        // 如果插件更新正在进行或者md5值未变化，直接返回
        if (pendingCount.intValue() > 0
            || PreferenceManager.getDefaultSharedPreferences(WaimaiApplication.getInstance()).getString
                ("web_plugin_md5", "").equals(md5)) {
            return;
        }
        // The batch md5 is only kept in memory here; it is written to preferences when the batch
        // completes without failures.
        this.md5 = md5;
        // 清空插件状态
        pluginStates.clear();
        pendingCount.set(0);
        for (StartUpModel.WebPluginUpdateBean bean : updateList) {
            if (bean == null) {
                continue;
            }
            // A duplicate id is queued once, and its first bean is used.
            if (pluginStates.containsKey(bean.getPlugin_id())) {
                continue;
            }
            PluginDownloadTask task = new PluginDownloadTask(bean);
            pluginStates.put(bean.getPlugin_id(), WebPluginUpdateState.DOWNLOADING);
            executor.execute(task);
            // A task that finishes early blocks in the synchronized onPluginStateChanged until
            // this method returns, so the count is already incremented when that task reports.
            pendingCount.incrementAndGet();
        }
    }

    /**
     * The plugin info is stored even when it is null, so getPlugins always returns what the latest
     * startup data held.
     */
    public void checkUpdate(StartUpModel model) {
        StartUpModel.WebPlugin extra = model.getResult().getPlugins();
        this.plugins = extra;
        if (extra == null) {
            return;
        }
        String md5 = extra.getMd5();
        List<StartUpModel.WebPluginUpdateBean> updateList = extra.getPlugin_list();
        startUpdate(updateList, md5);
    }

    public synchronized void onPluginStateChanged(String id, WebPluginUpdateState state) {
        // 如果插件不存在，说明已经不是此次更新队列中的
        if (pluginStates.containsKey(id)) {
            pluginStates.put(id, state);
            pendingCount.decrementAndGet();
        }

        // Example: with plugins a and b, a reporting DOWNLOADED leaves the count at 1. When b then
        // reports DOWNLOADING, the count reaches 0 but the map still contains DOWNLOADING, so
        // web_plugin_md5 is not written and the next checkUpdate with the same md5 starts the
        // batch again.
        if (pendingCount.intValue() == 0) {
            // 有节点状态更新失败，则不更新md5
            boolean result = !pluginStates.containsValue(WebPluginUpdateState.DOWNLOADING);
            if (result) {
                String md5 = this.md5;

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences
                    (WaimaiApplication.getInstance()).edit();
                editor.putString("web_plugin_md5", md5).commit();
            }
            // Clearing the map ends the batch, so later reports for these ids no longer change the
            // count.
            pluginStates.clear();
        }
    }

    public StartUpModel.WebPlugin getPlugins() {
        return plugins;
    }
}
