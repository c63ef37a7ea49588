/*
 * Abstract activity base that gives subclasses a shared loading dialog, a white status bar on
 * every start, and page-tracking values. onCreate builds the dialog and captures the current SPM
 * as the page id. onResume writes the subclass's getCurrentReference into PageNameManager. Show
 * and dismiss requests are posted to loadingHandler, and onDestroy drops pending posts before
 * closing a visible dialog.
 */
package me.ele.star.waimaihostutils.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.network.PageRegistry;
import app.network.SpmTracker;

import me.ele.star.comuilib.widget.LoadingDialog;
import me.ele.star.waimaihostutils.tracking.PageTrackable;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;

public abstract class BaseActivity extends Activity implements PageTrackable {


    /**
     * Bound to the looper of the thread that constructs the activity, so posted show and dismiss
     * requests run there rather than inline.
     */
    public Handler loadingHandler = new Handler();
    public Dialog loadingDialog = null;
    public String mPageId = "";
    public String mEleStarParams = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = LoadingDialog.create(this);
        // Captured once at creation, so getPageId keeps returning this SPM even after later pages
        // change the current one.
        mPageId = SpmTracker.getCurrentSpm();
    }

    public String getLastReference() {
        return PageNameManager.getInstance().getPreviousPageName();
    }

    public abstract String getCurrentReference();

    public void initSystemBar() {
        StatusBarUtils.setStatusBarWhite(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        initSystemBar();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both names get the same reference, so after a resume getLastReference returns this
        // page's own reference.
        PageNameManager.getInstance().setPreviousPageName(this.getCurrentReference());
        PageNameManager.getInstance().setCurrentPageName(this.getCurrentReference());
    }

    @Override
    public String getUTPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public String getUTSpmb() {
        // Looked up by the runtime simple class name, so each subclass maps to its own id without
        // overriding.
        return PageRegistry.getPageId(getUTPageName());
    }

    @Override
    public String getPageId() {
        return mPageId;
    }

    @Override
    public boolean isPageTrackEnable() {
        return true;
    }

    @Override
    public boolean isAutoExpoEnable() {
        return true;
    }

    public void updateEleStarParams(String mEleStarParams) {
        this.mEleStarParams = mEleStarParams;
    }

    public String getEleStarParams() {
        return mEleStarParams;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public <T extends View> T $(int resId) {
        // Unchecked cast to the type the caller assigns to; a mismatch surfaces as
        // ClassCastException at the call site.
        return (T) super.findViewById(resId);
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    /**
     * The isShowing check inside the posted runnable makes repeated show calls a no-op while the
     * dialog is up.
     */
    public void showLoadingDialog(final boolean cancelable) {
        loadingHandler.post(new Runnable() {
            public void run() {
                try {
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.setCanceledOnTouchOutside(cancelable);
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
        // Clearing queued runnables first stops a pending show from running after the activity is
        // gone.
        loadingHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
