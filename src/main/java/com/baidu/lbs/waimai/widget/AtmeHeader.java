/*
 * Builds the top section of a user-centre screen from one UserCenterInfoModel.Result: a title
 * block, an optional full-width promotional icon, a user-info grid, a VIP card, a new-user task
 * card and two further item grids. setHeaderData drives everything; it shows or hides each part
 * from the model and the login state, then places a divider and spacing based on which promo views
 * ended up visible. Each shown promo part also sends a show statistic, and the icon and grid items
 * send click statistics. The views are looked up once in initView, and every later call reuses
 * them.
 */
package com.baidu.lbs.waimai.widget;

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

import com.baidu.lbs.waimai.R;
import me.ele.star.atme.model.UserCenterInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatTracker;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.utils.CommonUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import com.rallavik.router.web.WebRouter;

import gpt.TouchFeedbackListener;

import org.json.JSONObject;

public class AtmeHeader extends RelativeLayout {

    private AtmeTitle atmeTitle;
    private AtmeHeaderGridLayout userInfoLayout;
    private AtmeHeaderGridLayout commonLayout;
    private AtmeHeaderGridLayout activityLayout;
    private View commonLine;
    private Context context;
    private AtmeNewUserTaskView newUserTaskView;
    private AtmeVipCardView vipCardView;
    private SimpleDraweeView priorityIconView;
    /**
     * Pixel width the priority icon is expected to fill. It is set once in initView and read by
     * the image listener to size the icon's height.
     */
    int contentWidth = 0;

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
     * Both constructors call this, so every view field is set before setHeaderData can run.
     */
    private void initView(Context context) {
        inflate(context, R.layout.atme_header, this);
        atmeTitle = (AtmeTitle) findViewById(R.id.atme_frag_title);
        newUserTaskView = (AtmeNewUserTaskView) findViewById(R.id.atme_new_user_task);
        vipCardView = (AtmeVipCardView) findViewById(R.id.atme_vip_card);
        priorityIconView = (SimpleDraweeView) findViewById(R.id.priority_activity_icon);
        userInfoLayout = (AtmeHeaderGridLayout) findViewById(R.id.atme_header_userinfo_layout);
        commonLayout = (AtmeHeaderGridLayout) findViewById(R.id.atme_header_common_layout);
        activityLayout = (AtmeHeaderGridLayout) findViewById(R.id.atme_header_activity_layout);
        commonLine = findViewById(R.id.over_common_line);
        // Screen width minus a 15dp margin on each side. For example, a 1080px screen at density 3
        // gives 1080 - 45 * 2 = 990.
        contentWidth = CommonUtils.getScreenWidth(this.context) - CommonUtils.dip2px(this.context, 15f) * 2;
    }

    /**
     * The model must be non-null, since its getters are called without a check. Every part is set
     * again or hidden on each call, so calling repeatedly with new data keeps the header
     * consistent.
     */
    public void setHeaderData(final UserCenterInfoModel.Result model) {
        atmeTitle.getVipInfo();
        atmeTitle.setData(model);
        // The icon shows only when logged in and with a non-empty icon URL. Otherwise it is hidden,
        // so an icon from an earlier call does not linger.
        if(HostBridge.isLogin() && model.getPriority_activity() != null && !TextUtils.isEmpty(model.getPriority_activity().getIcon())) {
            // Fresco reports the image size only once decoding finishes, so the height is fixed
            // here rather than when the controller is built.
            BaseControllerListener controllerListener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    showFinalImage(id, (ImageInfo) imageInfo, animatable);
                }

                // Scales the icon height to keep the image's aspect ratio at the content width.
                public void showFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    if (imageInfo != null) {
                        float imageWidth = (float) imageInfo.getWidth();
                        float imageHeight = (float) imageInfo.getHeight();
                        float ratio = imageWidth / imageHeight;
                        ViewGroup.LayoutParams layoutParams = priorityIconView.getLayoutParams();
                        // Keeps the aspect ratio at the content width. With contentWidth 990, a
                        // 750x300 image has ratio 2.5, which gives a height of 396.
                        layoutParams.height = (int) (contentWidth / ratio);
                        priorityIconView.setLayoutParams(layoutParams);
                    }
                }
            };
            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(model.getPriority_activity().getIcon()))
                        .setControllerListener(controllerListener)
                        .build();
            priorityIconView.setController(draweeController);

            // The listener reads the model captured by this call. A later call with a new model
            // replaces the listener, and with it the URL.
            priorityIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebRouter.openUrl(model.getPriority_activity().getUrl(), context);
                    // Only these two type values send a click statistic; any other type just opens
                    // the URL.
                    if("renrentui".equals(model.getPriority_activity().getType())) {
                        StatTracker.sendStat("wodepg.renrentuibtn", "click");
                    } else if("yearsummary".equals(model.getPriority_activity().getType())) {
                        StatTracker.sendStat("wodepg.yearreportbtn", "click");
                    }
                }
            });
            priorityIconView.setOnTouchListener(new TouchFeedbackListener());
            priorityIconView.setVisibility(VISIBLE);
            // A show statistic goes out on every call that displays the icon, not only the first.
            if("renrentui".equals(model.getPriority_activity().getType())) {
                StatTracker.sendStat("wodepg.renrentuimd", "show");
            } else if("yearsummary".equals(model.getPriority_activity().getType())) {
                StatTracker.sendStat("wodepg.yearreportpn", "show");
            }
        } else {
            priorityIconView.setVisibility(GONE);
        }

        if (HostBridge.isLogin() && CommonUtils.isNotEmpty(model.getUser_info())) {
            // This reads the tag layout's visibility after atmeTitle.setData above has run. A
            // hidden tag row gets a 20dp top margin here in its place.
            if(atmeTitle.getTagLayout().getVisibility() == GONE){
                LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) userInfoLayout.getLayoutParams();
                layoutparams.setMargins(0,CommonUtils.dip2px(context,20),0,0);
                userInfoLayout.setLayoutParams(layoutparams);
            }else{
                LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) userInfoLayout.getLayoutParams();
                layoutparams.setMargins(0,0,0,0);
                userInfoLayout.setLayoutParams(layoutparams);
            }
            userInfoLayout.setVisibility(VISIBLE);
            // An empty title makes the grid hide its own header text.
            userInfoLayout.setData(model.getUser_info(), "");
        } else {
            userInfoLayout.setVisibility(GONE);
        }

        // Both setters must run before the divider check below, because that check reads the
        // visibility they set.
        setVipCardInfo(model.getVipCardInfo());
        setNewUserTask(model.getNewUserTaskInfo());

        if (!CommonUtils.isEmpty(model.getCommon_list())) {
            commonLayout.setVisibility(VISIBLE);
            commonLayout.setData(model.getCommon_list(), "常用");
        } else {
            commonLayout.setVisibility(GONE);
        }

        if (!CommonUtils.isEmpty(model.getActivity_list())) {
            activityLayout.setVisibility(VISIBLE);
            activityLayout.setData(model.getActivity_list(), "其他");
        } else {
            activityLayout.setVisibility(GONE);
        }

        // The divider and the larger 22dp top gap appear only when all three promo views are
        // hidden. If any one is shown, the divider goes and the gap shrinks to 15dp.
        if(priorityIconView.getVisibility() == GONE
                && newUserTaskView.getVisibility() == GONE
                && vipCardView.getVisibility() == GONE) {
            commonLine.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) commonLayout.getLayoutParams();
            layoutparams.setMargins(0,Utils.dip2px(context,22),0,0);
            commonLayout.setLayoutParams(layoutparams);
        }else{
            commonLine.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) commonLayout.getLayoutParams();
            layoutparams.setMargins(0,Utils.dip2px(context,15),0,0);
            commonLayout.setLayoutParams(layoutparams);
        }
    }

    /**
     * Returns null when the title or its name layout is absent, so callers must check.
     */
    public LinearLayout getUserNameLayout() {
        if (null != atmeTitle && null != atmeTitle.getmUserNameLayout()) {
            return atmeTitle.getmUserNameLayout();
        }
        return null;
    }

    public ImageView getVipIcon() {
        if (null != atmeTitle && null != atmeTitle.getmVipIcon()) {
            return atmeTitle.getmVipIcon();
        }
        return null;
    }

    /**
     * The card shows only when logged in, with non-null info whose isShow is the string "1". Any
     * other value, including null, hides it.
     */
    public void setVipCardInfo(UserCenterInfoModel.VipCardInfo mInfo) {
        if(HostBridge.isLogin() && mInfo != null && "1".equals(mInfo.getIsShow())) {
            vipCardView.setVisibility(View.VISIBLE);
            vipCardView.setData(mInfo);
            vipCardView.showVipCarViewGuide();

            // The extension payload has the form {"parse_currency": {"main_type": "vipcard",
            // "main_status": <status>}}, sent as a string alongside the show event.
            JSONObject parseCurrency = new JSONObject();
            JSONObject data = new JSONObject();
            data = StatTracker.putJson(data, "main_type", "vipcard");
            data = StatTracker.putJson(data, "main_status", mInfo.getMainStatus());

            parseCurrency = StatTracker.putJson(parseCurrency, "parse_currency", data);
            StatTracker.sendStatWithExt("wodepg.vipcardpn",null, "show", parseCurrency.toString());
        }else{
            vipCardView.setVisibility(View.GONE);
        }
    }

    public void setNewUserTask(UserCenterInfoModel.NewUserTaskInfo info) {
        // Unlike the VIP card, the flag here is compared as the integer 1.
        if(HostBridge.isLogin() && info != null && info.isShow() == 1) {
            newUserTaskView.setVisibility(View.VISIBLE);
            newUserTaskView.setData(info);

            StatTracker.sendStat("wodepg.newtaskpn", "show");
        }else{
            newUserTaskView.setVisibility(View.GONE);
        }
    }
}
