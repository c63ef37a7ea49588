/*
 * Keeps the plugin section from the latest startup response and downloads each listed plugin on a
 * two-thread pool when the list's md5 differs from the one held by PluginMd5Store. states maps
 * each plugin id of the current batch to its state, and pendingCount counts downloads not yet
 * reported. onPluginStateChanged receives each report. Once the count reaches zero, it stores the
 * batch md5 only if no plugin is still DOWNLOADING, then notifies and clears the registered
 * listeners. Batch changes happen under the instance lock, and listener changes under the list's
 * own lock.
 */
package me.ele.star.router.web;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import me.ele.star.waimaihostutils.model.StartUpModel;

public class PluginUpdateManager {
    public static final int MAX_THREADS = 2;

    public static PluginUpdateManager instance;

    /**
     * Last plugin section stored by updateFromModel. PluginUpdateChecker looks up cached beans
     * here before going to the network.
     */
    public StartUpModel.WebPlugin plugin;

    public ExecutorService executor;

    /**
     * Insertion-ordered map from plugin id to state for the batch in progress. It is cleared when
     * a batch starts and when it finishes.
     */
    public LinkedHashMap<String, WebPluginUpdateState> states;

    public AtomicInteger pendingCount;

    /**
     * md5 of the batch in progress, written to PluginMd5Store only when the whole batch succeeds.
     */
    public String md5;

    public List<UpdateListener> listeners;

    public PluginUpdateManager() {
        InstantFixClassMap.get(3012, 19553);
        this.executor = Executors.newFixedThreadPool(2);
        this.states = new LinkedHashMap<>();
        this.pendingCount = new AtomicInteger(0);
        this.md5 = "";
        this.listeners = new ArrayList<>();
    }

    static {
        instance = new PluginUpdateManager();
    }

    public static PluginUpdateManager getInstance() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3012, 19554);
        return incrementalChange != null ? (PluginUpdateManager) incrementalChange._access$dispatch(19554, new Object[0]) : instance;
    }

    /**
     * A new batch starts only when no download is pending and the incoming md5 differs from the
     * stored one, so an unchanged list or a call during a running batch is ignored. For example,
     * beans with ids a, a, b give states {a, b} and pendingCount 2, because startDownload skips an
     * id already present.
     */
    private synchronized void refreshPlugins(List<StartUpModel.WebPluginUpdateBean> list, String md5) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3012, 19555);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19555, this, list, md5);
        } else if (this.pendingCount.intValue() <= 0 && !PluginMd5Store.getMd5().equals(md5)) {
            this.md5 = md5;
            this.states.clear();
            this.pendingCount.set(0);
            for (StartUpModel.WebPluginUpdateBean bean : list) {
                if (startDownload(bean)) {
                    this.pendingCount.incrementAndGet();
                }
            }
        }
    }

    /**
     * A report for an id outside the current batch changes neither states nor the count, but the
     * zero check below still runs.
     */
    public synchronized void onPluginStateChanged(String pluginId, WebPluginUpdateState state) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3012, 19556);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19556, this, pluginId, state);
            return;
        }
        if (this.states.containsKey(pluginId)) {
            this.states.put(pluginId, state);
            this.pendingCount.decrementAndGet();
        }
        if (this.pendingCount.intValue() == 0) {
            // The batch succeeds only if no reported state equals DOWNLOADING. Either way, each
            // listener is called once and then removed.
            boolean success = !this.states.containsValue(WebPluginUpdateState.DOWNLOADING);
            if (success) {
                PluginMd5Store.setMd5(this.md5);
                synchronized (this.listeners) {
                    for (UpdateListener listener : this.listeners) {
                        listener.onUpdateSuccess();
                    }
                    this.listeners.clear();
                }
            } else {
                synchronized (this.listeners) {
                    for (UpdateListener listener2 : this.listeners) {
                        listener2.onUpdateFailure();
                    }
                    this.listeners.clear();
                }
            }
            this.states.clear();
        }
    }

    /**
     * Marks the id DOWNLOADING before handing the task to the executor, so a duplicate id in the
     * same list is skipped and the entry exists when the task reports back. A null bean returns
     * false and is not counted.
     */
    private boolean startDownload(StartUpModel.WebPluginUpdateBean bean) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3012, 19557);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(19557, this, bean)).booleanValue();
        }
        if (bean != null && !this.states.containsKey(bean.getPlugin_id())) {
            WebPluginUpdateTask task = new WebPluginUpdateTask(bean);
            this.states.put(bean.getPlugin_id(), WebPluginUpdateState.DOWNLOADING);
            this.executor.execute(task);
            return true;
        }
        return false;
    }

    /**
     * Replaces the cached plugin section even when the new one is null. Only a non-null section
     * can start a new batch.
     */
    public void updateFromModel(StartUpModel model) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3012, 19558);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19558, this, model);
            return;
        }
        this.plugin = model.getResult().getPlugins();
        if (this.plugin != null) {
            refreshPlugins(this.plugin.getPlugin_list(), this.plugin.getMd5());
        }
    }

    public StartUpModel.WebPlugin getPlugins() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3012, 19559);
        return incrementalChange != null ? (StartUpModel.WebPlugin) incrementalChange._access$dispatch(19559, this) : this.plugin;
    }

    /**
     * A registered listener waits for the end of the current batch and is removed after that
     * single notification.
     */
    public void addListener(UpdateListener listener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3012, 19560);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19560, this, listener);
        } else if (this.listeners != null && listener != null) {
            synchronized (this.listeners) {
                this.listeners.add(listener);
            }
        }
    }

    /**
     * True while at least one download of the current batch has not yet reported its state.
     */
    public boolean isUpdating() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3012, 19561);
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(19561, this)).booleanValue() : this.pendingCount.intValue() > 0;
    }

    public interface UpdateListener {
        void onUpdateFailure();

        void onUpdateSuccess();
    }
}
