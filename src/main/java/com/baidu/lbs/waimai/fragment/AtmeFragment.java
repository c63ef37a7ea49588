/*
 * Shows the user centre screen: it requests the user centre data, puts the result into a
 * RecyclerView adapter with a header and a footer, and falls back to cached JSON when the request
 * fails. The first successful result in the process is also written to the cache once, on a
 * background thread. While the list scrolls, a copy of the user name in the top bar slides,
 * shrinks and fades, following where the header's own name row sits. The fragment registers with
 * EventBus in onCreate and unregisters in onDestroy, so onEvent can react to VIP, login, red dot
 * and logout messages. The static sendAtmeStats methods map a list item type to click tracking
 * events.
 */
package com.baidu.lbs.waimai.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.atme.activity.SettingActivity;
import com.baidu.lbs.waimai.manager.RedDotManager;
import me.ele.star.atme.model.UserCenterInfoModel;
import com.baidu.lbs.waimai.net.http.task.json.UserCenterRequest;
import me.ele.star.atme.activity.MessageTypeActivity;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferences;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatTracker;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.CommonUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.BackToTop;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.StatusBarUtils;
import com.baidu.lbs.waimai.widget.AtmeFooter;
import com.baidu.lbs.waimai.widget.AtmeHeader;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.google.gson.Gson;
import com.rallavik.router.web.WebRouter;

import de.greenrobot.event.EventBus;

import gpt.CacheHelper;
import gpt.PageTimer;
import gpt.FeatureSwitch;
import gpt.LoginManager;
import gpt.RequestManager;
import gpt.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 *
 */
public class AtmeFragment extends BaseFragment implements View.OnClickListener, BackToTop {
    /* 免密支付 */
    public static final String EXT_WITHHOLD = "免密支付";
    /* 极速支付 */
    public static final String EXT_SMART = "极速支付";
    /* 收藏 */
    public static final String TYPE_FAVORITE = "favorite";
    /* 优惠券 */
    public static final String TYPE_COUPON = "coupon";
    /* 钱包 */
    public static final String TYPE_WALLET = "wmwallet";
    /* 地址 */
    public static final String TYPE_ADDRESS = "address";
    /* 评论 */
    public static final String TYPE_COMMENT = "comment";
    /* 消息 */
    public static final String TYPE_MESSAGE = "message";
    /* 设置 */
    public static final String TYPE_SETTING = "set";
    /* 客服 */
    public static final String TYPE_CUSTOM_SERVICE = "custom_service";
    /* VIP */
    public static final String TYPE_VIP = "vip";
    /* 特权 */
    public static final String TYPE_PRIVILEGE = "privilege";
    /* 饭卡 */
    public static final String TYPE_RESTAURANT_CARD = "fanka";
    /* 申请信用卡 */
    public static final String TYPE_CREDITCARD = "shenqingka";
    /* 成长轨迹 */
    public static final String TYPE_TRACK = "chengzhangguiji";
    /* 人人推 */
    public static final String TYPE_SHARE = "renrentui";
    /* 常见问题 */
    public static final String TYPE_FAQ = "faquestions";
    /* 退款 */
    public static final String TYPE_REFUND = "refund";
    /* 我的打赏 */
    public static final String TYPE_GIFT_RECORD = "mydashang";
    /* 成就 */
    public static final String TYPE_ACHIEVEMENT = "achievement";
    /* 商家 */
    public static final String TYPE_BUSINESS = "business";
    /* 聊天 */
    public static final String TYPE_CHAT = "chat";


    /**
     * Stays null until the first request of this fragment instance, so requestUserCenterInfo shows
     * the loading dialog only on that first request.
     */
    private UserCenterRequest userCenterRequest;

    private RecyclerView recyclerView;
    /**
     * Holds the rows the adapter shows; itemClickListener indexes it by position. A later response
     * replaces it only when that response carries a non-null list.
     */
    private List<UserCenterInfoModel.UserCenterList> userCenterList;
    /**
     * Null until the first bind and reset to null in onDestroyView, so refreshList builds a fresh
     * adapter for a newly created RecyclerView.
     */
    private com.baidu.lbs.waimai.adapter.AtmeAdapter adapter;
    private FrameLayout contentLayout;
    private LinearLayout userNameLayoutFake;
    private AtmeHeader header;
    private AtmeFooter footer;
    private ImageView settingIcon;
    private TextView userNameView;
    private ImageView messageIcon;
    private ImageView messageDotView;
    private ImageView vipIcon;
    /**
     * Horizontal shift in pixels applied to the fake name row at full scroll (offsetRate 1);
     * calculateUserNameOffset sets it after layout.
     */
    int userNameOffsetX;
    /**
     * The y position the header's name row is measured against: at or below it the real name
     * shows, and above it the fake row takes over.
     */
    int topBarOffset;
    /**
     * Cap on the scroll offset and the divisor that turns the offset into offsetRate, which runs
     * from 0 to 1.
     */
    int scrollDistance;
    /**
     * Keeps the last non-null result, so a response without a result re-renders the previous data
     * instead of clearing it.
     */
    UserCenterInfoModel.Result userCenterResult;
    private boolean hasStatusBar;
    private int statusBarHeight;
    /**
     * Static, so it is shared by every instance; once it is true, no further cache writes happen
     * for the life of the process.
     */
    private static boolean cacheSaved = false;
    /**
     * Multiplier applied to the raw scroll offset before the cap; at 1.0 the fake row follows the
     * header one pixel for one pixel.
     */
    public static double rate = 1.0;
    /**
     * The VIP fields are written only by setVipInfo and read by setUserInfoFake.
     */
    public static String sVipUrl;
    public static String sValid;
    public static boolean sIsShowVip;

    /**
     * Retry button handler for the network error view; with no network (type 0) it does nothing
     * and the error view stays.
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatTracker.onEvent("home.refreshbtn", "click");

            if (0 != NetworkUtils.getNetworkType(getActivity())) {
                showLoadingDialog();
                loadData();
            }
        }
    };

    /**
     * The adapter reports a tapped row through this interface, passing the row's position.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private ItemClickListener itemClickListener = new ItemClickListener() {

        @Override
        public void onItemClick(int position) {
            // The position is used directly as an index into userCenterList, so it must fall
            // within that list.
            String url = userCenterList.get(position).getUrl();
            String type = userCenterList.get(position).getType();

            // 跳转
            WebRouter.open(url, getActivity());
            // 去除对应type的红点
            RedDotManager.getInstance().clearRedDot(getActivity(), type);
            // 统计
            sendAtmeStats(type);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the host window a white background behind the fragment.
        getActivity().getWindow().setBackgroundDrawableResource(R.color.white);
        // Registers this fragment so onEvent receives MessageEvent posts; onDestroy must
        // unregister it, or the bus keeps a reference to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All three are dropped together, so the next bind builds a new adapter, header and footer
        // for the new view.
        adapter = null;
        header = null;
        footer = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // applyTranslucentStatus reports whether the status bar became translucent; only then is
        // the content padded down by the status bar height so it does not sit under the bar.
        hasStatusBar = StatusBarUtils.applyTranslucentStatus(getActivity(), true);
        statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());

        View view = inflater.inflate(R.layout.atme_frag, null, false);
        contentLayout = (FrameLayout) view.findViewById(R.id.atme_layout);
        if (hasStatusBar) {
            contentLayout.setPadding(0, statusBarHeight, 0, 0);
        } else {
            contentLayout.setPadding(0, 0, 0, 0);
        }
        userNameLayoutFake = (LinearLayout) view.findViewById(R.id.user_name_layout_fake);
        userNameView = (TextView) view.findViewById(R.id.user_name);
        vipIcon = (ImageView) view.findViewById(R.id.vip_icon);
        messageIcon = (ImageView) view.findViewById(R.id.message_icon);
        settingIcon = (ImageView) view.findViewById(R.id.setting_icon);
        messageDotView = (ImageView) view.findViewById(R.id.message_dot_view);

        recyclerView = (RecyclerView) view.findViewById(R.id.at_me_recyclerview);
        // The error view fills the content frame on top of the list; its root is padded 45dp at
        // the top, the same 45dp that topBarOffset uses, so the error content starts below the top
        // bar.
        mErrorView = new ErrorView(getActivity());
        FrameLayout.LayoutParams errParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout _parentview = mErrorView.getRootLayout();
        if (_parentview != null) {
            _parentview.setPadding(0, Utils.dip2px(getActivity(), 45.0F), 0, 0);
        }
        contentLayout.addView(mErrorView, errParam);

        messageIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);

        // Example: at density 3, 45dp is 135px; with a 72px status bar, topBarOffset is 207px.
        topBarOffset = CommonUtils.dip2px(getActivity(), 45.0F) + StatusBarUtils.getStatusBarHeight(getActivity());
        // At density 3 this is 108px of scroll before the fake name row reaches its final state.
        scrollDistance = CommonUtils.dip2px(getActivity(), 36.0F);

        recyclerView.addOnScrollListener(scrollListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Network type 0 means no connection: the error view shows with a retry button; otherwise
        // data loads normally.
        if (0 == NetworkUtils.getNetworkType(getActivity()) && mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
            mErrorView.setBtnClickListener(refreshClickListener);
        } else {
            loadData();
        }
    }

    /**
     * The message dot is refreshed on every call, but the request, the fake name row and the page
     * timer run only while the fragment is not hidden and is marked visible.
     */
    private void loadData() {
        updateMessageDot();
        if (!isHidden()) {
            if (isFragmentVisable) {
                requestUserCenterInfo();
                handleLoginStateFake();
                PageTimer.get(getResources().getString(R.string.scroll_view_symbol_for_atme)).start();
            }
            // Page-ready statistics are sent only when checkVisableFragment passes, which is
            // checked apart from the visibility flag above.
            if (checkVisableFragment()) {
                StatTracker.onEvent("wodepg", "ready");
                DATraceManager.getInstance().sendPageReady(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel);
            }
        }
    }

    private void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the page timer started in loadData or setUserVisibleHint, using the same key taken
        // from the string resource.
        PageTimer.get(getResources().getString(R.string.scroll_view_symbol_for_atme)).stop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible (for example in a pager), it runs the same network
        // check as onResume, then requests data; the two statistics events are sent whether or not
        // there is a network.
        if (isVisibleToUser) {
            if (0 == NetworkUtils.getNetworkType(getActivity()) && mErrorView != null) {
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                mErrorView.setBtnClickListener(refreshClickListener);
            } else {
                requestUserCenterInfo();
                handleLoginStateFake();
                PageTimer.get(getResources().getString(R.string.scroll_view_symbol_for_atme)).start();
            }
            StatTracker.onEvent("wodebtn", "click");
            StatTracker.onEvent("wodepg", "ready");
        } else {
            PageTimer.get("atme").stop();
        }
    }

    /**
     * 绑定个人中心数据
     */
    private void bindUserCenterInfo(UserCenterInfoModel model) {
        // A null result leaves the previous userCenterResult in place; the method stops only if no
        // result has ever arrived. The list is refreshed first, and the offset is measured after
        // the next layout.
        if (model.getResult() != null) {
            userCenterResult = model.getResult();
        }
        if (userCenterResult == null) {
            return;
        }
        refreshList();
        calculateUserNameOffset();
    }

    /**
     * 刷新个人中心列表
     */
    private void refreshList() {
        // Network callbacks can arrive after the fragment has detached, and then getActivity
        // returns null.
        if (getActivity() == null) {
            return;
        }
        // 初始化
        if (adapter == null) {
            // On the first bind a missing list becomes an empty one, so the adapter always gets a
            // non-null list.
            userCenterList = userCenterResult.getUser_center_list();
            if (userCenterList == null) {
                userCenterList = new ArrayList<>();
            }
            adapter = new com.baidu.lbs.waimai.adapter.AtmeAdapter(getActivity(), userCenterList, itemClickListener);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }
        // 更新adapter数据
        else {
            // On later binds a null list from the server keeps the old rows; setData then passes
            // in the current list either way.
            if (userCenterResult.getUser_center_list() != null) {
                userCenterList = userCenterResult.getUser_center_list();
            }
            adapter.setData(userCenterList);
            adapter.notifyDataSetChanged();
        }

        // 初始化header
        if (header == null) {
            // The header and footer are each added once per adapter; because onDestroyView clears
            // the adapter, header and footer together, a new adapter always gets a new header and
            // footer.
            header = new AtmeHeader(getActivity());
            adapter.addHeaderView(header);
        }

        // 刷新header数据
        header.setHeaderData(userCenterResult);

        // 初始化footer
        if (footer == null) {
            footer = new AtmeFooter(getActivity());
            adapter.addFooterView(footer);
        }

        // 更新footer数据
        footer.setData(userCenterResult);
        // 更新UI
        recyclerView.invalidate();
        header.requestLayout();

    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The effect runs only for a logged-in user whose header has a name row.
            if (header == null || header.getUserNameLayout() == null || !FeatureSwitch.isLogin()) {
                return;
            }
            // 下拉：-，上拉：+
            double offset = (topBarOffset - CommonUtils.getViewLocationY(header.getUserNameLayout()))
                    * rate;
            if (offset > scrollDistance) {
                offset = scrollDistance;
            }
            double offsetRate = offset / scrollDistance;
            // Once the row starts moving up, the real name is hidden and the fake row shown; the
            // fake name is filled in lazily if it is still empty.
            if (offsetRate > 0) {
                header.getUserNameLayout().setVisibility(View.INVISIBLE);
                userNameLayoutFake.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(userNameView.getText())) {
                    setUserInfoFake();
                }
            }

            // Pulling down gives a negative offset; the rate is clamped to 0 and the real name row
            // shows again.
            if (offsetRate <= 0) {
                offsetRate = 0;
                header.getUserNameLayout().setVisibility(View.VISIBLE);
                userNameLayoutFake.setVisibility(View.INVISIBLE);
            }
            userNameLayoutFake.setTranslationX((float) (userNameOffsetX * offsetRate));
            userNameLayoutFake.setTranslationY((float) -offset);
            userNameLayoutFake.setScaleX((float) (1 - offsetRate / 4));
            userNameLayoutFake.setScaleY((float) (1 - offsetRate / 4));
            // The VIP icon alpha reaches 0 at offsetRate 0.25, a quarter of scrollDistance.
            vipIcon.setAlpha((float) (1 - offsetRate * 4));
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_icon:
                // The red dot is cleared and the click counted before the login check, so both
                // happen even if the user then declines to log in.
                RedDotManager.getInstance().clearRedDot(getActivity(), TYPE_MESSAGE);
                sendAtmeStats(TYPE_MESSAGE);
                if (FeatureSwitch.isLogin()) {
                    MessageTypeActivity.start(getActivity());
                } else {
                    // The listener is set before login starts, so the message screen opens only
                    // after a successful login; a failed login does nothing.
                    LoginManager.getInstance().setLoginListener(new LoginManager.LoginListener() {

                        @Override
                        public void onLoginSuccess() {
                            MessageTypeActivity.start(getActivity());
                        }

                        @Override
                        public void onLoginFail() {
                        }
                    });
                    FeatureSwitch.login(getActivity());
                }
                break;
            case R.id.setting_icon:
                CommonUtils.startActivity(getActivity(), SettingActivity.class);
                sendAtmeStats(TYPE_SETTING);
                break;
            default:
                break;
        }
    }


    /**
     * 发送点击统计
     */
    public static void sendAtmeStats(String type) {
        sendAtmeStats(type, null);
    }

    /**
     * type must not be null, because a switch on a null String throws NullPointerException. Five
     * types send a DA click whose code ends in -9-0 through -9-4, plus an immediate event; for
     * example, coupon gives wodepg.couponbtn.
     */
    public static void sendAtmeStats(String type, String ext) {
        switch (type) {
            case TYPE_MESSAGE:
                DATraceManager
                        .getInstance()
                        .sendClick(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                                DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-9-0", "", "");
                StatTracker.onEventImmediately(String.format("wodepg.%sbtn", type), "click");
                break;
            case TYPE_FAVORITE:
                DATraceManager
                        .getInstance()
                        .sendClick(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                                DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-9-1", "", "");
                StatTracker.onEventImmediately(String.format("wodepg.%sbtn", type), "click");
                break;
            case TYPE_COUPON:
                DATraceManager
                        .getInstance()
                        .sendClick(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                                DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-9-2", "", "");
                StatTracker.onEventImmediately(String.format("wodepg.%sbtn", type), "click");
                break;
            case TYPE_COMMENT:
                DATraceManager
                        .getInstance()
                        .sendClick(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                                DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-9-3", "", "");
                StatTracker.onEventImmediately(String.format("wodepg.%sbtn", type), "click");
                break;
            case TYPE_ACHIEVEMENT:
                DATraceManager
                        .getInstance()
                        .sendClick(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                                DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-9-4", "", "");
                StatTracker.onEventImmediately(String.format("wodepg.%sbtn", type), "click");
                break;
            // Wallet clicks are tracked only when ext names one of the two payment options; any
            // other ext sends nothing.
            case TYPE_WALLET:
                if (!TextUtils.isEmpty(ext)) {
                    if (ext.equals(EXT_SMART)) {
                        StatTracker.onEvent("wodepg.wmwallet.smartpaybtn", "click");
                    } else if (ext.equals(EXT_WITHHOLD)) {
                        StatTracker.onEvent("wodepg.wmwallet.freepasswordpaymentbtn", "click");
                    }
                }
                break;
            default:
                // Any other type sends the same wodepg.<type>btn name, but through the
                // non-immediate onEvent.
                StatTracker.onEvent(String.format("wodepg.%sbtn", type), "click");
                break;
        }
    }

    /**
     * 统计展现
     */
    public static void sendExtShowStats(String type, String ext) {
        // Only the wallet type records a display event; for it, ext must not be null, because
        // equals is called on it.
        switch (type) {
            case TYPE_WALLET: {
                if (ext.equals(EXT_WITHHOLD)) {
                    StatTracker.onEvent("wodepg.wmwallet.freepasswordpaymentlv", "show");
                } else if (ext.equals(EXT_SMART)) {
                    StatTracker.onEvent("wodepg.wmwallet.smartpaylv", "show");
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 请求个人中心
     */
    private void requestUserCenterInfo() {
        // Every call starts a new request and replaces the field, whether or not an earlier
        // request is still pending.
        if (userCenterRequest == null) {
            showLoadingDialog();
        }
        userCenterRequest = new UserCenterRequest(getActivity());
        RequestManager.getInstance().create(userCenterRequest).execute(new ResponseCallback<UserCenterInfoModel>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(UserCenterInfoModel result) {
                // Both the error view and the dialog are dismissed before binding, so a successful
                // retry clears the no-network state.
                hideErrorView();
                dismissLoadingDialog();
                if (result != null) {
                    bindUserCenterInfo(result);
                    // 仅首次成功时在后台线程缓存数据
                    if (!cacheSaved) {
                        cacheSaved = true;
                        // Writes to the cache off the main thread; cacheSaved is set first, so a
                        // second quick success does not start another write.
                        new Thread(() -> CacheHelper.save(result)).start();
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                // 解析本地缓存
                String cachedData = CacheHelper.load();
                if (!TextUtils.isEmpty(cachedData)) {
                    UserCenterInfoModel userCenterInfoModel = (new Gson().fromJson(cachedData, UserCenterInfoModel.class));
                    bindUserCenterInfo(userCenterInfoModel);
                }
                dismissLoadingDialog();
                com.baidu.waimai.comuilib.log.LogUtil.error(error.toString());
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 计算用户名相对于父view的偏移量
     */
    private void calculateUserNameOffset() {
        // 布局完成后移除监听
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 偏移量 = 屏幕宽度/2 - 用户名宽度/2 - dp15 + dp12
                if (header.getUserNameLayout() != null) {
                    // Example: screen width 1080px, name row width 300px, density 3: 540 - 150 -
                    // 45 + 36 gives userNameOffsetX = 381.
                    userNameOffsetX = CommonUtils.getScreenWidth(getActivity()) / 2
                            - header.getUserNameLayout().getWidth() / 2
                            - CommonUtils.dip2px(getActivity(), 15.0F);
                    userNameOffsetX += CommonUtils.dip2px(getActivity(), 12.0F);
                }
            }
        });
    }

    /**
     * 订阅MessageEvent对象
     */
    public void onEvent(MessageEvent event) {
        // EventBus delivers MessageEvent posts here. VIP info updates the fake name row and
        // re-measures its offset; login scrolls to the top; a red dot change refreshes the message
        // dot; logout reloads the data.
        if (null != event) {
            if (event.getType() == MessageEvent.Type.USERCENTER_VIP_INFO_SHOW) {
                setUserInfoFake();
                calculateUserNameOffset();
            } else if (event.getType() == MessageEvent.Type.LOGIN) {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            } else if (event.getType() == MessageEvent.Type.GLOBAL_REDDOT) {
                updateMessageDot();
            } else if (event.getType() == MessageEvent.Type.LOGIN_OUT) {
                loadData();
            }
        }
    }

    /**
     * 赋值并发送消息
     */
    public static void setVipInfo(String url, String valid, boolean isVip) {
        // The static fields are set before posting, so every registered fragment reads the new
        // values when it handles the event.
        sVipUrl = url;
        sValid = valid;
        sIsShowVip = isVip;
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.USERCENTER_VIP_INFO_SHOW));
    }

    /**
     * 设置相关居中View显示
     */
    public void setUserInfoFake() {
        // For a logged-in user the fake row gets the account name, and the VIP icon shows only
        // when sIsShowVip is set. sValid "1" or "0" picks the icon image, and any other value
        // leaves the current image in place. A logged-out user gets an empty, hidden row.
        if (FeatureSwitch.isLogin()) {
            userNameView.setText(FeatureSwitch.getUserName());
            if (sIsShowVip) {
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setOnClickListener((View view) -> {
                    WebRouter.open(sVipUrl, getActivity());
                });
                if ("1".equals(sValid)) {
                    vipIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.atme_title_vip_icon));
                } else if ("0".equals(sValid)) {
                    vipIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.vip_deprecated));
                }
            } else {
                vipIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            userNameView.setText("");
            userNameLayoutFake.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the fake row and VIP icon with GONE when logged out; when logged in it changes
     * nothing, and the scroll listener controls their visibility.
     */
    public void handleLoginStateFake() {
        if (!FeatureSwitch.isLogin()) {
            userNameLayoutFake.setVisibility(View.GONE);
            vipIcon.setVisibility(View.GONE);
        }
    }

    private void updateMessageDot() {
        // Before onCreateView runs the view is null, so an early red dot event is ignored.
        if (messageDotView != null) {
            if (RedDotManager.getInstance().hasRedDot(TYPE_MESSAGE)) {
                messageDotView.setVisibility(View.VISIBLE);
            } else {
                messageDotView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void backToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public String getCurrentReference() {
        // Builds the statistics reference string for this page.
        return StatReferences.buildReference("atmefragment");
    }

}
