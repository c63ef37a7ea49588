/*
 * Gives support-library activities that host BaseFragment pages analytics hooks, reference
 * tracking, a scalpel flag kept in SharedPreferences and a queued progress dialog. allowSkipPage
 * decides who reports the page. When it is false the activity reports its own name in onResume;
 * when it is true that is left to hosted fragments, whose setFragmentExposure only reports inside
 * such an activity. The add, reset and clear helpers edit the exposure map, and the dialog is
 * shown and dismissed through a handler that onDestroy purges.
 */
package com.baidu.lbs.waimai.waimaihostutils.base;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.baidu.crabsdk.CrabSDK;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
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

public abstract class BaseFragmentActivity extends FragmentActivity {

    protected Dialog loadingDialog;


    /**
     * While true, onResume skips the StatReferManager update; only setParentFragment changes it.
     */
    protected boolean isParentFragment = false;

    Button mScalpelBtn;
    Button mScalpelIdBtn;

    /**
     * Static, so all instances share one value; onCreate reloads it from preferences, and
     * setScalpelEnable updates it together with the stored value.
     */
    protected static boolean scalpelEnable = false;

    protected Handler loadingHandler = new Handler();

    @Override
    protected void onCreate(Bundle bundle) {
        // Read before super.onCreate, so code run inside the superclass's onCreate already sees
        // the stored value.
        scalpelEnable = getScalpelEnable();
        super.onCreate(bundle);
        loadingDialog = CustomProgressDialog.createDialog(this);
        // Subclasses returning true take this branch and also skip the page report in onResume,
        // leaving exposure to BaseFragment.setFragmentExposure.
        if (allowSkipPage()) {
            c.a().e().e((Object) this);
        }else {
            c.a().d();
        }
        TraceManager.getInstance().register(this);
    }

    /**
     * The default false keeps page reporting in this activity.
     */
    protected boolean allowSkipPage() {
        return false;
    }

    public void initSystemBar() {
        SystemBarUtils.tintWhiteSystemBar(this);
    }


    public static boolean getScalpelEnable() {
        // Reads the private preferences file named scalpel through the application context; a key
        // that was never written gives false.
        SharedPreferences sp = HostBridge.getApplicationContext().getSharedPreferences("scalpel", MODE_PRIVATE);
        return sp.getBoolean("scalpel_key", false);
    }


    public static void setScalpelEnable(boolean enable) {
        SharedPreferences sp = HostBridge.getApplicationContext().getSharedPreferences("scalpel", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("scalpel_key", enable);
        // apply writes to disk asynchronously, but the in-memory preferences and the static flag
        // are updated at once, so a following getScalpelEnable already returns the new value.
        editor.apply();
        scalpelEnable = enable;
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
    }

    /**
     * Null by default, in which case onResume stores null as both references unless
     * isParentFragment is true.
     */
    public String getCurrentReference() {
        return null;
    }


    public String getLastReference() {
        return StatReferManager.getInstance().getLastReference();
    }

    public void setParentFragment(boolean parentFragment) {
        isParentFragment = parentFragment;
    }

    public <T extends View> T $(int id) {
        return (T) super.findViewById(id);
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
    protected void onPause() {
        StatService.onPause(this);
        CrabSDK.onPause(this);
        super.onPause();
        c.a().e().c((Object) this);
    }

    @Override
    protected void onResume() {
        StatService.onResume(this);
        CrabSDK.onResume(this);
        super.onResume();
        // Reports only when allowSkipPage is false; the name defaults to the simple class name.
        if (!allowSkipPage()) {
            String name = getUTReportName();
            c.a().e().a(this, name);
            UTVisualEvent.setPageVisualParams(this, name, utParamMap);
        }
        if (!isParentFragment) {
            StatReferManager.getInstance().setLastReference(getCurrentReference());
            StatReferManager.getInstance().setCurrentReference(getCurrentReference());
            setParentFragment(false);
        }
    }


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
        if (!Utils.isEmpty(key)) {
            utParamMap.put(key, value);
        }
    }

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

    /**
     * Declared after its users but initialised at construction, before onCreate or any helper can
     * run; onResume passes it to UTVisualEvent.
     */
    private Map<String, String> utParamMap = new HashMap<>();

    protected String getUTReportName() {
        return getClass().getSimpleName();
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    /**
     * Posted so the dialog change runs on the handler's thread after the current message; a dialog
     * already showing is not reconfigured.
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
        // Queued runnables are dropped first, so a pending show cannot run on a destroyed
        // activity.
        loadingHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
