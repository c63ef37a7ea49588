/*
 * Shows the personal center screen as a RecyclerView whose header, entry list and footer are
 * filled from a user-center request, falling back to a cached JSON copy when the request fails.
 * onResume, setUserVisibleHint, the retry button and logout events all lead into
 * loadUserCenterInfo, whose callback passes the model through bindUserCenterInfo to bindViews.
 * Scroll position drives the status bar style through the shared scrolledPastThreshold and
 * statusBarPadded flags, and bindViews reads the second flag to pad the header title. Entry clicks
 * route to the entry URL, clear its red dot and report tracking events through the static
 * trackEntry methods.
 */
package me.ele.star.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import app.network.RedDotManager2;
import app.network.RequestDispatcherImpl;
import app.network.ResponseCallback2;
import app.network.UserCenterAdapter;
import app.network.UserCenterInfoCache;
import app.network.UserCenterRequest;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.atme.R;
import me.ele.star.atme.activity.AtmeActivity;
import me.ele.star.atme.model.UserCenterInfoModel;
import me.ele.star.atme.view.AtmeFooter;
import me.ele.star.atme.view.AtmeHeader;
import me.ele.star.comuilib.log.Logger;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.BackToTopListener;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class AtmeFragment extends BaseFragment implements BackToTopListener {
    /**
     * Entry type keys, matched against the type of a list item or the entryType passed to the
     * tracking methods.
     */
    public static final String RENRENTUI = "renrentui";
    public static final String ADDRESS = "address";
    public static final String COMMENT = "comment";
    public static final String REFUND = "refund";
    public static final String CHAT = "chat";
    public static final String FAQ_QUESTIONS = "faquestions";
    public static final String BUSINESS = "business";
    public static final String CHENGZHANG_GUIJI = "chengzhangguiji";
    public static final String SHENQINGKA = "shenqingka";
    public static final String MY_DASHANG = "mydashang";
    public static final String FANKA = "fanka";
    public static final String CUSTOM_SERVICE = "custom_service";
    public static final String VIP = "vip";
    public static final String PRIVILEGE = "privilege";
    public static final String MESSAGE = "message";
    public static final String ACHIEVEMENT = "achievement";
    public static final String SET = "set";
    public static final String WMWALLET = "wmwallet";
    public static final String BE_MY_GUEST = "bemyguest";
    public static final String COLLECTION_POINT_CARD = "collectionpointcard";
    public static final String COUPON = "coupon";
    public static final String FAVORITE = "favorite";
    /**
     * Unlike the keys above, these two are display names, compared with entryName inside the
     * WMWALLET branches of trackEntryClickDetail and trackEntryShow.
     */
    public static final String FREE_PASSWORD_PAY = "免密支付";
    public static final String SMART_PAY = "极速支付";

    /**
     * Hosts the ErrorView that onCreateView adds on top of the list.
     */
    public FrameLayout errorContainer;
    public RecyclerView recyclerView;

    public UserCenterRequest request;
    /**
     * Last non-null result received, kept when a later model carries no result so the screen keeps
     * showing the old data.
     */
    public UserCenterInfoModel.Result result;
    /**
     * The list the adapter was given; itemClickListener indexes into it, so it has to stay in step
     * with what the adapter shows.
     */
    public List<UserCenterInfoModel.UserCenterList> userCenterList;
    /**
     * adapter, header and footer are built lazily by bindViews and set to null in onDestroyView,
     * so each new view hierarchy gets fresh instances.
     */
    public UserCenterAdapter adapter;
    public AtmeHeader header;
    public AtmeFooter footer;

    /**
     * Measured once in onCreate; onScrolled compares against it, and bindViews uses it as the
     * title's top padding.
     */
    public int statusBarHeight;
    /**
     * True while the header title's bottom is above the status bar and the white dark-mode bar is
     * applied; it lets onScrolled switch styles only on crossings and lets onResume and
     * setUserVisibleHint restore the matching style.
     */
    public boolean scrolledPastThreshold;
    /**
     * Return value of the most recent StatusBarUtils call; when true, bindViews pads the title
     * container by statusBarHeight.
     */
    public boolean statusBarPadded;

    /**
     * Static, so the first successful response is cached once per process, shared by every
     * instance of this fragment.
     */
    public static boolean dataSynced = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setBackgroundDrawableResource(R.color.white);
        // Registered here and unregistered in onDestroy, so onEvent receives events for the whole
        // fragment lifetime, not just while the view exists.
        EventBus.getDefault().register(this);
        statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these makes the next bindViews rebuild the adapter, header and footer and
        // attach them to the RecyclerView of the new view.
        adapter = null;
        header = null;
        footer = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.atme_frag, null, false);

        errorContainer = (FrameLayout) view.findViewById(R.id.atme_layout);

        recyclerView = (RecyclerView) view.findViewById(R.id.at_me_recyclerview);
        // Switches the status bar style once the header title scrolls under the status bar
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With statusBarHeight 60, a title bottom of 50 switches to the white dark-mode
                // bar, 70 switches back, and exactly 60 matches neither branch and keeps the
                // current style. The flag checks limit StatusBarUtils to one call per crossing
                // rather than one per scroll event.
                int viewBottom = CommonUtils.getViewBottom(header.getTitleContainer());
                if (viewBottom < statusBarHeight) {
                    if (!scrolledPastThreshold) {
                        statusBarPadded = StatusBarUtils.setStatusBarDarkModeWithColor(getActivity(), true, Color.WHITE);
                        scrolledPastThreshold = true;
                    }
                } else if (viewBottom > statusBarHeight) {
                    if (scrolledPastThreshold) {
                        statusBarPadded = StatusBarUtils.setStatusBarDarkMode(getActivity(), false);
                        scrolledPastThreshold = false;
                    }
                }
            }
        });

        // The error view fills errorContainer, with its root layout pushed down 45dp from the top.
        mErrorView = new ErrorView(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout layout = mErrorView.getRootLayout();
        if (null != layout) {
            int size = Utils.dpToPx(getActivity(), 45.f);
            layout.setPadding(0, size, 0, 0);
        }
        errorContainer.addView(mErrorView, layoutParams);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the style tracked by scrolledPastThreshold and refreshes statusBarPadded for
        // the next bindViews.
        if (isFragmentVisable) {
            if (scrolledPastThreshold) {
                statusBarPadded = StatusBarUtils.setStatusBarDarkModeWithColor(getActivity(), true, Color.WHITE);
            } else {
                statusBarPadded = StatusBarUtils.setStatusBarDarkMode(getActivity(), false);
            }
        }
        // A network type of 0 shows the network-error tip with the retry listener instead of
        // loading; any other type goes on to onPageReady.
        if (0 == NetworkUtils.getNetworkType(getActivity()) && null != mErrorView) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
            mErrorView.setBtnClickListener(retryClickListener);
        } else {
            onPageReady();
        }
    }

    /**
     * Data loads only when the fragment is not hidden and isFragmentVisable is set, while the
     * page-ready statistic and the clearing of home-level trace items depend separately on
     * checkVisibleFragment.
     */
    private void onPageReady() {
        if (isHidden()) {
            return;
        }

        if (isFragmentVisable) {
            loadUserCenterInfo();
        }
        if (checkVisibleFragment()) {
            StatReporter2.sendStatistic("wodepg", "ready");
            DATraceManager.getInstance().removeTraceItemsByLevel(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel);
        }
    }

    private void hideErrorView() {
        if (null != mErrorView) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible) {
        super.setUserVisibleHint(isFragmentVisible);
        if (isFragmentVisible) {
            if (scrolledPastThreshold) {
                statusBarPadded = StatusBarUtils.setStatusBarDarkModeWithColor(getActivity(), true, Color.WHITE);
            } else {
                statusBarPadded = StatusBarUtils.setStatusBarDarkMode(getActivity(), false);
            }
        }
        if (isFragmentVisible) {
            if (0 == NetworkUtils.getNetworkType(getActivity()) && null != mErrorView) {
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                mErrorView.setBtnClickListener(retryClickListener);
            } else {
                loadUserCenterInfo();
            }

            StatReporter2.sendStatistic("wodebtn", "click");
            StatReporter2.sendStatistic("wodepg", "ready");
        }
    }

    /**
     * A model whose result is null leaves the previous result in place: a cached model with data
     * followed by a response without a result still shows the cached data. Nothing is bound if no
     * result has ever arrived. The model itself must be non-null.
     */
    private void bindUserCenterInfo(UserCenterInfoModel userCenterInfoModel) {
        if (userCenterInfoModel.getResult() != null) {
            this.result = userCenterInfoModel.getResult();
        }
        if (this.result == null) {
            return;
        }
        bindViews();
    }

    private void bindViews() {

        // Without an activity there is no context for the adapter, header and footer, so binding
        // is skipped.
        if (getActivity() == null) return;

        // The first bind creates the adapter around the list, using an empty list for null so the
        // adapter and itemClickListener never get null. Later binds reuse the adapter and keep the
        // previous list when the new one is null.
        if (adapter == null) {
            userCenterList = result.getUser_center_list();
            if (userCenterList == null) {
                userCenterList = new ArrayList<>();
            }
            adapter = new UserCenterAdapter(getActivity(), userCenterList, itemClickListener);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        } else {
            if (result.getUser_center_list() != null)
                userCenterList = result.getUser_center_list();
            adapter.setDataList(userCenterList);
            adapter.notifyDataSetChanged();
        }

        // Header and footer are attached once for each adapter, since all three are created and
        // cleared together; every bind then refreshes their data.
        if (header == null) {
            header = new AtmeHeader(getActivity());
            adapter.setHeaderView(header);
        }
        if (null != header) {
            header.refreshMessageDot();
        }
        // Title padding follows statusBarPadded: true adds statusBarHeight at the top, false
        // removes any top padding.
        if (statusBarPadded) {
            header.getTitleContainer().setPadding(0, statusBarHeight, 0, 0);
        } else {
            header.getTitleContainer().setPadding(0, 0, 0, 0);
        }
        header.setHeaderData(result);

        if (footer == null) {
            footer = new AtmeFooter(getActivity());
            adapter.setFooterView(footer);
        }
        footer.setData(result);
    }

    private void loadUserCenterInfo() {
        // request is never reset, so the loading dialog shows only before the first request of
        // this fragment instance and later reloads refresh without it. Each call replaces request
        // with a new UserCenterRequest.
        if (request == null) showLoadingDialog();
        request = new UserCenterRequest(getActivity());
        RequestDispatcherImpl.getInstance().setPrimary(request).removeCallback(new ResponseCallback2() {
            // onStart and onFinish are empty; the loading dialog is dismissed in onFailure and
            // onUserCenterLoaded instead.
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(Throwable e) {
                // Falls back to the cached response when the request fails
                String userCenterInfoJson = UserCenterInfoCache.loadUserCenterInfo(getActivity());
                // An empty or absent cache binds nothing and leaves the current screen as it is;
                // the dialog is dismissed either way.
                if (!TextUtils.isEmpty(userCenterInfoJson)) {
                    final Gson gson = new Gson();
                    UserCenterInfoModel userCenterInfoModel = gson.fromJson(userCenterInfoJson, UserCenterInfoModel.class);
                    bindUserCenterInfo(userCenterInfoModel);
                }
                dismissLoadingDialog();
                Logger.log(e.toString());
            }

            @Override
            public void onSuccess(Object object) {
                // The cast requires the object delivered for this request to be a
                // UserCenterInfoModel; any other type throws ClassCastException.
                onUserCenterLoaded((UserCenterInfoModel) object);
            }

            public void onUserCenterLoaded(final UserCenterInfoModel userCenterInfo) {
                hideErrorView();
                dismissLoadingDialog();
                if (userCenterInfo != null) {
                    bindUserCenterInfo(userCenterInfo);
                    // Caches the first successful response once per process
                    if (!dataSynced) {
                        dataSynced = true;
                        // The save runs on a separate thread. dataSynced is set before the thread
                        // starts, so a save that fails is not retried in this process.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                UserCenterInfoCache.saveUserCenterInfo(userCenterInfo, getActivity());
                            }
                        }).start();
                    }
                }
            }
        });
    }

    /**
     * Passed to UserCenterAdapter; the position it reports is used as an index into
     * userCenterList.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Repeated fast taps are ignored. A tap while the network type is still 0 does nothing
            // and leaves the error view up.
            if (!ClickThrottle.isFastClick(view)) {
                StatReporter2.sendStatistic("home.refreshbtn", "click");

                int networkType = NetworkUtils.getNetworkType(getActivity());
                if (0 != networkType) {
                    showLoadingDialog();

                    // Reloads through onPageReady; the success callback hides the error view.
                    onPageReady();
                }
            }
        }
    };

    public ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The entry at this position supplies both the URL to route and the type used to clear
            // its red dot and for click tracking without a name.
            String url = userCenterList.get(position).getUrl();
            String type = userCenterList.get(position).getType();

            UrlRouter.route(url, getActivity());

            RedDotManager2.getInstance().clearRedDot(getActivity(), type);

            trackEntryClick(type);
        }
    };

    /**
     * Shorthand for trackEntryClickDetail with no entry name; the WMWALLET branch needs a name, so
     * a wallet click sent this way reports nothing.
     */
    public static void trackEntryClick(String entryType) {
        trackEntryClickDetail(entryType, null);
    }

    public static void trackEntryClickDetail(String entryType, String entryName) {
        // For COUPON, the trace id is the HOME_PAGE code followed by -9-2 and the event is
        // wodepg.couponbtn via sendEventSimple. An unlisted type such as address falls to default
        // and sends wodepg.addressbtn via sendStatistic instead. entryType must be non-null, since
        // a switch on a null String throws NullPointerException.
        String pageCode = DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-9-";
        switch (entryType) {
            case MESSAGE:
                DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, pageCode + "0", "", "");
                StatReporter2.sendEventSimple(String.format("wodepg.%sbtn", entryType), "click");
                break;
            case FAVORITE:
                DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, pageCode + "1", "", "");
                StatReporter2.sendEventSimple(String.format("wodepg.%sbtn", entryType), "click");
                break;
            case COUPON:
                DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, pageCode + "2", "", "");
                StatReporter2.sendEventSimple(String.format("wodepg.%sbtn", entryType), "click");
                break;
            case COMMENT:
                DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, pageCode + "3", "", "");
                StatReporter2.sendEventSimple(String.format("wodepg.%sbtn", entryType), "click");
                break;
            case ACHIEVEMENT:
                DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, pageCode + "4", "", "");
                StatReporter2.sendEventSimple(String.format("wodepg.%sbtn", entryType), "click");
                break;
            // Wallet clicks are reported by payment name; an empty name, or a name other than the
            // two payment constants, reports nothing.
            case WMWALLET:
                if (!TextUtils.isEmpty(entryName)) {
                    if (entryName.equals(SMART_PAY)) {
                        StatReporter2.sendStatistic("wodepg.wmwallet.smartpaybtn", "click");
                    } else if (entryName.equals(FREE_PASSWORD_PAY)) {
                        StatReporter2.sendStatistic("wodepg.wmwallet.freepasswordpaymentbtn", "click");
                    }
                }
                break;
            case BE_MY_GUEST:
                StatReporter2.sendStatistic("wodepg.bemyguestbtn", "click");
                break;
            // Collection point card clicks send no event.
            case COLLECTION_POINT_CARD:
                break;
            default:
                StatReporter2.sendStatistic(String.format("wodepg.%sbtn", entryType), "click");
                break;
        }
    }

    /**
     * Only wallet entries report a show event, chosen by entryName. entryName must be non-null
     * here because equals is called on it, and entryType must be non-null for the switch.
     */
    public static void trackEntryShow(String entryType, String entryName) {
        switch (entryType) {
            case WMWALLET:
                if (entryName.equals(FREE_PASSWORD_PAY)) {
                    StatReporter2.sendStatistic("wodepg.wmwallet.freepasswordpaymentlv", "show");
                } else if (entryName.equals(SMART_PAY)) {
                    StatReporter2.sendStatistic("wodepg.wmwallet.smartpaylv", "show");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by EventBus for each posted MessageEvent while registered. LOGIN scrolls to the top,
     * GLOBAL_REDDOT refreshes the header's message dot, and LOGIN_OUT reloads through onPageReady;
     * other types are ignored.
     */
    public void onEvent(MessageEvent event) {
        if (event == null) return;

        if (event.getType() == MessageEvent.Type.LOGIN) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        } else if (event.getType() == MessageEvent.Type.GLOBAL_REDDOT) {
            if (null != header) {
                header.refreshMessageDot();
            }
        } else if (event.getType() == MessageEvent.Type.LOGIN_OUT) {
            onPageReady();
        }
    }

    @Override
    public void backToTop() {
        // Called through BackToTopListener; recyclerView must already have been set by
        // onCreateView.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public String getCurrentReference() {
        return PageNameManager.toPageName("atmefragment");
    }

    /**
     * Static launcher that opens AtmeActivity with a plain intent and no extras.
     */
    public static void startAtmeActivity(Context context) {
        Intent intent = new Intent(context, AtmeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getUTPageName() {
        return "Page_My";
    }

    @Override
    public boolean isActivityDirectedChildren() {
        return false;
    }
}
