/*
 * A base activity that creates a loading dialog when created, reports start, stop, resume and
 * pause to CrabSDK and StatService, and records this screen's reference string in StatReferManager
 * on each resume. Showing and hiding the dialog go through a Handler, and onDestroy drops any
 * pending requests before dismissing the dialog.
 */
package com.baidu.lbs.waimai;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.baidu.crabsdk.CrabSDK;
import com.baidu.lbs.waimai.dialog.CustomProgressDialog;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.mobstat.StatService;

import gpt.ExceptionLogger;

public abstract class BaseActivity extends Activity {
    protected Dialog loadingDialog;
    /**
     * Created with the activity, so it posts to the looper of the thread that constructs the
     * activity.
     */
    private Handler loadingHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = CustomProgressDialog.createDialog(this);
    }

    public abstract String getCurrentReference();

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

        // Both the last and the current reference are set from this subclass's
        // getCurrentReference, which is called once for each.
        StatReferManager.getInstance().setLastReference(getCurrentReference());
        StatReferManager.getInstance().setCurrentReference(getCurrentReference());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        CrabSDK.onPause(this);
    }

    /**
     * 按调用处需要的类型返回指定id的View，免去强制转换。
     */
    public <T extends View> T $(int id) {
        // Because of type erasure, a wrong T only fails with ClassCastException where the caller
        // assigns the result, not here.
        return (T) super.findViewById(id);
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    /**
     * 显示加载提示界面
     */
    public void showLoadingDialog(final boolean canCancel) {
        // The show is deferred to the Handler. The isShowing check makes repeated calls harmless,
        // and any exception thrown while showing is logged instead of propagated.
        loadingHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.setCanceledOnTouchOutside(canCancel);
                        loadingDialog.show();
                    }
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        });
    }

    /**
     * 隐藏加载提示界面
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
                    ExceptionLogger.log(e);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending show or dismiss runnables are removed first, so none can touch the dialog after
        // the activity is destroyed.
        loadingHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
