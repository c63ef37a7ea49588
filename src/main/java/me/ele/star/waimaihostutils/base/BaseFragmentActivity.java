/*
 * Provides a base activity that keeps a shared persisted flag, a loading dialog and page-name
 * tracking. onCreate refreshes the static flag from preferences, creates the dialog once and
 * stores the current spm as the page id that getPageId returns. onStart reapplies the white status
 * bar, and onResume records this page's reference in PageNameManager unless isParentFragment is
 * set. The show and dismiss dialog requests are posted through loadingHandler, and onDestroy
 * clears that queue before dismissing.
 */
package me.ele.star.waimaihostutils.base;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.network.PageRegistry;
import app.network.SpmTracker;
import app.network.UserSession;

import me.ele.star.comuilib.widget.LoadingDialog;
import me.ele.star.waimaihostutils.tracking.PageTrackable;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;

public abstract class BaseFragmentActivity extends FragmentActivity implements PageTrackable {
    /**
     * Static, so one value is shared by every instance; it is refreshed from preferences in each
     * onCreate and updated directly by setScalpelEnable.
     */
    public static boolean           scalpelEnable = false;
    public        Dialog            loadingDialog;

    public boolean isParentFragment = false;


    /**
     * 用来控制加载进度
     */
    public Handler loadingHandler = new Handler();

    /**
     * Stays empty until onCreate replaces it with the current spm.
     */
    public String mPageId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so anything run during the superclass setup already sees the
        // persisted value.
        scalpelEnable = getScalpelEnable();
        super.onCreate(savedInstanceState);
        // One dialog per activity; every show and dismiss request reuses this instance.
        loadingDialog = LoadingDialog.create(this);
        mPageId = SpmTracker.getCurrentSpm();
    }


    public void initSystemBar() {
        StatusBarUtils.setStatusBarWhite(this);
    }

    public static boolean getScalpelEnable() {
        // Returns false when the key has never been written.
        return UserSession.getContext().getSharedPreferences("scalpel", Context.MODE_PRIVATE).getBoolean("scalpel_key", false);
    }

    public static void setScalpelEnable(boolean enable) {
        SharedPreferences.Editor editor = UserSession.getContext().getSharedPreferences("scalpel", Context.MODE_PRIVATE).edit();
        editor.putBoolean("scalpel_key", enable);
        // apply writes asynchronously, so the static field is also set right away and current code
        // sees the new value without re-reading preferences.
        editor.apply();
        BaseFragmentActivity.scalpelEnable = enable;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public String getLastReference() {
        return PageNameManager.getInstance().getPreviousPageName();
    }

    public void setParentFragment(boolean parentFragment) {
        isParentFragment = parentFragment;
    }

    public abstract String getCurrentReference();

    /**
     * The cast is unchecked, so the caller chooses T; a view of another type fails with
     * ClassCastException where the result is assigned.
     */
    public <T extends View> T $(int id) {
        return (T) super.findViewById(id);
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isParentFragment) {
            // Both names are set to this page's reference, so getLastReference returns the same
            // value until another page changes it.
            PageNameManager.getInstance().setPreviousPageName(getCurrentReference());
            PageNameManager.getInstance().setCurrentPageName(getCurrentReference());
            setParentFragment(false);
        }
    }

    @Override
    public String getUTPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getUTSpmb() {
        // The key is the simple class name, so renaming a subclass changes which page id is found.
        return PageRegistry.getPageId(getUTPageName());
    }

    @Override
    public boolean isAutoExpoEnable() {
        return true;
    }


    @Override
    public String getPageId() {
        return mPageId;
    }

    @Override
    public abstract boolean isPageTrackEnable();

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(final boolean cancelable) {
        // Posting queues the show on the handler's looper after any work already queued; the
        // isShowing check prevents a second show, and cancelable only controls
        // cancel-on-touch-outside.
        loadingHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != loadingDialog && !loadingDialog.isShowing()) {
                        loadingDialog.setCanceledOnTouchOutside(cancelable);
                        loadingDialog.show();
                    }
                } catch (Exception e) {
                    // Failures are printed and swallowed, so the caller is never told the dialog
                    // did not appear.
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
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pending show and dismiss posts are dropped first, so a queued show cannot run after the
        // activity is destroyed.
        loadingHandler.removeCallbacksAndMessages(null);
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();

    }
}
