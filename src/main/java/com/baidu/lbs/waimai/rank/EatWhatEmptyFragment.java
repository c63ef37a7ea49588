/*
 * Hosts the eat-what page as an empty shell that, the first time it becomes visible while the
 * network is reachable, picks either a native EatWhatFragment or a bridged H5 page and loads it
 * into bridge_fragment_container. The choice comes from a start-up config held in static fields
 * (mBdwmChisha, NA_OR_H5, h5OpenUrl), so every instance shares it: a config with an empty URL
 * means native, otherwise H5 with the location appended. setUserVisibleHint and onResume drive
 * jumpPage, which shows the error view when offline and loads the page once. On later visits
 * jumpPage reloads the H5 page after a login or user change, or marks the native page visible
 * again. An EventBus refresh event repeats the choice, but only after the first load.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.util.ModelCacheUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import app.network.UserSession;

import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.router.web.BridgeWebViewFragment;
import me.ele.star.router.web.WebPageParams;
import me.ele.star.router.web.WebRouter;
import me.ele.star.router.web.PluginRouter;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.StartUpModel;
import me.ele.star.waimaihostutils.net.NetworkStatus;
import me.ele.star.waimaihostutils.net.NetworkMonitor;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.BackToTopListener;

/**
 * 吃什么空壳页
 */
public class EatWhatEmptyFragment extends BaseFragment implements BackToTopListener{
    /**
     * Shared mode flag read by jumpPage and switchFragment; only the exact value "H5" selects the
     * web container, and anything else means native.
     */
    public static String NA_OR_H5 = "NA";
    /**
     * Static config shared by all instances; handleFragmentData fills it from the cache only while
     * it is still null, so a value set through setEatWhatStartUpModel takes precedence.
     */
    public static StartUpModel.BdwmChisha mBdwmChisha;
    public static String h5OpenUrl;
    public static final int PRIVILEGE_CITY = 999999;

    public EatWhatFragment nativeFragment;
    public BridgeWebViewFragment h5Fragment;

    /**
     * Set once jumpPage has loaded a container; it gates both the first load and the EventBus
     * refresh.
     */
    public boolean mFragmentHasLoad = false;
    public ViewGroup mViewGroup;

    public static boolean sBeDark = false;//默认非深色模式

    // 添加两个记录，在每次 onResume 的时候和之前的切换对比，如果不同则更新页面
    public boolean sBeLogin = false;
    public String sUid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Seeds the recorded login state and uid, so the first visit is not reported as an account
        // change.
        sBeLogin = UserSession.isLogin();
        sUid = UserSession.getUserId();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarDarkMode(getActivity(), sBeDark);
        // Inflated with no parent; the error view is then laid over the whole container at full
        // size.
        mViewGroup = (ViewGroup) inflater.inflate(R.layout.bridge_webview_activity_ex, null, false);
        mErrorView = new ErrorView(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // 错误页内容顶部留出45dp
        RelativeLayout eleFindWebViewErrorLayout = mErrorView.getRootLayout();
        if (eleFindWebViewErrorLayout != null) {
            eleFindWebViewErrorLayout.setPadding(0, Utils.dip2px(getActivity(), 45f), 0, 0);
        }
        mViewGroup.addView(mErrorView, params);
        return mViewGroup;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mErrorView is created in onCreateView, so hints that arrive before the view exists are
        // skipped here and onResume handles them.
        if (isVisibleToUser && getActivity() != null && mErrorView != null) {
            StatusBarUtils.setStatusBarDarkMode(getActivity(), sBeDark);
            jumpPage();
        }
    }

    /**
     * 加载原生吃啥页容器
     */
    private void loadEatWhatNative() {
        nativeFragment = new EatWhatFragment();
        // Uses the activity's fragment manager, and executePendingTransactions runs the replace at
        // once so nativeFragment is attached before jumpPage sets its visible hint.
        FragmentTransaction tx = getActivity().getSupportFragmentManager()
                .beginTransaction();
        tx.replace(R.id.bridge_fragment_container, nativeFragment);
        tx.commit();
        getActivity().getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * 加载H5容器
     */
    private void loadEatWhatH5() {
        h5Fragment = new BridgeWebViewFragment();
        // Only URLs starting with one of the two bdwm schemes are routed; for an empty or any
        // other URL this method opens nothing.
        if (!TextUtils.isEmpty(h5OpenUrl)) {
            WebPageParams webPageParams = new WebPageParams(h5Fragment, getActivity(), R.id.bridge_fragment_container);
            if (h5OpenUrl.startsWith("bdwm://native")) {
                WebRouter.openUriWithCallback(getActivity(), webPageParams, h5OpenUrl);
            } else if (h5OpenUrl.startsWith("bdwm://plugin")) {
                PluginRouter.open(getActivity(), webPageParams, h5OpenUrl);
            }
        }
    }

    /**
     * 处理model
     */
    private void handleFragmentData() {
        // 先取下缓存，有就走缓存，没有就走打包数据
        if (mBdwmChisha == null) {
            String str = ModelCacheUtils.getZhiNanModel();
            if (!TextUtils.isEmpty(str)) {
                Gson gson = new Gson();
                mBdwmChisha = gson.fromJson(str, StartUpModel.BdwmChisha.class);
            } else {
                String defaultJson = ModelCacheUtils.getDefaultZhiNanModel();
                Gson gson = new Gson();
                mBdwmChisha = gson.fromJson(defaultJson, StartUpModel.BdwmChisha.class);
            }
        }
        // 然后根据model 判断是开哪个容器，吃啥页 进行NA，H5相关切换
        if (mBdwmChisha != null) {
            // An empty URL in the config selects native; otherwise the URL, with the location
            // appended, becomes h5OpenUrl.
            if (CommonUtils.isStringEmpty(mBdwmChisha.getUrl())) {
                setNaOrH5("NA");
            } else {
                setNaOrH5("H5");
                String url = mBdwmChisha.getUrl();
                setHtOpenUrl(url);
            }
        } else {
            // 没有配置model，则采用native
            setNaOrH5("NA");
        }
    }

    /**
     * 根据标记，判断是开原生还是加载H5
     */
    private void switchFragment() {
        if (NA_OR_H5.equals("H5")) {
            loadEatWhatH5();
        } else {
            loadEatWhatNative();
        }
    }

    /**
     * event bus 监听事件内容
     */
    public void onEvent(MessageEvent messageEvent) {
        // Ignored before the first load, since jumpPage makes the choice at that point.
        if (messageEvent.getType() == MessageEvent.Type.EAT_WHAT_REFRESH_PAGE) {
            // 吃啥页刷新
            if (mFragmentHasLoad) {
                handleFragmentData();
                switchFragment();
            }
        }
    }

    /**
     * 将吃啥页的配置信息model 传给对应的fragment 模块
     */
    public static void setEatWhatStartUpModel(StartUpModel.BdwmChisha bdwmChisha) {
        mBdwmChisha = bdwmChisha;
    }

    /**
     * 美食页url 添加经纬度
     */
    public static void setHtOpenUrl(String url) {
        // Always appends to the url passed in, not to the previous h5OpenUrl, so repeated calls do
        // not stack coordinates.
        h5OpenUrl = url;
        h5OpenUrl = h5OpenUrl + getLocation();
    }

    /**
     * 获取当前经纬度参数
     */
    private static String getLocation() {
        double longitude = UserSession.getLocationLng();
        // %f prints six decimals, e.g. lat 39.9 and lng 116.4 give
        // "&latitude=39.900000&longitude=116.400000"; the leading & extends an existing query
        // string.
        return String.format("&latitude=%f&longitude=%f", Double.valueOf(UserSession.getLocationLat()), Double.valueOf(longitude));
    }

    /**
     * 设置吃什么模块，原生还是H5
     */
    public static void setNaOrH5(String flag) {
        NA_OR_H5 = flag;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void backToTop() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 嵌套Fragment，child Fragment 也要收到onActivityResult()调用
        if (h5Fragment != null) {
            h5Fragment.onActivityResult(requestCode, resultCode, data);
        }

        if (nativeFragment != null) {
            nativeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 刷新原生页的错误页
     */
    public void refreshErrorView() {
        if (nativeFragment != null) {
            nativeFragment.refreshErrorView();
        }
    }

    /**
     * 判断是否需要刷新
     * 1. 如果 上次页面记录的登录状态和现在不一样，则替换现在的状态并刷新页面
     * 2. 如果 当前uid不是 记录的uid 则更新uid并刷新
     */
    private boolean isNeedReload() {
        // Updates the recorded state while checking, so each change reports true only once; a
        // login change also refreshes the uid, so the same change is not reported again as a uid
        // change.
        boolean b = UserSession.isLogin();
        if (sBeLogin != b) {
            sBeLogin = b;
            sUid = UserSession.getUserId();
            return true;
        }
        if (!sUid.equals(UserSession.getUserId())) {
            sUid = UserSession.getUserId();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a page visible to the user updates the status bar and loads or reloads content.
        if (getUserVisibleHint()) {
            StatusBarUtils.setStatusBarDarkMode(getActivity(), sBeDark);
            if (!mFragmentHasLoad) {
                jumpPage();
            }
            // 登录、退出登录、切换身份之后刷新H5页
            if (h5Fragment != null && isNeedReload()) {
                h5Fragment.reloadPage();
            }
        }
    }

    /**
     * 检查网络状态和页面状态，如果网络连接错误则点击后继续跳转，如果页面没加载过则加载，如果加载过则刷新
     */
    public void jumpPage() {
        // When offline, shows the network error tip, and its button hides the tip and calls
        // jumpPage again, so each retry repeats this check.
        if (NetworkStatus.NotReachable.equals(NetworkMonitor.getInstance(getActivity()).getStatus())) {
            mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
            mErrorView.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mErrorView.setVisibility(View.GONE);
                    jumpPage();
                }
            });
        } else if(!mFragmentHasLoad) {
            // First load: resolve the config, then load the chosen container; only the native
            // fragment is told it is visible.
            handleFragmentData();
            if (NA_OR_H5.equals("H5")) {
                loadEatWhatH5();
            } else {
                loadEatWhatNative();
                nativeFragment.setUserVisibleHint(true);
            }
            // Set after either branch, so later visits always take the reload path below.
            mFragmentHasLoad = true;
        } else {
            // Later visits: the H5 page reloads only after an account change, while the native
            // page is marked visible again every time.
            if (NA_OR_H5.equals("H5")) {
                if (h5Fragment != null && isNeedReload()) {
                    h5Fragment.reloadPage();
                }
            } else {
                if (nativeFragment != null) {
                    nativeFragment.setUserVisibleHint(true);
                }
            }
        }
    }

    @Override
    public String getUTPageName() {
        return "Page_Guide";
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public boolean isActivityDirectedChildren() {
        return false;
    }
}
