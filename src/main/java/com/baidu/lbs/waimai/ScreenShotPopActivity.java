/*
 * Shows a screenshot preview popup with share and feedback buttons and an optional spell-order
 * button. It closes itself after five seconds unless the user taps first. onCreate reads the
 * screenshot path, reason id and spell flag from the intent, starts the close timer, binds click
 * listeners and registers with EventBus. Share choices that post SCREENSHOT_SHARE_COMPLETE through
 * shareCallback reach onEvent, which finishes the popup. onDestroy unregisters, cancels any
 * pending timer and asks the share module to clear its cache.
 */
package com.baidu.lbs.waimai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.ShareLayoutBtnCallback;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.image.ImageFileHelper;
import com.baidu.lbs.waimai.widget.ScreenShotSharePanel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.bumblebee.BumblebeeRequest;
import com.rallavik.bumblebee.BumblebeeResponse;

import de.greenrobot.event.EventBus;
import me.ele.star.order.activity.ComplainShopActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 截屏弹窗Activity
 * */
public class ScreenShotPopActivity extends BaseActivity implements
        View.OnClickListener {

    private RelativeLayout container;
    private SimpleDraweeView screenshotImage;
    private LinearLayout shareButton, feedbackButton, spellButton;

    /**
     * Set to null once cancelled or fired, so every cancel path checks for null first.
     */
    private Timer closeTimer;
    private TimerTask closeTask;

    private String screenshotPath = "";
    private String reasonId = "";

    private ScreenShotSharePanel sharePanel;

    private boolean showSpell;

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_screenshot);
        bindViews();

        initData();
        bindListeners();
        // 监听分享完成事件
        EventBus.getDefault().register(this);

        StatUtils.sendStatistic("jieping","show");

    }

    private void bindViews() {
        container = (RelativeLayout) findViewById(R.id.screenshot_pop_container);
        screenshotImage = (SimpleDraweeView) findViewById(R.id.screenshot_image);
        shareButton = (LinearLayout) findViewById(R.id.screenshot_share);
        feedbackButton = (LinearLayout) findViewById(R.id.screenshot_feedback);
        spellButton = (LinearLayout) findViewById(R.id.screenshot_pindan);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            screenshotPath = intent.getStringExtra("path");
            reasonId = intent.getStringExtra("reasonId");
            showSpell = intent.getBooleanExtra("show_spell", false);
        }
        BumblebeeResponse response = BumblebeeRequest.obtainBuilder("shopmenu")
                .setContext(this)
                .setActionName("isshow_spell")
                .build().call();
        // The spell button shows only when the caller asked for it and the shopmenu "isshow_spell"
        // action answers "1"; any other answer hides it.
        if (showSpell && "1".equals(response.getData())) {
            spellButton.setVisibility(View.VISIBLE);
        } else {
            spellButton.setVisibility(View.GONE);
        }
        // The task cancels the local timer rather than the field, which onClick or onDestroy may
        // already have set to null. With no tap, the popup finishes five seconds after it is
        // created.
        final Timer timer = new Timer();
        closeTimer = timer;
        closeTask = new TimerTask() {
            @Override
            public void run() {
                finish();
                timer.cancel();
                closeTimer = null;
            }
        };
        closeTimer.schedule(closeTask, 5 * 1000);
        ImageFileHelper.displayLocalImage(screenshotPath, screenshotImage);
    }

    private void bindListeners() {
        container.setOnClickListener(this);
        screenshotImage.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        spellButton.setOnClickListener(this);
    }

    public static void toScreenShotPopActivity(Activity activity,
            String path, String reasonId, boolean showSpell) {
        Intent intent = new Intent(activity, ScreenShotPopActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("reasonId", reasonId);
        intent.putExtra("show_spell", showSpell);
        activity.startActivity(intent);
        // Passing zero for both animations turns off the transition, so the popup appears without
        // animation.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View view) {
        // Any tap cancels the auto-close first, so a user acting on the popup is not cut off after
        // five seconds.
        Timer timer = closeTimer;
        if (timer != null) {
            timer.cancel();
            closeTimer = null;
        }
        switch (view.getId()) {
            case R.id.screenshot_pop_container:
                finish();
                break;

            case R.id.screenshot_image:
                // Opens the share panel over the window and hides the popup's own layout without
                // finishing; the activity stays until a share completes or it is destroyed.
                sharePanel = new ScreenShotSharePanel(this, this
                        .getWindow().getDecorView(), shareCallback,
                        screenshotPath,reasonId);
                sharePanel.show();
                container.setVisibility(View.GONE);

                StatUtils.sendStatistic("jieping.picturebtn","click");

                break;

            case R.id.screenshot_pindan:
                BumblebeeRequest.obtainBuilder("shopmenu")
                        .setContext(this)
                        .setActionName("shopspell")
                        .build().callAsync();
                StatUtils.sendStatistic("shopmenupg.piniscreenbtnc","click");
                finish();
                break;
            case R.id.screenshot_share:
                // Does not finish here; the popup closes later when a share choice posts
                // SCREENSHOT_SHARE_COMPLETE through shareCallback.
                BumblebeeRequest.obtainBuilder("share")
                        .setContext(this)
                        .setActionName("share_screenshot")
                        .addParam("param_share_screenshot_path", screenshotPath)
                        .addParam("param_share_btn_callback", shareCallback)
                        .build().call();
                StatUtils.sendStatistic("jieping.sharebtn","click");

                break;

            case R.id.screenshot_feedback:
                // Feedback and spell actions finish the popup right after handing off.
                ComplainShopActivity.startScreenshotFeedback(this, "意见反馈",
                        "", reasonId, screenshotPath,
                        "user_feed_back");
                StatUtils.sendStatistic("jieping.feedbackbtn","click");
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Only onMomentsClick, onWeixinClick and onWeiboClick post the completion event; save, copy
     * link and cancel leave the popup open. Every handler returns false.
     */
    private ShareLayoutBtnCallback shareCallback = new ShareLayoutBtnCallback() {

        @Override
        public boolean onMomentsClick() {
            EventBus.getDefault().post(
                    new MessageEvent("",MessageEvent.Type.SCREENSHOT_SHARE_COMPLETE));
            return false;
        }

        @Override
        public boolean onWeixinClick() {
            EventBus.getDefault().post(
                    new MessageEvent("",MessageEvent.Type.SCREENSHOT_SHARE_COMPLETE));
            return false;
        }

        @Override
        public boolean onSaveClick() {
            return false;
        }

        @Override
        public boolean onCancelClick() {
            return false;
        }

        @Override
        public boolean onCopyLinkClick() {
            return false;
        }

        @Override
        public boolean onWeiboClick() {
            EventBus.getDefault().post(
                    new MessageEvent("",MessageEvent.Type.SCREENSHOT_SHARE_COMPLETE));
            return false;
        }
    };

    /**
     * EventBus delivers posted MessageEvents to this onEvent method while the activity is
     * registered; only SCREENSHOT_SHARE_COMPLETE closes the popup.
     */
    public void onEvent(MessageEvent newEvent) {
        if (newEvent == null) {
            return;
        }
        switch (newEvent.getType()) {
            case SCREENSHOT_SHARE_COMPLETE:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        Timer timer = closeTimer;
        if (timer != null) {
            timer.cancel();
            closeTimer = null;
        }
        clearShareCache();
        super.onDestroy();
    }

    private void clearShareCache() {
        BumblebeeRequest.obtainBuilder("share")
                .setContext(this)
                .setActionName("share_clear_cache")
                .build().call();
    }

}
