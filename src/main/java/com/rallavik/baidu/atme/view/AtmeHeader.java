/*
 * A RelativeLayout header for the user's own page. It inflates a fixed layout, and setHeaderData
 * spreads one UserCenterInfoModel.Result across the title, a width-fitted priority activity
 * banner, three grid sections, and the VIP card, new-user task and cash coupon views, most of
 * which show only when logged in. The message and setting icons share one click listener that
 * navigates and reports through reportClick. The view subscribes to the default EventBus from
 * construction, drops the subscription on detach and takes it back on attach; onEvent swaps the
 * title container's background. Navigation casts the construction context to Activity.
 */
package com.rallavik.baidu.atme.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.manager.GlobalListenerManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.activity.MessageTypeActivity;
import com.rallavik.baidu.atme.activity.SettingActivity;
import com.rallavik.baidu.atme.model.UserCenterInfoModel;
import com.rallavik.router.web.WebRouter;

import trace.DynamicRedDotManager;

import org.json.JSONObject;

public class AtmeHeader extends RelativeLayout {
    /**
     * Keys accepted by reportClick; only MESSAGE_KEY leads to any reporting there.
     */
    public static final String MESSAGE_KEY = "message";
    public static final String SETTING_KEY = "set";
    private AtmeTitle titleView;
    private AtmeHeaderGridLayout userInfoLayout;
    private AtmeHeaderGridLayout commonLayout;
    private AtmeHeaderGridLayout activityLayout;
    private ImageView settingIcon;
    private ImageView messageIcon;
    /**
     * Unread marker beside the message icon; it changes only when updateMessageDot is called.
     */
    private ImageView messageDotView;
    private LinearLayout userTitleContainer;

    private AtmeNewUserTaskView newUserTaskView;
    private AtmeCashCouponView cashCouponView;
    // 我的页面的三大阵地：会员卡，新用户任务，活动
    private AtmeVipCardView vipCardView;
    /**
     * Full-width banner for the priority activity; its height is recomputed from the loaded
     * image's aspect ratio.
     */
    private SimpleDraweeView priorityActivityIcon;
    private View emptyView;

    public AtmeHeader(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public AtmeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * Called from both constructors: it registers with EventBus before inflating, then caches
     * child views and computes contentWidth. The iconClickListener field initializer has already
     * run by now, because field initializers execute before the constructor body, so both icons
     * receive a non-null listener.
     */
    private void initView(Context context) {
        de.greenrobot.event.EventBus.getDefault().register(this);
        inflate(context, AtmeResources.Layout.atme_header, this);
        userTitleContainer = (LinearLayout)findViewById(AtmeResources.Id.user_title_container);
        titleView = (AtmeTitle) findViewById(AtmeResources.Id.atme_frag_title);
        newUserTaskView = (AtmeNewUserTaskView) findViewById(AtmeResources.Id.atme_new_user_task);
        cashCouponView = (AtmeCashCouponView) findViewById(AtmeResources.Id.atme_cash_coupon_view);
        vipCardView = (AtmeVipCardView) findViewById(AtmeResources.Id.atme_vip_card);
        priorityActivityIcon = (SimpleDraweeView) findViewById(AtmeResources.Id.priority_activity_icon);
        userInfoLayout = (AtmeHeaderGridLayout) findViewById(AtmeResources.Id.atme_header_userinfo_layout);
        commonLayout = (AtmeHeaderGridLayout) findViewById(AtmeResources.Id.atme_header_common_layout);
        activityLayout = (AtmeHeaderGridLayout) findViewById(AtmeResources.Id.atme_header_activity_layout);
        messageIcon = (ImageView) findViewById(AtmeResources.Id.message_icon);
        settingIcon = (ImageView) findViewById(AtmeResources.Id.setting_icon);
        messageDotView = (ImageView) findViewById(AtmeResources.Id.message_dot_view);
        messageIcon.setOnClickListener(iconClickListener);
        settingIcon.setOnClickListener(iconClickListener);
        // Usable banner width is screen width minus 15dp on each side; e.g. a 1080px screen at 3x
        // density gives 1080 - 45*2 = 990px.
        contentWidth = WMUtils.getScreenWidth(context) - WMUtils.dip2px(context, 15.0f) * 2;
    }

    /**
     * This initializer runs before the constructor body, so the value computed in initView is not
     * overwritten.
     */
    int contentWidth = 0;

    /**
     * A null result leaves every child view as it was; otherwise each section is shown or hidden
     * from its own part of the result, so repeated calls refresh visibility as well as content.
     */
    public void setHeaderData(final UserCenterInfoModel.Result result) {
        if (result != null) {
            titleView.setData(result);
            titleView.updateView();
            // The banner needs login, a priority activity and a non-empty icon URL; if any is
            // missing it is hidden.
            if (HostBridge.isLogin() && result.getPriority_activity() != null && !TextUtils.isEmpty(result.getPriority_activity().getIcon())) {
                // 仅登陆后显示，会按宽度自适应显示
                BaseControllerListener baseControllerListener = new BaseControllerListener(){

                    @Override
                    public void onFinalImageSet(String s, Object o, Animatable animatable) {
                        applyFinalImage(s, (ImageInfo) o, animatable);
                    }

                    // Sets the banner height to contentWidth divided by the image's width/height
                    // ratio; e.g. a 750x150 image gives rate 5, and with contentWidth 990 a height
                    // of 198px.
                    public void applyFinalImage(String id, final ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        if (imageInfo != null) {
                            float imgRate = (float)imageInfo.getWidth() / imageInfo.getHeight();
                            ViewGroup.LayoutParams layoutParams = priorityActivityIcon.getLayoutParams();
                            layoutParams.height = (int) (contentWidth / imgRate);
                            priorityActivityIcon.setLayoutParams(layoutParams);
                        }
                    }

                };

                // Builds a Fresco controller whose listener resizes the banner once the final
                // image is set.
                AbstractDraweeController newDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(result.getPriority_activity().getIcon()))
                        .setControllerListener(baseControllerListener)
                        .build();

                priorityActivityIcon.setController(newDraweeControllerBuilder);
                priorityActivityIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reads the priority activity of the result captured when this
                        // listener was set, and reports only the renrentui and yearsummary types.
                        WebRouter.openUrl(result.getPriority_activity().getUrl(), context);
                        if ("renrentui".equals(result.getPriority_activity().getType())) {
                            StatUtils.sendStatistic("wodepg.renrentuibtn", "click");
                        } else if ("yearsummary".equals(result.getPriority_activity().getType())) {
                            StatUtils.sendStatistic("wodepg.yearreportbtn", "click");
                        }
                    }
                });
                priorityActivityIcon.setOnTouchListener(new AlphaOnTouchListener());
                priorityActivityIcon.setVisibility(VISIBLE);
                // A show statistic is sent on every qualifying setHeaderData call, not once per
                // session; only these two types are tracked.
                if ("renrentui".equals(result.getPriority_activity().getType())) {
                    StatUtils.sendStatistic("wodepg.renrentuimd", "show");
                } else if ("yearsummary".equals(result.getPriority_activity().getType())) {
                    StatUtils.sendStatistic("wodepg.yearreportpn", "show");
                }
            } else {
                priorityActivityIcon.setVisibility(GONE);
            }
            // 个人信息
            if (WMUtils.hasContent(result.getUser_info())) {
                userInfoLayout.setVisibility(VISIBLE);
                // An empty title hides the grid's header text for the user info section.
                userInfoLayout.setData(result.getUser_info(), "");
            } else {
                userInfoLayout.setVisibility(GONE);
            }
            // 会员卡
            setVipCardInfo(result.getVipCardInfo());
            // 新用户任务
            setNewUserTask(result.getNewUserTaskInfo());
            // 代金券
            setCashCouponInfo(result.getHongbao_coupon());

            // 常用工具 显示标题
            if (!WMUtils.isListEmpty(result.getCommon_list())) {
                commonLayout.setVisibility(VISIBLE);
                commonLayout.setData(result.getCommon_list(), "常用工具");
            } else {
                commonLayout.setVisibility(GONE);
            }
            // 其他
            if (!WMUtils.isListEmpty(result.getActivity_list())) {
                activityLayout.setVisibility(VISIBLE);
                activityLayout.setData(result.getActivity_list(), "其他");
            } else {
                activityLayout.setVisibility(GONE);
            }
        }
    }

    public LinearLayout getTitleLayout() {
        return titleView != null && titleView.getTitleLayout() != null ? titleView.getTitleLayout() : null;
    }

    public TextView getTitleTextView() {
        return titleView != null && titleView.getTitleLayout() != null ? titleView.getTitleTextView() : null;
    }

    public ImageView getTitleImageView() {
        return titleView != null && titleView.getTitleImageView() != null ? titleView.getTitleImageView() : null;
    }

    public void setVipCardInfo(UserCenterInfoModel.VipCardInfo vipCardInfo) {
        // Shown only when logged in and isShow is the string "1"; the show statistic is sent on
        // each such call.
        if (HostBridge.isLogin() && vipCardInfo != null && "1".equals(vipCardInfo.getIsShow())) {
            vipCardView.setVisibility(VISIBLE);
            vipCardView.setData(vipCardInfo);
            // The extra payload nests main_type and main_status under parse_currency and is sent
            // as a JSON string.
            JSONObject mainTypeJson = StatUtils.addJson(new JSONObject(), "main_type", "vipcard");
            JSONObject statusJson = StatUtils.addJson(mainTypeJson, "main_status", vipCardInfo.getMainStatus());
            StatUtils.sendNewStatistic(
                    "wodepg.vipcardpn",
                    null,
                    "show",
                    StatUtils.addJson(new JSONObject(), "parse_currency", statusJson).toString()
            );
        } else {
            vipCardView.setVisibility(GONE);
        }
    }

    public void setNewUserTask(UserCenterInfoModel.NewUserTaskInfo newUserTaskInfo) {
        // Unlike the VIP card, this check compares an int flag with 1.
        if (HostBridge.isLogin() && newUserTaskInfo != null && newUserTaskInfo.isShow() == 1) {
            newUserTaskView.setVisibility(VISIBLE);
            newUserTaskView.setData(newUserTaskInfo);
            StatUtils.sendStatistic(
                    "wodepg.newtaskpn",
                    "show"
            );
        } else {
            newUserTaskView.setVisibility(GONE);
        }
    }

    public void setCashCouponInfo(UserCenterInfoModel.CashQouponModel model) {
        // Any non-null coupon model is shown once logged in; there is no show flag.
        if (HostBridge.isLogin() && model != null) {
            cashCouponView.setVisibility(VISIBLE);
            cashCouponView.setData(model);
        } else {
            cashCouponView.setVisibility(GONE);
        }
    }

    /**
     * Reads the message red dot state from DynamicRedDotManager; INVISIBLE rather than GONE keeps
     * the dot's space in the layout.
     */
    public void updateMessageDot() {
        if (messageDotView != null) {
            if (DynamicRedDotManager.getInstance().hasRedDot("message")) {
                messageDotView.setVisibility(VISIBLE);
            } else {
                messageDotView.setVisibility(INVISIBLE);
            }
        }
    }

    private Context context;

    static public void reportClick(String key) {
        AtmeHeader.reportClick(key, null);
    }

    /**
     * For MESSAGE_KEY it records a trace item under the home page level with the code suffix -9-0
     * and sends the click statistic wodepg.messagebtn; SETTING_KEY and any other key send nothing.
     * A null key makes the string switch throw NullPointerException.
     */
    static public void reportClick(String key, String campaignId) {
        switch(key) {
            case MESSAGE_KEY:
                DATraceManager .getTraceManager().putTraceItem(
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-9-0",
                        "",
                        ""
                );
                StatUtils.sendTraceStatistic(String.format("wodepg.%sbtn", key), "click");
                break;
            case SETTING_KEY:
                break;
        }
    }

    /**
     * Shared by the setting and message icons and told apart by view id; both branches cast
     * context to Activity, so this view must be built with an Activity context.
     */
    OnClickListener iconClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == AtmeResources.Id.setting_icon) {
                WMUtils.startActivityWithAnim(((Activity) context), SettingActivity.class);
                AtmeHeader.reportClick(SETTING_KEY);
            } else if (v.getId() == AtmeResources.Id.message_icon) {
                // The red dot is cleared before navigation, whether or not the user is logged in.
                DynamicRedDotManager.getInstance().clearRedDot(((Activity) context), "message");
                AtmeHeader.reportClick(MESSAGE_KEY);
                // When logged out, a login listener is registered first so that
                // MessageTypeActivity opens after a successful login, and then the login screen is
                // launched; a failed login does nothing.
                if (HostBridge.isLogin()) {
                    MessageTypeActivity.start(((Activity) context));
                } else {
                    // 登录后跳转页面
                    GlobalListenerManager.getInstance().registerLoginListener(new GlobalListenerManager.LoginListener() {

                        @Override
                        public void onSuccess() {
                            MessageTypeActivity.start(((Activity) context));
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                    HostBridge.toLoginActivity(((Activity) context));
                }
            }
        }
    };

    /**
     * EventBus delivers MessageEvent here through the onEvent method name; each of the three
     * background types picks a drawable for the title container, and any other type is ignored.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            if (event.getType() == MessageEvent.Type.ATME_TITLE_GOLD_BG) {
                userTitleContainer.setBackground(getResources().getDrawable(AtmeResources.Drawable2.atme_header_vip_big_bg));
            } else if (event.getType() == MessageEvent.Type.ATME_TITLE_RED_BG) {
                userTitleContainer.setBackground(getResources().getDrawable(AtmeResources.Drawable2.atme_header_big_bg));
            } else if (event.getType() == MessageEvent.Type.ATME_TITLE_NO_LOGIN_BG) {
                userTitleContainer.setBackground(getResources().getDrawable(AtmeResources.Drawable2.atme_no_login_big_bg));
            }
        }
    }

    /**
     * Registration from the constructor is undone on detach, so reattaching must register again;
     * the isRegistered check avoids a second registration on the first attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    /**
     * Drops the EventBus subscription so a detached header no longer receives background events.
     */
    @Override
    protected void onDetachedFromWindow() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public View getUserTitleContainer() {
        return userTitleContainer;
    }
}
