/*
 * Gives plain activities shared lifecycle wiring for analytics hooks, page references and one
 * progress dialog per activity. onCreate builds the dialog and registers with TraceManager, and
 * onStart and onStop bracket the CrabSDK activity calls. onResume reports the page name and the
 * accumulated exposure parameters, then records this page's reference in StatReferManager; onPause
 * runs the matching pause calls. Subclasses fill the exposure map through the add, reset and clear
 * helpers before onResume reads it. The dialog is shown and dismissed through a handler that
 * onDestroy purges.
 */
package com.baidu.lbs.waimai.waimaihostutils.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.baidu.crabsdk.CrabSDK;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.mobstat.StatService;
import com.baidu.waimai.comuilib.widget.CustomProgressDialog;
import com.ut.mini.c;

import trace.TraceManager;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends Activity {

    protected Dialog loadingDialog;
    /**
     * Created during construction, so it posts to the looper of the thread that built the
     * activity; every dialog show and dismiss is queued here.
     */
    private Handler loadingHandler = new Handler();
    /**
     * Exposure parameters sent on each onResume; they persist across resumes until a reset or
     * clear helper changes them.
     */
    private Map<String, String> utParamMap = new HashMap<>();

    /**
     * The returned string is stored by onResume as both the last and the current reference in
     * StatReferManager.
     */
    public abstract String getCurrentReference();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = CustomProgressDialog.createDialog(this);
        c.a().d();
        TraceManager.getInstance().register(this);
    }

    public String getLastReference() {
        return StatReferManager.getInstance().getLastReference();
    }

    public void initSystemBar() {
        SystemBarUtils.tintWhiteSystemBar(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CrabSDK.doActivityStart(this);
        initSystemBar();
    }

    @Override
    protected void onStop() {
        CrabSDK.doActivityStop(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        CrabSDK.onResume(this);
        // The name defaults to the simple class name, so two activity classes with equal simple
        // names in different packages report under one name unless getUTReportName is overridden.
        String name = getUTReportName();
        c.a().e().a(this, name);
        c.a().e().a(this, utParamMap);
        UTVisualEvent.setPageVisualParams(this, name, utParamMap);
        // Both setters get the same value, so after a resume StatReferManager holds this page's
        // reference in both slots, which getLastReference then reads back.
        StatReferManager.getInstance().setLastReference(getCurrentReference());
        StatReferManager.getInstance().setCurrentReference(getCurrentReference());
    }

    protected String getUTReportName() {
        return getClass().getSimpleName();
    }

    /**
     * Merges params into the current map, overwriting existing keys; a null or empty map changes
     * nothing.
     */
    protected void addExposureParams(Map<String, String> params) {
        if (null == utParamMap) {
            utParamMap = new HashMap<>();
        }
        if (params == null || params.isEmpty()) {
            return;
        }

        this.utParamMap.putAll(params);
    }

    protected void addExposureParams(String key, String value) {
        if (null == utParamMap) {
            utParamMap = new HashMap<>();
        }
        // A key for which Utils.isEmpty is true is skipped; the value may be null and is stored as
        // given.
        if (!Utils.isEmpty(key)) {
            utParamMap.put(key, value);
        }
    }

    /**
     * Unlike the add variant this empties the map first, so null or empty params leave no exposure
     * parameters at all.
     */
    protected void resetExposureParams(Map<String, String> params) {
        if (null == utParamMap) {
            utParamMap = new HashMap<>();
        } else {
            utParamMap.clear();
        }

        if (params == null || params.isEmpty()) {
            return;
        }
        this.utParamMap.putAll(params);

    }

    protected void resetExposureParams(String key, String value) {
        if (null == utParamMap) {
            utParamMap = new HashMap<>();
        } else {
            utParamMap.clear();
        }
        if (!Utils.isEmpty(key)) {
            utParamMap.put(key, value);
        }
    }

    protected void clearExposureParams() {
        if (null == utParamMap) {
            utParamMap = new HashMap<>();
        } else {
            utParamMap.clear();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        c.a().e().c((Object) this);
        StatService.onPause(this);
        CrabSDK.onPause(this);
    }

    /**
     * The cast is unchecked, so a wrong view type fails with ClassCastException where the result
     * is assigned, not inside this method.
     */
    public <T extends View> T $(int id) {
        return (T) super.findViewById(id);
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    /**
     * canCancel only sets whether a touch outside dismisses the dialog; a dialog already showing
     * is left with its old setting.
     */
    public void showLoadingDialog(final boolean canCancel) {
        loadingHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.setCanceledOnTouchOutside(canCancel);
                        loadingDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Queued on the same handler as the show, so a show followed by a dismiss run in that order.
     */
    public void dismissLoadingDialog() {
        loadingHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending runnables are dropped first so none reach the dialog after destruction; a
        // still-showing dialog is then dismissed directly.
        loadingHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
