/*
 * Shows a just-taken screenshot as a short-lived popup with share, feedback and an optional
 * group-order entry, and closes itself after five seconds unless the user taps something. start
 * packs the image path, reason id and spell flag into the intent. onCreate reads them back in
 * initData, schedules the auto-close Timer, loads the image, then routes every view's taps to
 * onClick. The hideTimer field is shared by the timer task, onClick and onDestroy, and whichever
 * of them stops the timer first also clears the field. Three share channels create a
 * SCREENSHOT_SHARE_COMPLETE event, and onEvent answers it by finishing.
 */
package com.rallavik.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.ShareLayoutBtnCallback;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.bumblebee.RouteResult;
import com.rallavik.bumblebee.Router;
import com.rallavik.order.OrderResources;
import com.rallavik.order.view.ScreenShotActionPopup;

import de.greenrobot.event.EventBus;

import trace.ImageUploadHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 截屏Pop界面
 */
public class ScreenShotPopActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout container;
    private SimpleDraweeView screenshotImage;
    private LinearLayout shareView;
    private LinearLayout feedbackView;

    private ScreenShotActionPopup actionPopup;
    /**
     * Non-null only while the auto-close countdown is pending; the timer task, onClick and
     * onDestroy each set it to null when they stop it.
     */
    private Timer hideTimer;
    private TimerTask hideTask;
    /**
     * These start as empty strings, but initData overwrites them with getStringExtra, which gives
     * null when the extra is absent.
     */
    private String imagePath = "";
    private String reasonId = "";

    /**
     * The caller asks for the group-order entry here, but it is shown only if the shopmenu route
     * also reports "1".
     */
    private boolean showSpell;

    // 拼单入口
    private LinearLayout pindanView;

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.Layout.order_popup_screenshot);

        // Views must be looked up before initData toggles pindanView and loads the image, and
        // before the listeners are bound.
        initViews();
        initData();
        bindClickListeners();

        // 注册EventBus
        EventBus.a().a(this);

        StatUtils.sendStatistic("jieping", "show");
    }

    private void initViews() {
        container = (RelativeLayout)findViewById(OrderResources.Id.screenshot_pop_container);
        screenshotImage = (SimpleDraweeView)findViewById(OrderResources.Id.screenshot_image);
        shareView = (LinearLayout)findViewById(OrderResources.Id.screenshot_share);
        feedbackView = (LinearLayout)findViewById(OrderResources.Id.screenshot_feedback);
        pindanView = (LinearLayout)findViewById(OrderResources.Id.screenshot_pindan);
    }

    private void initData() {
        if (getIntent() != null) {
            // 获取跳转参数
            Intent intent = getIntent();
            imagePath = intent.getStringExtra(EXTRA_PATH);
            reasonId = intent.getStringExtra(EXTRA_REASON_ID);
            showSpell = intent.getBooleanExtra(EXTRA_SHOW_SPELL, false);
        }

        // 获得开关路由
        RouteResult routeResult = Router.component("shopmenu").context((Context) this).action("isshow_spell").build().call();
        // Both conditions are needed. For example, showSpell true with route data "0" or null
        // still hides the entry, since "1".equals(null) is false.
        if(showSpell && "1".equals(routeResult.getData())) {
            pindanView.setVisibility(View.VISIBLE);
        } else {
            pindanView.setVisibility(View.GONE);
        }

        // 创建隐藏的定时任务
        final Timer timer = new Timer();
        hideTimer = timer;
        // The task cancels the captured local timer, not the field, then clears the field so that
        // onClick and onDestroy skip a second cancel.
        hideTask = new TimerTask() {
            @Override
            public void run() {
                // 停止本Activity
                finish();
                timer.cancel();
                hideTimer = null;
            }
        };
        // Runs once after 5 * 1000 = 5000 ms, on the Timer's own background thread rather than the
        // UI thread.
        hideTimer.schedule(hideTask, 5 * 1000);

        // 显示图片
        ImageUploadHelper.displayImage(imagePath, screenshotImage);
    }

    private void bindClickListeners() {
        container.setOnClickListener(this);
        screenshotImage.setOnClickListener(this);
        shareView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        pindanView.setOnClickListener(this);
    }

    //////////////////////////////////////// public /////////////////////////////////////

    public static void start(Activity activity, String path, String reasonId, boolean showSpell) {
        // The extras use the EXTRA_* keys that initData reads back, so both sides must stay in
        // step.
        Intent intent = new Intent(activity, ScreenShotPopActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_REASON_ID, reasonId);
        intent.putExtra(EXTRA_SHOW_SPELL, showSpell);
        activity.startActivity(intent);

        // 没有动画
        activity.overridePendingTransition(0, 0);
    }

    //////////////////////////////////////// 事件回调 /////////////////////////////////////

    @Override
    public void onClick(View v) {
        // 有点击操作，则关闭定时器
        Timer timer = hideTimer;
        // Any tap stops the countdown first, so the popup no longer closes by itself while the
        // user acts on it.
        if (timer != null) {
            timer.cancel();
            hideTimer = null;
        }

        int id = v.getId();
        // Tapping the backdrop container just closes the popup.
        if (id == OrderResources.Id.screenshot_pop_container) {
            finish();

        } else if (id == OrderResources.Id.screenshot_image) {
            // The image tap keeps the activity alive. It opens the action popup over the decor
            // view with the same shareCallback, path and reason id, and hides the container
            // instead of finishing.
            actionPopup = new ScreenShotActionPopup(this, getWindow().getDecorView(), shareCallback, imagePath, reasonId);
            actionPopup.show();

            // 隐藏父布局
            container.setVisibility(View.GONE);

            StatUtils.sendStatistic("jieping.picturebtn", "click");

        } else if (id == OrderResources.Id.screenshot_share) {
            // 触发插件分享
            Router.component("share").context((Context) this).action("share_screenshot")
                    .param("param_share_screenshot_path", imagePath)
                    .param("param_share_btn_callback", shareCallback)
                    .build().call();

            StatUtils.sendStatistic("jieping.sharebtn", "click");

        } else if (id == OrderResources.Id.screenshot_feedback) {
            // 跳转到用户反馈，带上reasonId和图片
            ComplainShopActivity.openWithOrderAndReason(this, "意见反馈", "", reasonId, imagePath, "user_feed_back");
            StatUtils.sendStatistic("jieping.feedbackbtn", "click");

            // Finishing right after starting the feedback screen removes this popup from the back
            // stack.
            finish();
        }else if (id == OrderResources.Id.screenshot_pindan) {
            // 拼单入口，进入店铺 进入拼单
            Router.component("shopmenu").context((Context) this).action("shopspell").build().callAsync();
            StatUtils.sendStatistic("shopmenupg.piniscreenbtnc", "click");
            // The group-order route is called asynchronously, and the popup finishes without
            // waiting for it.
            finish();
        }
    }

    /**
     * 分享按钮回调
     */
    private ShareLayoutBtnCallback shareCallback = new ShareLayoutBtnCallback() {
        // Used by both the share route and the action popup. The timeline, friend and Weibo
        // handlers create a SCREENSHOT_SHARE_COMPLETE event so that onEvent finishes this screen.
        // The QQ, QQ Zone and per-button handlers do nothing, and every handler returns false.
        @Override
        public boolean onShareQQFriendClick() {
            return false;
        }

        @Override
        public boolean onShareQQZoneClick() {
            return false;
        }

        @Override
        public boolean onShareTimeLineClick() {
            // 弹框消
            EventBus.a().e(new MessageEvent("", MessageEvent.Type.SCREENSHOT_SHARE_COMPLETE));
            return false;
        }

        @Override
        public boolean onShareFriendClick() {
            // 弹框消
            EventBus.a().e(new MessageEvent("", MessageEvent.Type.SCREENSHOT_SHARE_COMPLETE));
            return false;
        }

        @Override
        public boolean onShareWeiboClick() {
            // 弹框消
            EventBus.a().e(new MessageEvent("", MessageEvent.Type.SCREENSHOT_SHARE_COMPLETE));
            return false;
        }

        @Override
        public boolean onEachBtnClick() {
            return false;
        }
    };

    /**
     * Handles only SCREENSHOT_SHARE_COMPLETE; null events and other types are ignored.
     */
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }

        switch (event.getType()) {
            case SCREENSHOT_SHARE_COMPLETE:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // 注销EventBus
        EventBus.a().d(this);
        // Stops a still-pending auto-close task and ends the Timer's thread when the activity goes
        // away within the five seconds.
        Timer timer = hideTimer;
        if (timer != null) {
            timer.cancel();
            hideTimer = null;
        }

        // 清除缓存
        clearShareCache();

        super.onDestroy();
    }

    /**
     * 清除分享缓存
     */
    private void clearShareCache() {
        // Runs on every destroy, whichever way the popup was closed, so the share component's
        // cached data is cleared each time.
        Router.component("share").context((Context) this).action("share_clear_cache").build().call();
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    ///////                                常量                                      /////
    ///////////////////////////////////////////////////////////////////////////////////////
    private final static String EXTRA_PATH = "path";
    /**
     * Intent extra keys written by start and read by initData.
     */
    private final static String EXTRA_REASON_ID = "reasonId";
    private final static String EXTRA_SHOW_SPELL = "show_spell";
}
