/*
 * Finds update information for one plugin, named by the pluginId in a URL, and runs a
 * PluginUpdateTask for it on a new thread. It first searches the plugin list cached by
 * PluginUpdateManager. When the id is not there, it fetches anti-cheat parameters, sends a
 * StartUpRequest with them, and searches the response's plugin list instead. The listener gets
 * onUpdateFailure when the response, its result or its plugin entry for the id is missing, or the
 * request raises an exception; anything after a bean is found is left to PluginUpdateTask.
 * checkUpdate stores the context in a field that the asynchronous callbacks later read back
 * through the static accessors.
 */
package me.ele.star.router.web;

import android.content.Context;
import android.net.Uri;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.antispam.CheatInfoHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import app.network.HttpTask;
import app.network.StartUpRequest;

import java.util.HashMap;

import me.ele.star.waimaihostutils.model.StartUpModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.AntiCheatUtils;

public class PluginUpdateChecker {
    /**
     * Created once in the static block and returned by getInstance.
     */
    public static PluginUpdateChecker instance;

    /**
     * Overwritten by every checkUpdate call and read when the anti-cheat callback runs, so a
     * second checkUpdate before that point changes which context the request uses.
     */
    public Context context;

    /**
     * Most recent StartUpRequest built by requestUpdate, replaced on each network lookup.
     */
    public StartUpRequest updateCall;

    public PluginUpdateChecker() {
        InstantFixClassMap.get(3010, 19541);
    }

    /**
     * These static helpers give the anonymous callbacks in requestUpdate access to the outer
     * checker's context, its request field and its private findBeanById.
     */
    public static Context getContext(PluginUpdateChecker checker) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3010, 19546);
        return incrementalChange != null ? (Context) incrementalChange._access$dispatch(19546, checker) : checker.context;
    }

    /**
     * Stores the request and returns it, so the callback can save it on the checker and keep a
     * local reference in one expression.
     */
    public static StartUpRequest setUpdateCall(PluginUpdateChecker checker, StartUpRequest request) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3010, 19547);
        if (incrementalChange != null) {
            return (StartUpRequest) incrementalChange._access$dispatch(19547, checker, request);
        }
        checker.updateCall = request;
        return request;
    }

    public static StartUpModel.WebPluginUpdateBean findBean(PluginUpdateChecker checker, StartUpModel.WebPlugin plugin, String pluginId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3010, 19549);
        return incrementalChange != null ? (StartUpModel.WebPluginUpdateBean) incrementalChange._access$dispatch(19549, checker, plugin, pluginId) : checker.findBeanById(plugin, pluginId);
    }

    public static StartUpRequest getUpdateCall(PluginUpdateChecker checker) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3010, 19548);
        return incrementalChange != null ? (StartUpRequest) incrementalChange._access$dispatch(19548, checker) : checker.updateCall;
    }

    static {
        instance = new PluginUpdateChecker();
    }

    public static PluginUpdateChecker getInstance() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3010, 19542);
        return incrementalChange != null ? (PluginUpdateChecker) incrementalChange._access$dispatch(19542, new Object[0]) : instance;
    }

    /**
     * The context is recorded before the lookup because requestUpdate's callbacks depend on it. An
     * exception in parsing or lookup is printed, and the listener is then not called.
     */
    public void checkUpdate(Context context, String url, PluginUpdateTask.UpdateListener callback) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3010, 19543);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19543, this, context, url, callback);
            return;
        }
        this.context = context;
        try {
            String pluginId = Uri.parse(url).getQueryParameter("pluginId");
            // A cached entry avoids the network entirely. Each bean found runs PluginUpdateTask on
            // its own new thread rather than on PluginUpdateManager's pool.
            StartUpModel.WebPluginUpdateBean bean = findBeanById(PluginUpdateManager.getInstance().getPlugins(), pluginId);
            if (bean == null) {
                requestUpdate(callback, pluginId);
            } else {
                new Thread(new PluginUpdateTask(bean, callback)).start();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Linear scan returning the first bean whose plugin_id equals pluginId, or null for a null
     * model, a null list or no match. pluginId is the argument to equals, so a null id simply
     * matches nothing.
     */
    private StartUpModel.WebPluginUpdateBean findBeanById(StartUpModel.WebPlugin model, String pluginId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3010, 19544);
        if (incrementalChange != null) {
            return (StartUpModel.WebPluginUpdateBean) incrementalChange._access$dispatch(19544, this, model, pluginId);
        }
        if (model == null || model.getPlugin_list() == null) {
            return null;
        }
        for (StartUpModel.WebPluginUpdateBean updateBean : model.getPlugin_list()) {
            if (updateBean.getPlugin_id().equals(pluginId)) {
                return updateBean;
            }
        }
        return null;
    }

    /**
     * Runs in two asynchronous steps: anti-cheat parameters are fetched with the default cache,
     * then a StartUpRequest carrying them is executed and its response is searched for pluginId.
     */
    private void requestUpdate(final PluginUpdateTask.UpdateListener callback, final String pluginId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3010, 19545);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19545, this, callback, pluginId);
        } else {
            AntiCheatUtils.fetchCheatInfoWithDefaultCache(this.context, new CheatInfoHelper.CheatInfoCallback() {

                {
                    InstantFixClassMap.get(3009, 19539);
                }

                @Override
                public void onComplete(HashMap<String, String> params) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(3009, 19540);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(19540, this, params);
                        return;
                    }
                    // The one-element array lets onSuccess, defined inside the constructor call,
                    // read the request object that only exists once construction returns.
                    final StartUpRequest[] startUpRequest = new StartUpRequest[1];
                    // With no stored context, no request is sent and the listener is never called.
                    if (PluginUpdateChecker.getContext(PluginUpdateChecker.this) != null) {
                        startUpRequest[0] = PluginUpdateChecker.setUpdateCall(PluginUpdateChecker.this, new StartUpRequest(new HttpCallBack() {

                            {
                                InstantFixClassMap.get(3008, 19535);
                            }

                            @Override
                            public void onStart(HttpTask httpTask) {
                                IncrementalChange incrementalChange = InstantFixClassMap.get(3008, 19536);
                                if (incrementalChange != null) {
                                    incrementalChange._access$dispatch(19536, this, httpTask);
                                }
                            }

                            @Override
                            public void onSuccess(HttpTask httpTask) {
                                IncrementalChange incrementalChange = InstantFixClassMap.get(3008, 19537);
                                if (incrementalChange != null) {
                                    incrementalChange._access$dispatch(19537, this, httpTask);
                                    return;
                                }
                                StartUpModel responseModel = startUpRequest[0].getModel();
                                // A missing model or result counts as failure. A result without a
                                // plugins section reaches findBeanById as null and also ends in
                                // onUpdateFailure.
                                if (responseModel == null || responseModel.getResult() == null) {
                                    callback.onUpdateFailure();
                                    return;
                                }
                                StartUpModel.WebPluginUpdateBean pluginBean = PluginUpdateChecker.findBean(PluginUpdateChecker.this, responseModel.getResult().getPlugins(), pluginId);
                                if (pluginBean != null) {
                                    new Thread(new PluginUpdateTask(pluginBean, callback)).start();
                                } else {
                                    callback.onUpdateFailure();
                                }
                            }

                            @Override
                            public void onException(HttpTask httpTask, HttpCallBack.EXCEPTION_TYPE eType, Exception e) {
                                IncrementalChange incrementalChange = InstantFixClassMap.get(3008, 19538);
                                if (incrementalChange != null) {
                                    incrementalChange._access$dispatch(19538, this, httpTask, eType, e);
                                } else {
                                    callback.onUpdateFailure();
                                }
                            }
                        }, PluginUpdateChecker.getContext(PluginUpdateChecker.this), params));
                        // execute runs only after the array slot is filled, so onSuccess always
                        // finds the request in startUpRequest[0].
                        startUpRequest[0].execute();
                    }
                }
            });
        }
    }
}
