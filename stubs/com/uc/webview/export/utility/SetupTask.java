/*
 * Stand-in for UC's SetupTask (not served by any registry). UC's core is not here: the task keeps
 * the options it is given, and setAsDefault() (or start()) finishes once, at once, on the
 * platform's core, telling the "success" listeners.
 */
package com.uc.webview.export.utility;

import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetupTask {
    private final Map<String, Object> options = new HashMap<>();
    private final Map<String, List<ValueCallback<SetupTask>>> listeners = new HashMap<>();
    private boolean finished;

    public SetupTask setup(String key, Object value) {
        options.put(key, value);
        return this;
    }

    public SetupTask onEvent(String event, ValueCallback<SetupTask> callback) {
        List<ValueCallback<SetupTask>> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        list.add(callback);
        return this;
    }

    public Object getOption(String key) {
        return options.get(key);
    }

    /** Starts the task: as setAsDefault, it finishes at once on the platform's core. */
    public SetupTask start() {
        return setAsDefault();
    }

    public SetupTask setAsDefault() {
        if (finished) {
            return this;
        }
        finished = true;
        List<ValueCallback<SetupTask>> list = listeners.get("success");
        if (list != null) {
            for (ValueCallback<SetupTask> callback : list) {
                callback.onReceiveValue(this);
            }
        }
        return this;
    }
}
