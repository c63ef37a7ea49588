/*
 * Builds the header of the user-centre page: the title area, a banner icon for a priority
 * activity, a VIP card, a new-user task, a cash-coupon view and three grid sections, plus message
 * and settings icons. setHeaderData takes one UserCenterInfoModel.Result and hands each part to a
 * child view, hiding the parts whose data is missing or whose user is logged out. The view
 * subscribes to EventBus while attached, so MessageEvents can swap the title background. Click
 * handlers and the stat helpers send statistics and open other screens, and they assume the view's
 * Context is an Activity.
 */
package me.ele.star.atme.view;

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

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import app.network.ItemTouchFeedback;
import app.network.RedDotManager2;
import app.network.CallbackRegistry;
import app.network.UserSession;

import me.ele.star.atme.R;
import me.ele.star.atme.activity.MessageTypeActivity;
import me.ele.star.atme.activity.SettingActivity;
import me.ele.star.atme.model.UserCenterInfoModel;
import me.ele.star.commonbusinessmodule.startask.model.UserTaskInfo;
import me.ele.star.commonbusinessmodule.startask.widget.UserTaskLayout;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import org.json.JSONObject;

public class AtmeHeader extends RelativeLayout {

    public AtmeTitle title;
    public AtmeHeaderGridLayout userInfoLayout;
    public SimpleDraweeView priorityActivityIcon;
    public AtmeHeaderGridLayout commonLayout;
    public AtmeHeaderGridLayout activityLayout;
    public ImageView messageIcon, settingIcon, messageDotView;
    public UserTaskLayout newUserTask;
    public View placeholderView;
    public AtmeVipCardView vipCardView;
    public LinearLayout titleContainer;
    public AtmeCashCouponView cashCouponView;
    /**
     * Usable width in pixels, filled in by init; IconHeightListener reads it to size the banner
     * icon.
     */
    public int contentWidth = 0;

    public static final String MESSAGE_KEY = "message";
    public static final String SET_KEY = "set";

    public Context context;

    public AtmeHeader(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public AtmeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        // Subscribing here lets title-background events reach the view before it is attached;
        // onAttachedToWindow checks isRegistered so it does not subscribe a second time.
        de.greenrobot.event.EventBus.getDefault().register(this);
        inflate(context, R.layout.atme_header, this);
        titleContainer = (LinearLayout) findViewById(R.id.user_title_container);
        title = (AtmeTitle) findViewById(R.id.atme_frag_title);
        newUserTask = (UserTaskLayout) findViewById(R.id.atme_new_user_task);
        cashCouponView = (AtmeCashCouponView) findViewById(R.id.atme_cash_coupon_view);
        vipCardView = (AtmeVipCardView) findViewById(R.id.atme_vip_card);
        priorityActivityIcon = (SimpleDraweeView) findViewById(R.id.priority_activity_icon);
        userInfoLayout = (AtmeHeaderGridLayout) findViewById(R.id.atme_header_userinfo_layout);
        commonLayout = (AtmeHeaderGridLayout) findViewById(R.id.atme_header_common_layout);
        activityLayout = (AtmeHeaderGridLayout) findViewById(R.id.atme_header_activity_layout);
        messageIcon = (ImageView) findViewById(R.id.message_icon);
        settingIcon = (ImageView) findViewById(R.id.setting_icon);
        messageDotView = (ImageView) findViewById(R.id.message_dot_view);
        messageIcon.setOnClickListener(clickListener);
        settingIcon.setOnClickListener(clickListener);

        // screen width minus 15dp padding on each side
        contentWidth = CommonUtils.getScreenWidth(context) - CommonUtils.dipToPx(context, 15.0F) * 2;
    }

    /**
     * A null result returns early and leaves every child view as it was. Otherwise each section is
     * shown or set to GONE on each call, so stale sections disappear when the new data lacks them.
     */
    public void setHeaderData(UserCenterInfoModel.Result result) {
        if (result == null) {
            return;
        }
        title.setData(result);
        title.updateVipStyle();
        // The banner needs a logged-in user and a non-empty icon URL. The listener resizes the
        // icon's height once the image has loaded.
        if (UserSession.isLogin() && result.getPriority_activity() != null && !TextUtils.isEmpty(result.getPriority_activity().getIcon())) {
            final IconHeightListener controllerListener = new IconHeightListener(this);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(result.getPriority_activity().getIcon()))
                    .setControllerListener(controllerListener)
                    .build();
            priorityActivityIcon.setController(controller);
            // The click handler reads the priority activity from result when the click happens,
            // not when the handler is set up.
            priorityActivityIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickThrottle.isFastClick(view)) {
                        UrlRouter.route(result.getPriority_activity().getUrl(), context);
                        if ("renrentui".equals(result.getPriority_activity().getType())) {
                            StatReporter2.sendStatistic("wodepg.renrentuibtn", "click");
                        } else if ("yearsummary".equals(result.getPriority_activity().getType())) {
                            StatReporter2.sendStatistic("wodepg.yearreportbtn", "click");
                        }
                    }
                }
            });
            priorityActivityIcon.setOnTouchListener(new ItemTouchFeedback());
            priorityActivityIcon.setVisibility(VISIBLE);
            // A show statistic is sent on every setHeaderData call that displays the banner, and
            // only for the types "renrentui" and "yearsummary".
            if ("renrentui".equals(result.getPriority_activity().getType())) {
                StatReporter2.sendStatistic("wodepg.renrentuimd", "show");
            } else if ("yearsummary".equals(result.getPriority_activity().getType())) {
                StatReporter2.sendStatistic("wodepg.yearreportpn", "show");
            }
        } else {
            priorityActivityIcon.setVisibility(GONE);
        }
        if (CommonUtils.isListNotEmpty(result.getUser_info())) {
            userInfoLayout.setVisibility(VISIBLE);
            userInfoLayout.setData(result.getUser_info(), "");
        } else {
            userInfoLayout.setVisibility(GONE);
        }

        setVipCardInfo(result.getVipCardInfo());
        setNewUserTask(result.getNewUserTaskInfo());
        setCashCouponInfo(result.getHongbao_coupon());
        if (!CommonUtils.isListEmpty(result.getCommon_list())) {
            commonLayout.setVisibility(VISIBLE);
            commonLayout.setData(result.getCommon_list(), "常用工具");
        } else {
            commonLayout.setVisibility(GONE);
        }

        if (!CommonUtils.isListEmpty(result.getActivity_list())) {
            activityLayout.setVisibility(VISIBLE);
            activityLayout.setData(result.getActivity_list(), "其他");
        } else {
            activityLayout.setVisibility(GONE);
        }
    }

    public LinearLayout getTitleLayout() {
        // Returns null when title or its user-name layout is null.
        return title != null && title.getUserNameLayout() != null ? title.getUserNameLayout() : null;
    }

    public TextView getTitleTextView() {
        // Returns null under the same conditions as getTitleLayout.
        return title != null && title.getUserNameLayout() != null ? title.getUserName() : null;
    }

    public ImageView getTitleIcon() {
        return title != null && title.getVipIcon() != null ? title.getVipIcon() : null;
    }

    public void setVipCardInfo(UserCenterInfoModel.VipCardInfo info) {
        // Shown only for a logged-in user whose info has isShow equal to exactly the string "1". A
        // null info also hides the card.
        if (!UserSession.isLogin() || info == null || !"1".equals(info.getIsShow())) {
            vipCardView.setVisibility(GONE);
        } else {
            vipCardView.setVisibility(VISIBLE);
            vipCardView.setData(info);
            // The show event carries an object holding main_type "vipcard" and the card's main
            // status. It is nested under "parse_currency" and sent as a string.
            JSONObject parseCurrnecy = StatReporter2.putJsonValue(new JSONObject(), "main_type", "vipcard");
            parseCurrnecy = StatReporter2.putJsonValue(parseCurrnecy, "main_status", info.getMainStatus());
            StatReporter2.sendEvent("wodepg.vipcardpn", null, "show",
                    StatReporter2.putJsonValue(new JSONObject(), "parse_currency", parseCurrnecy).toString());
        }
    }

    public void setNewUserTask(UserTaskInfo info) {
        // Visible only when the user is logged in and is_show is exactly 1.
        if (!UserSession.isLogin() || info == null || info.getIs_show() != 1) {
            newUserTask.setVisibility(GONE);
        } else {
            newUserTask.setVisibility(VISIBLE);
            newUserTask.setData(info);
            StatReporter2.sendStatistic("wodepg.newtaskpn", "show");
        }
    }

    public void setCashCouponInfo(UserCenterInfoModel.CashQouponModel model) {
        if (!UserSession.isLogin() || model == null) {
            cashCouponView.setVisibility(GONE);
        } else {
            cashCouponView.setVisibility(VISIBLE);
            cashCouponView.setData(model);
        }
    }

    /**
     * Reads the "message" red-dot flag. INVISIBLE, not GONE, keeps the dot's space so the icons do
     * not shift.
     */
    public void refreshMessageDot() {
        if (messageDotView != null) {
            if (RedDotManager2.getInstance().hasRedDot("message")) {
                messageDotView.setVisibility(VISIBLE);
            } else {
                messageDotView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Passes a null layer. trackClick never reads that parameter.
     */
    public static void trackTabClick(String tab) {
        trackClick(tab, null);
    }

    /**
     * tabUrl must not be null, because a Java switch on a null String throws NullPointerException.
     * For "message", this adds a home-page trace item and sends "wodepg.messagebtn" through
     * String.format. "set" and any other value record nothing.
     */
    public static void trackClick(String tabUrl, String layer) {
        switch (tabUrl) {
            case MESSAGE_KEY:
                DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-9-0", "", "");
                StatReporter2.sendEventSimple(String.format("wodepg.%sbtn", tabUrl), "click");
                break;
            case SET_KEY:
                break;
        }
    }

    /**
     * Shared by the message and settings icons, which are told apart by view id. Each branch casts
     * context to Activity.
     */
    public android.view.View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickThrottle.isFastClick(v)) {
                return;
            }
            if (v.getId() == R.id.setting_icon) {
                CommonUtils.startActivity((Activity) context, SettingActivity.class);
                AtmeHeader.trackTabClick(SET_KEY);
            } else if (v.getId() == R.id.message_icon) {
                // The message red dot is cleared before navigating, whether or not the user is
                // logged in.
                RedDotManager2.getInstance().clearRedDot((Activity) context, "message");
                AtmeHeader.trackTabClick(MESSAGE_KEY);
                if (UserSession.isLogin()) {
                    MessageTypeActivity.start((Activity) context);
                } else {
                    // open the message page once the user has logged in
                    CallbackRegistry.getInstance().setResultCallback(new CallbackRegistry.ResultCallback() {
                        @Override
                        public void onSuccess() {
                            MessageTypeActivity.start((Activity) context);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                    UserSession.login((Activity) context);
                }
            }
        }
    };

    /**
     * EventBus delivers MessageEvents here while the view is registered. Each of the four title
     * types swaps titleContainer's background, and any other type is ignored.
     */
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        if (event.getType() == MessageEvent.Type.ATME_TITLE_GOLD_BG) {
            titleContainer.setBackground(getResources().getDrawable(R.drawable.atme_header_vip_big_bg));
        } else if (event.getType() == MessageEvent.Type.ATME_TITLE_RED_BG) {
            titleContainer.setBackground(getResources().getDrawable(R.drawable.atme_header_big_bg));
        } else if (event.getType() == MessageEvent.Type.ATME_TITLE_NO_LOGIN_BG) {
            titleContainer.setBackground(getResources().getDrawable(R.drawable.atme_no_login_big_bg));
        } else if (event.getType() == MessageEvent.Type.ATME_TITLE_88GOLD_BG) {
            titleContainer.setBackground(getResources().getDrawable(R.drawable.atme_88vip_header_bg));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Needed because onDetachedFromWindow unregisters, so a view that is detached and then
        // attached again must subscribe once more.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before super keeps events from reaching a view that is leaving the window.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public View getTitleContainer() {
        return titleContainer;
    }

    // Scales the priority activity icon's height to the loaded image's aspect ratio.
    public static class IconHeightListener extends BaseControllerListener {
        public final AtmeHeader header;

        public IconHeightListener(AtmeHeader header) {
            this.header = header;
        }

        @Override
        public void onFinalImageSet(String id, final Object imageInfo, Animatable animatable) {
            // Casts the loaded image info to Fresco's ImageInfo and passes it on to
            // adjustHeightForImage.
            this.adjustHeightForImage(id, (ImageInfo) imageInfo, animatable);
        }

        public void adjustHeightForImage(String id, ImageInfo imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            if (imageInfo != null) {
                // Height is contentWidth divided by the width-to-height ratio. Example: a 750×150
                // image gives a scale of 5.0, and with contentWidth 990 the height is 198 px.
                float scale = (float) imageInfo.getWidth() / (float) imageInfo.getHeight();
                // Changing only the height keeps whatever width the layout gives the icon.
                ViewGroup.LayoutParams vl = this.header.priorityActivityIcon.getLayoutParams();
                vl.height = (int) ((float) this.header.contentWidth / scale);
                this.header.priorityActivityIcon.setLayoutParams(vl);
            }

        }
    }
}
