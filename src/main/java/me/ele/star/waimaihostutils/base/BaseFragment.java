/*
 * Abstract support-library fragment base adding a loading dialog, an error-view helper and page
 * exposure tracking through SpmTracker. Exposure depends on three flags: forground follows
 * onResume and onPause, isFragmentVisable follows setUserVisibleHint, and hasExposured blocks a
 * second bindObject until onPause or a hide clears it. On resume or on becoming visible, the
 * current reference is written to PageNameManager, and isParentFrament can suppress the resume
 * write. onPause stamps a static pause time shared by every instance, which getIntervalTime
 * measures against.
 */
package me.ele.star.waimaihostutils.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.network.AppLifecycle;
import app.network.LoadingView2;
import app.network.PageRegistry;
import app.network.SpmTracker;
import app.network.UserSession;

import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.comuilib.widget.LoadingDialog;
import me.ele.star.waimaihostutils.tracking.PageTrackable;
import me.ele.star.waimaihostutils.net.NetworkMonitor;
import me.ele.star.waimaihostutils.net.NetworkStatus;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public abstract class BaseFragment extends Fragment implements LoadingView2, PageTrackable {

    public static final boolean logFlag = false;
    public boolean forground;
    public ErrorView mErrorView;
    public Handler loadingHandler = new Handler();
    public Dialog loadingDialog = null;
    public boolean isParentFrament = false;//当前fragment是否被父fragment管理
    public boolean isFragmentVisable = false;
    public String mPageId = ""; //当前宿主容器的SPM
    public boolean hasExposured = false; //是否已经进行过页面曝光


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = LoadingDialog.create(getActivity());
        // Fixed at creation; getPageId returns this value for the fragment's whole life.
        mPageId = SpmTracker.getCurrentSpm();
    }

    public String getLastReference() {
        return PageNameManager.getInstance().getPreviousPageName();
    }

    public abstract String getCurrentReference();

    /**
     * 当前Fragment是否被宿主容器管理
     */
    public void setParentFrament(boolean isParentFrament) {
        this.isParentFrament = isParentFrament;

    }

    public <T extends View> T $(View parent, int resId) {
        return (T) parent.findViewById(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
        forground = true;
        //页面未进行曝光
        if (isPageTrackEnable() && !hasExposured) {
            // With the default of true, every first resume binds at once; an override returning
            // false defers binding until setUserVisibleHint has marked the fragment visible.
            if (isActivityDirectedChildren()) {   //默认直接绑定到Activity上
                SpmTracker.bindObject(this);
                hasExposured = true;
            } else if (isFragmentVisable) {
                SpmTracker.bindObject(this);
                hasExposured = true;
            }
        }

        // Skipped for fragments flagged as parent-managed, for tabs checkVisibleFragment judges
        // hidden, and when the subclass returns an empty reference.
        if (!isParentFrament && checkVisibleFragment() && !TextUtils.isEmpty(this.getCurrentReference())) {
            PageNameManager.getInstance().setPreviousPageName(this.getCurrentReference());
            PageNameManager.getInstance().setCurrentPageName(this.getCurrentReference());
            //重置isParentFrament
            setParentFrament(false);
        }

    }


    /**
     * 检查当前Fragment可见性
     */
    public boolean checkVisibleFragment() {

        boolean isVisibleFrament = true;
        // With no manager or no fragments the result is visible. Only the first fragment's simple
        // class name is compared, and for those two names the result follows isFragmentVisable.
        if (getFragmentManager() != null && CommonUtils.isListNotEmpty(getFragmentManager().getFragments())) {
            Fragment fragment = getFragmentManager().getFragments().get(0);
            if (fragment != null) {
                if ("WaimaiFragment".equals(fragment.getClass().getSimpleName()) || "ShopMenuFragment".equals(fragment.getClass().getSimpleName())) {
                    isVisibleFrament = isFragmentVisable;
                } else {
                    isVisibleFrament = true;
                }
            }
        }
        return isVisibleFrament;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the fragment is not resumed yet, no bind happens here and hasExposured is left
        // unchanged, so the next onResume can do the bind. The page names below are written even
        // for an empty reference, unlike in onResume.
        if (isVisibleToUser) {
            isFragmentVisable = true;
            if (forground && isPageTrackEnable()) {
                SpmTracker.bindObject(this);
                hasExposured = true;
            }
            //重置SPM信息
            PageNameManager.getInstance().setPreviousPageName(this.getCurrentReference());
            PageNameManager.getInstance().setCurrentPageName(this.getCurrentReference());
            //重置isParentFrament
            setParentFrament(false);

        } else {
            // Unbinds only when the fragment was both resumed and shown, mirroring the condition
            // under which it was bound.
            if (forground && isFragmentVisable && isPageTrackEnable()) {
                SpmTracker.unbindObject(this);
            }
            isFragmentVisable = false;
            hasExposured = false;//设为不可见时，再设置为可见时重新进行页面曝光通知
        }
    }

    @Override
    public String getUTPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public String getUTSpmb() {
        return PageRegistry.getPageId(getUTPageName());
    }

    @Override
    public String getPageId() {
        return mPageId;
    }

    /**
     * Fragment默认直接绑定到Activity上，当前Fragment不会管理其子Fragment
     */
    public boolean isActivityDirectedChildren() {
        return true;
    }

    @Override
    public boolean isPageTrackEnable() {
        return true;
    }

    @Override
    public boolean isAutoExpoEnable() {
        return true;
    }


    /**
     * 判断处在后台时间和现在时间，是否已经超过间隔时间
     */
    private void judgeIntervalTime(Context context) {
        // The pause stamp is refreshed only when the subclass's handleInterval accepts the elapsed
        // time, which restarts the interval from now.
        if (context != null) {
            // 再次判断间隔时间是否达到
            long intervalTime = this.getIntervalTime();
            if (intervalTime > 0) {
                if (handleInterval(intervalTime)) {

                    // 并记录当时时间
                    this.savePauseTime();
                }
            }
        }
    }


    public void onNewIntent(Intent intent) {
    }

    /**
     * 处在后台时间和现在时间间隔
     *
     * @return 毫秒
     */
    public long getIntervalTime() {
        long intervalTime;
        long lastPauseTime = this.getPauseTime();
        // A stamp of zero or less, such as the initial -1 before any pause, yields -1. Otherwise
        // the result is milliseconds since the last pause of any BaseFragment: for example, paused
        // at 10000 and read at 13500 gives 3500.
        if (lastPauseTime <= 0) {
            intervalTime = -1;
        } else {
            intervalTime = System.currentTimeMillis() - lastPauseTime;
        }
        return intervalTime;
    }

    public boolean handleInterval(long intervalTime) {
        // Hook for subclasses; returning true makes judgeIntervalTime restamp the pause time. The
        // base implementation never accepts.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        forground = false;
        hasExposured = false; //跳转至其他页面，页面不可见设为false
        // Written to a static field, so the most recent pause of any fragment sets the time all
        // instances read.
        this.savePauseTime();
        if (isPageTrackEnable()) {
            // Pairs with the bindObject calls in onResume and setUserVisibleHint, so a paused page
            // is no longer tracked.
            SpmTracker.unbindObject(this);
        }

    }

    /**
     * save時間
     */
    public static long mLastPauseTime = -1;

    /**
     * Static and shared across every BaseFragment instance; -1 means no fragment has paused since
     * the class was loaded.
     */
    private void savePauseTime() {
        mLastPauseTime = System.currentTimeMillis();
    }

    /**
     * 获取保存的暂停时间
     */
    private long getPauseTime() {
        return mLastPauseTime;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void showLoadingDialog(final boolean cancelable) {
        // Posting defers the show to the handler's thread; the isShowing check makes repeated
        // calls harmless while the dialog is open.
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

    @Override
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
    public void onDestroy() {
        // Removing queued runnables first keeps a pending show from opening the dialog on a
        // destroyed fragment.
        loadingHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        // Dispatched only after the dialog cleanup and the framework's own onDestroy have run.
        AppLifecycle.getInstance().dispatchEvent(this);
    }

    /**
     * Network loss wins over login state: when NetworkMonitor reports NotReachable, the net-error
     * tip and clickListener are set regardless of the session. Otherwise a logged-out user gets
     * the caller's status and logoutListener. Returns true when the view was changed, and false
     * when mErrorView is null or the user is online and logged in, leaving the view as it was.
     */
    public boolean refreshErrorViewWithLogout(View.OnClickListener clickListener, View.OnClickListener logoutListener, ErrorView.ErrorStaus loogoutErrorStaus) {
        if (mErrorView != null) {
            if (NetworkStatus.NotReachable.equals(NetworkMonitor.getInstance(getActivity()).getStatus())) {
                mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                mErrorView.setBtnClickListener(clickListener);
                return true;
            }
            if (!UserSession.isLogin()) {
                mErrorView.setStatus(loogoutErrorStaus);
                mErrorView.setBtnClickListener(logoutListener);
                return true;
            }


        }

        return false;
    }
}
