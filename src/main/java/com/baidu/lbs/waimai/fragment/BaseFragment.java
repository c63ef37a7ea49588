/*
 * Base for the app's fragments: it records page statistics references, tracks foreground state and
 * pause time, and manages a loading dialog and an optional error view. onCreate builds the dialog,
 * show and dismiss calls change it only through posts to a handler, and onDestroy drops pending
 * posts, dismisses it and unregisters the fragment from EventBusManager. On resume and whenever
 * the fragment becomes user-visible, the subclass's getCurrentReference is pushed to
 * StatReferManager as both last and current reference. Pause times go into one static field, so
 * the interval checked on resume runs from whichever fragment paused most recently.
 */
package com.baidu.lbs.waimai.fragment;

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

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.EventBusManager;
import com.baidu.lbs.waimai.dialog.CustomProgressDialog;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import com.baidu.lbs.waimai.waimaihostutils.NetMonitor;
import com.baidu.lbs.waimai.waimaihostutils.NetworkStatus;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ErrorView;
import com.baidu.lbs.waimai.widget.LoadingDialogHost;
import com.baidu.mobstat.StatService;

import gpt.ExceptionLogger;

/*
 * 总的 Fragment 基类
 */

public abstract class BaseFragment extends Fragment implements
        LoadingDialogHost {
    /** 日志开关, true：开启log，false：关闭log */
    private static final boolean logFlag = false;
    /**
     * Static, so shared by every instance; -1 means no pause recorded yet, which getIntervalTime
     * reports as -1.
     */
    private static long mLastPauseTime = -1;

    /**
     * When true, onResume skips the statistics reference update; onResume and setUserVisibleHint
     * both reset it to false.
     */
    protected boolean isParentFrament = false;

    public boolean forground;

    protected Dialog loadingDialog;

    protected ErrorView mErrorView;
    /**
     * Created with the fragment, so it posts to the looper of the constructing thread; the dialog
     * is only touched from that thread.
     */
    private Handler loadingHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Show and dismiss requests find a null dialog and do nothing until this has run.
        loadingDialog = CustomProgressDialog.createDialog(getActivity());
    }

    public String getLastReference() {
        return StatReferManager.getInstance().getLastReference();
    }

    /**
     * 判读是否是父界面
     *
     * @param isParent
     */
    public void setParentFrament(boolean isParent) {
        isParentFrament = isParent;
    }

    /**
     * 获取当前界面的统计页面名称
     */
    public abstract String getCurrentReference();

    protected boolean isFragmentVisable = false;

    /**
     * 查找View
     *
     * @return View
     */
    public <T extends View> T $(View parent, int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is assigned.
        return (T) parent.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the foreground flag and stat calls so a subclass's handleInterval sees the
        // previous pause time.
        judgeIntervalTime(getActivity());
        forground = true;
        com.baidu.mobstat.StatService.onResume(this);
        // References are recorded only for a non-parent fragment with a non-empty name;
        // checkVisableFragment keeps a hidden pager page from claiming the reference.
        if (!isParentFrament && checkVisableFragment()
                && !TextUtils.isEmpty(getCurrentReference())) {
            StatReferManager.getInstance().setLastReference(getCurrentReference());
            StatReferManager.getInstance().setCurrentReference(getCurrentReference());
            setParentFrament(false);
        }
    }

    /**
     * 检测可见Fragment
     */
    protected boolean checkVisableFragment() {
        if (getFragmentManager() != null && Utils.hasContent(getFragmentManager().getFragments())) {
            Fragment fragment = getFragmentManager().getFragments().get(0);
            if (fragment != null) {
                // Only the first fragment in the manager is checked, and ShopMenuFragment is
                // matched by exact class name, so subclasses of it fall through to true; for these
                // two types the answer is the flag set in setUserVisibleHint.
                return fragment instanceof WaimaiFragment
                        || fragment.getClass().getName().equals(ShopMenuFragment.class.getName()) ? isFragmentVisable : true;
            }
        }
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isFragmentVisable = true;
            // Unlike onResume, this records the reference even when it is empty or the parent flag
            // is set.
            StatReferManager.getInstance().setLastReference(getCurrentReference());
            StatReferManager.getInstance().setCurrentReference(getCurrentReference());
            setParentFrament(false);
        } else {
            isFragmentVisable = false;
        }
    }

    /**
     * 判断与上一次暂停的时间间隔
     *
     * @param context
     */
    private void judgeIntervalTime(Context context) {
        if (context == null) {
            return;
        }

        long interval = getIntervalTime();
        // handleInterval returns false here, so the pause time is refreshed on resume only when a
        // subclass handles the interval.
        if (interval > 0 && handleInterval(interval)) {
            savePauseTime();
        }
    }

    public void onNewIntent(Intent intent) {

    }

    /**
     * 获取与上一次暂停时间间隔
     *
     * @return milliseconds
     */
    public long getIntervalTime() {
        long pauseTime = getPauseTime();
        if (pauseTime <= 0) {
            return -1;
        }
        long curTime = System.currentTimeMillis();
        return curTime - pauseTime;
    }

    /**
     * Hook for subclasses given the elapsed milliseconds since the last pause; returning true
     * restarts the interval from now.
     */
    protected boolean handleInterval(long interval) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        forground = false;
        savePauseTime();
        com.baidu.mobstat.StatService.onPause(this);
    }

    /**
     * 保存当前时间到全局变量
     */
    private void savePauseTime() {
        mLastPauseTime = System.currentTimeMillis();
    }

    /**
     * 获取上一次保存的时间
     *
     * @return milliseconds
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

    public void showLoadingDialog(final boolean isCancel) {
        // Posting lets callers on any thread request the dialog; exceptions from show, such as a
        // detached window, are logged instead of thrown.
        loadingHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.setCanceledOnTouchOutside(isCancel);
                        loadingDialog.show();
                    }
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        });
    }

    @Override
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
    public void onDestroy() {
        // Pending posts are removed first so a queued show cannot reopen the dialog after destroy.
        loadingHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Returns true when an error state was shown; an unreachable network takes precedence over a
     * logged-out user, and a missing error view yields false.
     */
    protected boolean refreshErrorViewWithLogout(View.OnClickListener onRefreshClickListener, View.OnClickListener onLoginClickListener, ErrorView.ErrorStaus errorStaus) {
        boolean haveError = false;
        if (mErrorView != null) {
            NetworkStatus nms = NetMonitor.getInstance(getActivity())
                    .getStatus();
            // 网络错误
            if (NetworkStatus.NotReachable.equals(nms)) {
                mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                mErrorView.setBtnClickListener(onRefreshClickListener);
                haveError = true;
                // 未登录
            } else if (!PassportHelper.isLogin()) {
                mErrorView.show(errorStaus);
                mErrorView.setBtnClickListener(onLoginClickListener);
                haveError = true;
            }
        }
        return haveError;
    }


}
