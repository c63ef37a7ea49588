/*
 * Runnable that downloads one plugin's update through WebPluginHelper.downloadPlugin, passing true
 * as its second argument. It reports the boolean outcome to an optional listener, on whatever
 * thread runs the task.
 */
package me.ele.star.router.web;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.model.StartUpModel;

public class PluginUpdateTask implements Runnable {
    public StartUpModel.WebPluginUpdateBean bean;

    public UpdateListener callback;

    public PluginUpdateTask(StartUpModel.WebPluginUpdateBean bean, UpdateListener callback) {
        InstantFixClassMap.get(3011, 19551);
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3011, 19552);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19552, this);
        } else if (WebPluginHelper.downloadPlugin(this.bean, true)) {
            if (this.callback != null) {
                this.callback.onUpdateSuccess();
            }
        } else if (this.callback != null) {
            this.callback.onUpdateFailure();
        }
    }

    public interface UpdateListener {
        void onUpdateFailure();

        void onUpdateSuccess();
    }
}
