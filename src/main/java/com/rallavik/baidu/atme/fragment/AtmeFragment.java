/*
 * Shows the personal-center page as a RecyclerView whose adapter holds a header, a list of entries
 * and a footer, all filled from one UserCenterInfoModel result. Loading runs through
 * TasksRepository and is started from onResume, setUserVisibleHint, the error view's retry button
 * and a logout event. If a load fails, the last cached JSON is parsed and shown instead, and the
 * first successful response in the process is written to that cache on a background thread.
 * Scrolling switches the status bar between full screen and normal by where the header's title
 * area sits, and that mode is reapplied whenever the page becomes visible again.
 */
package com.rallavik.baidu.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.data.TasksRepository;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.subscribers.OnSubscriberListener;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTClickEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.ListBackToTop;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.log.WMLog;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.google.gson.Gson;
import com.rallavik.baidu.atme.R;
import com.rallavik.baidu.atme.activity.AtmeActivity;
import com.rallavik.baidu.atme.model.UserCenterInfoModel;
import com.rallavik.baidu.atme.view.AtmeFooter;
import com.rallavik.baidu.atme.view.AtmeHeader;
import com.rallavik.router.web.WebRouter;

import de.greenrobot.event.EventBus;

import gpt.DynamicRedDotManager;
import gpt.UserCenterAdapter;
import gpt.UserCenterCache;
import gpt.UserCenterTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing ListBackToTop lets a host call backToTop to scroll the list back to its first row.
 */
public class AtmeFragment extends BaseFragment implements ListBackToTop {
    /**
     * These KEY_ strings are entry types matched by sendClickStatisticWithExtra; types with no
     * case of their own, such as vip or address, fall to its default branch.
     */
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_VIP = "vip";
    public static final String KEY_CHAT = "chat";
    public static final String KEY_SET = "set";
    public static final String KEY_BUSINESS = "business";
    public static final String KEY_ACHIEVEMENT = "achievement";
    public static final String KEY_FAVORITE = "favorite";
    public static final String KEY_COUPON = "coupon";
    public static final String KEY_COMMENT = "comment";
    public static final String KEY_PRIVILEGE = "privilege";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_FAQ_QUESTIONS = "faquestions";
    public static final String KEY_REFUND = "refund";
    public static final String KEY_GROWTH_TRACK = "chengzhangguiji";
    public static final String KEY_APPLY_CARD = "shenqingka";
    public static final String KEY_MY_DASHANG = "mydashang";
    public static final String KEY_FANKA = "fanka";
    public static final String KEY_CUSTOM_SERVICE = "custom_service";
    public static final String KEY_RENRENTUI = "renrentui";
    public static final String KEY_WMWALLET = "wmwallet";
    public static final String KEY_BEMYGUEST = "bemyguest";
    public static final String KEY_COLLECTION_POINT_CARD = "collectionpointcard";

    /**
     * Compared against the extra argument with equals, so only an exact match sends the wallet
     * sub-statistics.
     */
    public static final String PAY_TYPE_SMART_PAY = "极速支付";
    public static final String PAY_TYPE_FREE_PASSWORD = "免密支付";

    private RecyclerView recyclerView;
    private UserCenterAdapter adapter;
    /**
     * The adapter shows this list and item clicks index into it by position, so it must stay the
     * list the adapter was last given.
     */
    private List<UserCenterInfoModel.UserCenterList> userCenterList;
    private AtmeHeader header;
    private AtmeFooter footer;
    /**
     * Holds the last non-null result, so a response without a result keeps the previous data on
     * screen.
     */
    UserCenterInfoModel.Result result;
    /**
     * Null only before the first load; loadUserCenterInfo uses that to show the loading dialog
     * just once.
     */
    private UserCenterTask userCenterTask;
    private FrameLayout errorContainer;
    /**
     * Measured once in onCreate and used both as the scroll threshold and as the header's top
     * padding.
     */
    private int statusBarHeight;
    /**
     * Return value of SystemBarUtils.fullScreen; updateUserCenterView reads it to decide the
     * header padding.
     */
    private boolean statusBarFullScreen;
    /**
     * Records which mode the scroll listener last requested, so fullScreen is called only when the
     * mode actually changes.
     */
    private boolean fullScreenApplied;
    /**
     * A status of 0 from checkNetStatus means no network; in that case the click does nothing and
     * the error view stays up.
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatUtils.sendStatistic("home.refreshbtn", "click");
            boolean isNetAvailable = NetworkStatsUtil.checkNetStatus(getActivity()) != 0;
            if (isNetAvailable) {
                showLoadingDialog();
                refreshPage();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setBackgroundDrawableResource(R.color.white);
        // Registered here and unregistered in onDestroy so events stop reaching the fragment once
        // it is destroyed.
        EventBus.getDefault().register(this);
        statusBarHeight = SystemBarUtils.getStatusBarHeight(getActivity());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these makes the next updateUserCenterView build a new adapter, header and
        // footer and attach them to the RecyclerView of the recreated view.
        adapter = null;
        header = null;
        footer = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.atme_frag, null, false);
        errorContainer = (FrameLayout) view.findViewById(R.id.atme_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.at_me_recyclerview);
        // Switch the status bar to full screen once the header's title area scrolls under it
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView aRecyclerView, int newState) {
                super.onScrollStateChanged(aRecyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView aRecyclerView, int dx, int dy) {
                super.onScrolled(aRecyclerView, dx, dy);
                // With a 60px status bar, a title bottom at 40px switches to full screen and one
                // at 80px switches back; exactly 60px changes nothing.
                int userTitleBottomY = WMUtils.findViewBottomOnScreen(header.getUserTitleContainer());
                if (userTitleBottomY < statusBarHeight) {
                    if (!fullScreenApplied) {
                        statusBarFullScreen = SystemBarUtils.fullScreen(getActivity(), true, -1);
                        fullScreenApplied = true;
                    }
                } else if (userTitleBottomY > statusBarHeight) {
                    if (fullScreenApplied) {
                        statusBarFullScreen = SystemBarUtils.fullScreen(getActivity(), false);
                        fullScreenApplied = false;
                    }
                }
            }
        });
        // mErrorView comes from BaseFragment; it fills the container, and its top padding of 45dp
        // keeps its content below the top of the page.
        mErrorView = new ErrorView(getActivity());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout rootLayout = mErrorView.getRootLayout();
        if (rootLayout != null) {
            rootLayout.setPadding(0, Utils.dip2px(getActivity(), 45.0F), 0, 0);
        }
        errorContainer.addView(mErrorView, lp);
        return view;
    }

    @Override
    protected String getUTReportName() {
        return "Page_My";
    }

    @Override
    protected boolean isActivityDirectedChildren() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar mode is reapplied only while the fragment is visible, using the mode the
        // scroll listener last set.
        if (isFragmentVisable) {
            if (fullScreenApplied) {
                statusBarFullScreen = SystemBarUtils.fullScreen(getActivity(), true, -1);
            } else {
                statusBarFullScreen = SystemBarUtils.fullScreen(getActivity(), false);
            }
        }
        // With no network the error view is shown with the retry listener; otherwise the page
        // reloads.
        if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0 && mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
            mErrorView.setBtnClickListener(refreshClickListener);
        } else {
            refreshPage();
        }
    }

    /**
     * Does nothing while hidden, loads only while visible, and sends the ready statistic and
     * clears home-page trace items only when checkVisableFragment passes.
     */
    private void refreshPage() {
        if (isHidden()) {
            return;
        }
        if (isFragmentVisable) {
            loadUserCenterInfo();
        }
        if (!checkVisableFragment()) {
            return;
        }
        StatUtils.sendStatistic("wodepg", "ready");
        DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel);
    }

    private void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (fullScreenApplied) {
                statusBarFullScreen = SystemBarUtils.fullScreen(getActivity(), true, -1);
            } else {
                statusBarFullScreen = SystemBarUtils.fullScreen(getActivity(), false);
            }
        }
        if (isVisibleToUser) {
            boolean isNetAvailable = NetworkStatsUtil.checkNetStatus(getActivity()) != 0;
            if (!isNetAvailable && mErrorView != null) {
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                mErrorView.setBtnClickListener(refreshClickListener);
            } else {
                loadUserCenterInfo();
            }
            StatUtils.sendStatistic("wodebtn", "click");
            StatUtils.sendStatistic("wodepg", "ready");
        }
    }

    /**
     * A null result in the new model keeps the previous result; if there never was one, nothing is
     * drawn.
     */
    private void onUserCenterInfoLoaded(UserCenterInfoModel model) {
        if (model.getResult() != null) {
            result = model.getResult();
        }
        if (result == null) {
            return;
        }
        updateUserCenterView();
    }

    /**
     * The first call creates the adapter, header and footer; later calls reuse them and only swap
     * in new data.
     */
    private void updateUserCenterView() {
        if (getActivity() == null) {
            return;
        }
        if (adapter == null) {
            userCenterList = result.getUser_center_list();
            if (userCenterList == null) {
                userCenterList = new ArrayList<>();
            }
            // The adapter gets this list, and the item click listener reads the same field by
            // position.
            adapter = new UserCenterAdapter(getActivity(), userCenterList, userCenterClickListener);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        } else {
            // A missing list in a later response keeps the previous list rather than clearing the
            // page.
            if (result.getUser_center_list() != null) {
                userCenterList = result.getUser_center_list();
            }
            adapter.setUserCenterList(userCenterList);
            adapter.notifyDataSetChanged();
        }

        // The header is added to the adapter only once, on the pass that creates it.
        if (header == null) {
            header = new AtmeHeader(getActivity());
            adapter.addHeaderView(header);
        }
        if (header != null) {
            header.refreshMessageDot();
        }

        // When the bar overlays content, the title is pushed below it; with statusBarHeight 60 the
        // top padding becomes 60.
        if (statusBarFullScreen) {
            header.getUserTitleContainer().setPadding(0, statusBarHeight, 0, 0);
        } else {
            header.getUserTitleContainer().setPadding(0, 0, 0, 0);
        }
        header.setHeaderData(result);
        if (footer == null) {
            footer = new AtmeFooter(getActivity());
            adapter.addFooterView(footer);
        }
        footer.setData(result);
    }

    /**
     * Opens the entry's URL, tells DynamicRedDotManager which type was clicked, then sends the
     * click statistic for that type.
     */
    private OnUserCenterItemClickListener userCenterClickListener = new OnUserCenterItemClickListener() {
        @Override
        public void onItemClick(int position) {
            String url = userCenterList.get(position).getUrl();
            String type = userCenterList.get(position).getType();
            WebRouter.openUrl(url, getActivity());
            DynamicRedDotManager.getInstance().onUserCenterClick(getActivity(), type);
            sendClickStatistic(type);
        }
    };

    public static void sendClickStatistic(String type) {
        sendClickStatisticWithExtra(type, null);
    }

    /**
     * type must not be null, since a switch on a null String throws NullPointerException.
     */
    public static void sendClickStatisticWithExtra(String type, String extra) {
        switch (type) {
            case KEY_ACHIEVEMENT:
                // Each traced entry gets the home-page code plus "-9-N": message 0, favorite 1,
                // coupon 2, comment 3, achievement 4; achievement also sends
                // "wodepg.achievementbtn".
                DATraceManager.getTraceManager().putTraceItem(
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-9-4", "", "");
                StatUtils.sendTraceStatistic(String.format("wodepg.%sbtn", type), "click");
                break;
            case KEY_WMWALLET:
                UTClickEvent.sendClickEvent("Page_My", "Button-Click_Wallet");
                // An empty or null extra sends only the wallet click event.
                if (!TextUtils.isEmpty(extra)) {
                    if (extra.equals(PAY_TYPE_SMART_PAY)) {
                        StatUtils.sendStatistic("wodepg.wmwallet.smartpaybtn", "click");
                    }

                    if (extra.equals(PAY_TYPE_FREE_PASSWORD)) {
                        StatUtils.sendStatistic("wodepg.wmwallet.freepasswordpaymentbtn", "click");
                    }
                }
                break;
            case KEY_FAVORITE:
                UTClickEvent.sendClickEvent("Page_My", "Button-Click_Collection");
                DATraceManager.getTraceManager().putTraceItem(
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-9-1", "", "");
                StatUtils.sendTraceStatistic(String.format("wodepg.%sbtn", type), "click");
                break;
            case KEY_BEMYGUEST:
                UTClickEvent.sendClickEvent("Page_My", "Button-CLick_Treat");
                StatUtils.sendStatistic("wodepg.bemyguestbtn", "click");
                break;
            case KEY_MESSAGE:
                DATraceManager.getTraceManager().putTraceItem(
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-9-0", "", "");
                StatUtils.sendTraceStatistic(String.format("wodepg.%sbtn", type), "click");
                break;
            case KEY_COMMENT:
                DATraceManager.getTraceManager().putTraceItem(
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-9-3", "", "");
                StatUtils.sendTraceStatistic(String.format("wodepg.%sbtn", type), "click");
                break;
            case KEY_COUPON:
                DATraceManager.getTraceManager().putTraceItem(
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-9-2", "", "");
                StatUtils.sendTraceStatistic(String.format("wodepg.%sbtn", type), "click");
                break;
            case KEY_COLLECTION_POINT_CARD:
                UTClickEvent.sendClickEvent("Page_My", "Button-Click_CollectCard");
                break;
            default:
                // Untracked types still get a generic statistic; "address" sends
                // "wodepg.addressbtn".
                StatUtils.sendStatistic(String.format("wodepg.%sbtn", type), "click");
                break;
        }
    }

    /**
     * Only the wallet type sends anything here, and extra is dereferenced without an emptiness
     * check, so callers pass a non-null value for that type.
     */
    public static void sendLevelShowStatistic(String type, String extra) {
        switch (type) {
            case KEY_WMWALLET:
                if (extra.equals(PAY_TYPE_SMART_PAY)) {
                    StatUtils.sendStatistic("wodepg.wmwallet.smartpaylv", "show");
                }
                if (extra.equals(PAY_TYPE_FREE_PASSWORD)) {
                    StatUtils.sendStatistic("wodepg.wmwallet.freepasswordpaymentlv", "show");
                }
                break;
        }
    }

    /**
     * A new task is built on every call, but the loading dialog appears only on the first, while
     * userCenterTask is still null.
     */
    private void loadUserCenterInfo() {
        if (userCenterTask == null) {
            showLoadingDialog();
        }
        userCenterTask = new UserCenterTask(getActivity());
        TasksRepository.getInstance().buildTask(userCenterTask).activateTask(new OnSubscriberListener() {
            @Override
            public void onSuccess(Object data) {
                handleUserCenterInfo((UserCenterInfoModel) data);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            // Hides the error view and dialog before drawing, so a successful load clears an
            // earlier offline message.
            public void handleUserCenterInfo(final UserCenterInfoModel userCenterInfo) {
                hideErrorView();
                dismissLoadingDialog();
                if (userCenterInfo != null) {
                    onUserCenterInfoLoaded(userCenterInfo);
                    // The static flag limits cache writes to the first successful response in the
                    // process; the write runs on its own thread rather than the caller's.
                    if (!cacheSaved) {
                        cacheSaved = true;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                UserCenterCache.saveToCache(userCenterInfo, getActivity());
                            }
                        }).start();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure the cached JSON, if any, is parsed with Gson and drawn like a fresh
                // response; the error view is left as it was.
                String cacheJson = UserCenterCache.loadFromCache(getActivity());
                if (!TextUtils.isEmpty(cacheJson)) {
                    UserCenterInfoModel infoModel = new Gson().fromJson(cacheJson, UserCenterInfoModel.class);
                    onUserCenterInfoLoaded(infoModel);
                }
                dismissLoadingDialog();
                WMLog.e(throwable.toString());
            }
        });
    }

    // The response is written to the cache only once per process
    private static boolean cacheSaved = false;

    /**
     * EventBus delivers MessageEvent posts here by this method name: login scrolls to the top, a
     * global red-dot change refreshes the header badge, and logout reloads the page.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            if (event.getType() == MessageEvent.Type.LOGIN) {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            } else if (event.getType() == MessageEvent.Type.GLOBAL_REDDOT) {
                if (header != null) {
                    header.refreshMessageDot();
                }
            } else if (event.getType() == MessageEvent.Type.LOGIN_OUT) {
                refreshPage();
            }
        }
    }

    @Override
    public void backToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public String getCurrentReference() {
        // The statistics reference name is looked up under the "atmefragment" key.
        return StatReferManager.findStatisticsName("atmefragment");
    }

    /**
     * Receives the adapter position of a clicked entry; positions index userCenterList.
     */
    public interface OnUserCenterItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Opens AtmeActivity from any Context.
     */
    public static void startAtmeActivity(Context context) {
        Intent intent = new Intent(context, AtmeActivity.class);
        context.startActivity(intent);
    }
}
