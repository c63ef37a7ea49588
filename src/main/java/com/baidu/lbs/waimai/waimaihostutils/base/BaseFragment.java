/*
 * Gives support-library fragments page exposure reporting, reference tracking, a shared pause
 * timestamp and a queued progress dialog. setFragmentExposure sends the exposure either from
 * onResume or when setUserVisibleHint(true) arrives, and hasExposured stops onResume from sending
 * it again until onPause or a hide clears the flag. onResume also measures the time since the last
 * pause of any BaseFragment and offers it to handleInterval. It then stores this fragment's
 * reference in StatReferManager when the fragment is not marked as a parent and
 * checkVisableFragment allows it. refreshErrorViewWithLogout chooses an error state for mErrorView
 * from network and login status.
 */
package com.baidu.lbs.waimai.waimaihostutils.base;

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

import com.baidu.lbs.waimai.MemAnalyManager;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.manager.LoadingDialogManager;
import com.baidu.lbs.waimai.waimaihostutils.net.NetMonitor;
import com.baidu.lbs.waimai.waimaihostutils.net.NetworkStatus;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.mobstat.StatService;
import com.baidu.waimai.comuilib.widget.CustomProgressDialog;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.ut.mini.c;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment extends Fragment implements LoadingDialogManager {

    /**
     * Set true in onResume and false in onPause; nothing else in this class reads it.
     */
    public boolean forground;
    /**
     * Bound to the looper of the constructing thread; dialog show and dismiss run through it and
     * onDestroy purges it.
     */
    private Handler loadingHandler = new Handler();
    protected Dialog loadingDialog;

    protected ErrorView mErrorView;

    public abstract String getCurrentReference();

    public String getLastReference() {
        return StatReferManager.getInstance().getLastReference();
    }

    /**
     * While true, onResume leaves the StatReferManager references alone; setUserVisibleHint(true)
     * resets it to false, after which onResume updates references again.
     */
    protected boolean isParentFrament = false;

    public void setParentFrament(boolean parentFrament) {
        isParentFrament = parentFrament;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from getActivity() at onCreate, and the same dialog is reused by every later show
        // and dismiss.
        loadingDialog = CustomProgressDialog.createDialog(getActivity());
    }

    /**
     * Looks up a view under the given root rather than the activity; the cast is unchecked, so a
     * mismatched type fails where the result is assigned.
     */
    public <T extends View> T $(View root, int resId) {
        return (T) root.findViewById(resId);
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


    /**
     * With the default true, onResume sends exposure regardless of visibility; a subclass whose
     * visibility comes through setUserVisibleHint can return false so that onResume only sends it
     * while isFragmentVisable is true.
     */
    protected boolean isActivityDirectedChildren() {
        return true;
    }

    /**
     * Returning false turns off the exposure calls from both onResume and setUserVisibleHint.
     */
    protected boolean isUtPage(){
        return true;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs before onPause stamps a new time, so handleInterval sees the gap since the previous
        // pause of any BaseFragment, because the timestamp is static.
        judgeIntervalTime(getActivity());
        forground = true;
        StatService.onResume(this);
        // Example: a fragment with isActivityDirectedChildren false that resumes while hidden
        // sends nothing here, and the later setUserVisibleHint(true) sends the exposure instead.
        if (isUtPage() && !hasExposured) {
            if (isActivityDirectedChildren()) {
                setFragmentExposure();
            } else {
                if (isFragmentVisable) {
                    setFragmentExposure();
                }
            }
        }
        if (!isParentFrament && checkVisableFragment()) {
            // A null or empty reference skips the update and keeps whatever was stored before.
            if (!TextUtils.isEmpty(getCurrentReference())) {
                StatReferManager.getInstance().setLastReference(getCurrentReference());
                StatReferManager.getInstance().setCurrentReference(getCurrentReference());
                setParentFrament(false);
            }
        }
    }

    /**
     * If the first fragment's simple class name equals one of two fixed names, the result follows
     * isFragmentVisable. Otherwise the result is always true, including when there is no manager
     * and when there are no fragments.
     */
    protected boolean checkVisableFragment() {
        if (getFragmentManager() != null && WMUtils.hasContent(getFragmentManager().getFragments())) {
            Fragment fragment = getFragmentManager().getFragments().get(0);
            if (fragment != null && ("WaimaiFragment".equals(fragment.getClass().getSimpleName()) || "ShopMenuFragment".equals
                    (fragment.getClass().getSimpleName()))) {
                return isFragmentVisable;
            }
        }
        return true;
    }

    /**
     * 当前 fragment 是否对用户可见
     */
    protected boolean isFragmentVisable = false;

    @Override
    public void setUserVisibleHint(boolean isVisableToUser) {
        super.setUserVisibleHint(isVisableToUser);
        // Becoming visible reports exposure whenever isUtPage is true, without checking
        // hasExposured, and stores the reference without the empty check that onResume applies.
        if (isVisableToUser) {
            isFragmentVisable = true;
            if (isUtPage()) {
                setFragmentExposure();
            }
            StatReferManager.getInstance().setLastReference(getCurrentReference());
            StatReferManager.getInstance().setCurrentReference(getCurrentReference());
            setParentFrament(false);
        } else {
            // Clearing hasExposured on hide lets the next resume or show report again.
            isFragmentVisable = false;
            hasExposured = false;
        }
    }

    protected String getUTReportName() {
        return getClass().getSimpleName();
    }
    protected boolean hasExposured = false;
    /**
     * hasExposured becomes true only when the context is a BaseFragmentActivity whose
     * allowSkipPage returns true and the report name is non-empty. In every other case nothing is
     * sent and the flag stays false, so onResume tries again on each resume.
     */
    protected void setFragmentExposure() {
        String name = getUTReportName();
        Context context = getContext();
        hasExposured = false;
        if (context != null) {
            if(context instanceof  BaseFragmentActivity){
                BaseFragmentActivity activity = (BaseFragmentActivity) context;
                if(activity.allowSkipPage() && !TextUtils.isEmpty(name)){
                    hasExposured = true;
                    c.a().e().c(context);
                    c.a().e().b(context, name);
                    c.a().e().a(context, utParamMap);
                    UTVisualEvent.setPageVisualParams(getContext(), name, utParamMap);
                }
            }
        }
    }

    /**
     * Parameters sent with each fragment exposure; the helpers below edit the map, and
     * setFragmentExposure passes it on unchanged.
     */
    private Map<String,String> utParamMap = new HashMap<>();

    /**
     * Merges params, overwriting existing keys; a null or empty map changes nothing.
     */
    protected void addFragmentExposureParams(Map<String, String> params) {
        if (null == utParamMap) {
            utParamMap = new HashMap<>();
        }
        if (params == null || params.isEmpty()) {
            return;
        }

        this.utParamMap.putAll(params);
    }

    protected void addFragmentExposureParams(String key, String value) {
        if (null == utParamMap) {
            utParamMap = new HashMap<>();
        }
        if (!Utils.isEmpty(key)) {
            utParamMap.put(key, value);
        }
    }

    /**
     * Empties the map before adding, so null or empty params leave no parameters.
     */
    protected void resetFragmentExposureParams(Map<String, String> params) {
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

    protected void resetFragmentExposureParams(String key, String value) {
        if (null == utParamMap) {
            utParamMap = new HashMap<>();
        } else {
            utParamMap.clear();
        }
        if (!Utils.isEmpty(key)) {
            utParamMap.put(key, value);
        }
    }

    protected void clearFragmentExposureParams() {
        if (null == utParamMap) {
            utParamMap = new HashMap<>();
        } else {
            utParamMap.clear();
        }
    }

    /**
     * Only a positive interval is offered. If handleInterval returns true, the pause timestamp
     * moves to now, so the next resume measures from this point.
     */
    private void judgeIntervalTime(Context context) {
        if (null != context) {
            long time = getIntervalTime();
            if (time > 0) {
                if (handleInterval(time)) {
                    savePauseTime();
                }
            }
        }
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * Returns -1 when no pause has been recorded, otherwise the milliseconds since the last pause;
     * a pause at 1000 ms and a call at 6000 ms give 5000.
     */
    public long getIntervalTime() {
        long lastPauseTime = getPauseTime();
        if (lastPauseTime <= 0) {
            return -1;
        } else {
            long time = System.currentTimeMillis();
            return time - lastPauseTime;
        }
    }

    /**
     * Hook for subclasses; with the default false, judgeIntervalTime never moves the timestamp.
     */
    protected boolean handleInterval(long time) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        forground = false;
        hasExposured = false;
        // Stamped on every pause, so the next resume of any BaseFragment measures from here.
        savePauseTime();
        StatService.onPause(this);
        hasExposured = false;
    }

    /**
     * Static, so every BaseFragment instance in the process shares one timestamp; -1 means no
     * pause has been recorded yet.
     */
    private static long mLastPauseTime = -1;

    private void savePauseTime() {
        mLastPauseTime = System.currentTimeMillis();
    }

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
    public void showLoadingDialog(final boolean isCancel) {
        // Posted rather than run directly, so the dialog shows on the handler's thread after the
        // current message; a dialog already showing keeps its old cancel setting.
        loadingHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.setCanceledOnTouchOutside(isCancel);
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
    public void onDestroy() {
        // Queued dialog runnables are dropped before the direct dismiss, so none run after the
        // fragment is destroyed.
        loadingHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        MemAnalyManager.getInstance().watch(this);
    }
    private static final boolean logFlag = false;

    /**
     * Returns true whenever it shows an error state. When NetMonitor reports NotReachable, it
     * shows the network error with onClickReload; otherwise, when HostBridge.isLogin is false, it
     * shows errorType with onClickLogin. With no mErrorView, or with the network reachable and a
     * login present, nothing is shown and it returns false.
     */
    protected boolean refreshErrorViewWithLogout(final View.OnClickListener onClickReload, final View.OnClickListener onClickLogin,
                                                 ErrorView.ErrorStaus errorType) {
        boolean isNoNetWork = false;
        if (null != mErrorView) {
            NetworkStatus networkStatus = NetMonitor.getInstance(getActivity()).getStatus();
            if (NetworkStatus.NotReachable.equals(networkStatus)) {
                mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                mErrorView.setBtnClickListener(onClickReload);
                isNoNetWork = true;
            } else {
                boolean isLogin = HostBridge.isLogin();
                if (!isLogin) {
                    mErrorView.show(errorType);
                    mErrorView.setBtnClickListener(onClickLogin);
                    isNoNetWork = true;
                }
            }
        }
        return isNoNetWork;
    }
}
