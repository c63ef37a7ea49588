/*
 * Shows a captured screenshot as an overlay with buttons to preview, share, send feedback or open
 * group ordering. The overlay closes itself after five seconds unless the user taps first.
 * onCreate binds the views and reads the launch extras. It then asks the shop menu route whether
 * the group-order button may show, starts the auto-close timer, loads the image and registers with
 * EventBus. Every click cancels the shared timer before acting on the view id. Share-channel
 * callbacks post a completion event that onEvent turns into finish(). onDestroy unregisters,
 * cancels the timer and asks the share route to clear its cache.
 */
package me.ele.star.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.bumblebee.CallResult;
import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import app.network.MediaHelper;

import java.util.Timer;
import java.util.TimerTask;

import me.ele.star.order.OrderResources;
import me.ele.star.order.view.ScreenshotPreviewPopup;
import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.ShareLayoutBtnCallback;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class ScreenShotPopActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys, written by launch and read back in initContent, so both sides must use
     * these same constants.
     */
    public static final String PARAM_PATH = "path";
    public static final String PARAM_REASON_ID = "reasonId";
    public static final String PARAM_SHOW_SPELL = "show_spell";

    public RelativeLayout container;
    public SimpleDraweeView screenshotImage;
    public LinearLayout shareLayout;
    public LinearLayout feedbackLayout;
    public LinearLayout pindanLayout;

    public ScreenshotPreviewPopup shotPopup;

    /**
     * These defaults are overwritten in initContent, where getStringExtra yields null if the extra
     * is absent.
     */
    public String path = "";
    public String reasonId = "";
    public boolean showSpell;

    /**
     * Set in initContent and reset to null once cancelled, whether by onClick, by onDestroy or by
     * the task itself, so later cancel checks skip it.
     */
    public Timer timer;
    public TimerTask timerTask;

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, since findViewById searches the content view.
        setContentView(OrderResources.LayoutRes2.order_popup_screenshot);

        bindViews();
        initContent();
        bindListeners();

        // Pairs with unregister in onDestroy; without it onEvent never receives
        // SCREENSHOT_SHARE_COMPLETE.
        EventBus.getDefault().register(this);
        StatReporter2.sendStatistic("jieping", "show");
    }

    private void bindViews() {
        container = (RelativeLayout) findViewById(OrderResources.IdRes2.screenshot_pop_container);
        screenshotImage = (SimpleDraweeView) findViewById(OrderResources.IdRes2.screenshot_image);
        shareLayout = (LinearLayout) findViewById(OrderResources.IdRes2.screenshot_share);
        feedbackLayout = (LinearLayout) findViewById(OrderResources.IdRes2.screenshot_feedback);
        pindanLayout = (LinearLayout) findViewById(OrderResources.IdRes2.screenshot_pindan);
    }

    private void initContent() {
        Intent intent = getIntent();
        if (intent != null) {
            path = intent.getStringExtra(PARAM_PATH);
            reasonId = intent.getStringExtra(PARAM_REASON_ID);
            showSpell = intent.getBooleanExtra(PARAM_SHOW_SPELL, false);
        }
        // A synchronous route call. The group-order button shows only when the caller asked for it
        // and the message is exactly "1"; showSpell true with message "0" hides it.
        CallResult results = RouteBuilder.obtainBuilder("shopmenu").setContext((Context) this).setActionName("isshow_spell").build().call();
        if (showSpell && "1".equals(results.getMessage())) {
            pindanLayout.setVisibility(View.VISIBLE);
        } else {
            pindanLayout.setVisibility(View.GONE);
        }
        // The final local lets the anonymous task cancel the timer it runs on, even after the
        // field has been set to null.
        final Timer closeTimer = new Timer();
        timer = closeTimer;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                finish();
                closeTimer.cancel();
                timer = null;
            }
        };
        // After 5000 ms without a click, the task finishes the activity and cancels its own timer.
        timer.schedule(timerTask, 5000);
        MediaHelper.loadImage(path, screenshotImage);
    }

    private void bindListeners() {
        container.setOnClickListener(this);
        screenshotImage.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        pindanLayout.setOnClickListener(this);
    }

    public static void launch(Activity activity, String path, String reasonId, boolean showSpell) {
        Intent intent = new Intent(activity, ScreenShotPopActivity.class);
        intent.putExtra(PARAM_PATH, path);
        intent.putExtra(PARAM_REASON_ID, reasonId);
        intent.putExtra(PARAM_SHOW_SPELL, showSpell);
        activity.startActivity(intent);
        // Zero for both animations makes the overlay appear with no transition.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        // Copying the field to a local makes the null check and cancel act on one instance.
        // Cancelling first keeps auto-close from finishing the activity while the user is acting.
        Timer running = timer;
        if (running != null) {
            running.cancel();
            timer = null;
        }
        int id = v.getId();
        if (id == OrderResources.IdRes2.screenshot_pop_container) {
            finish();
        } else if (id == OrderResources.IdRes2.screenshot_image) {
            // The popup receives the same share callback, so sharing from it also ends this
            // activity. The container is hidden rather than finished so the popup keeps its host.
            shotPopup = new ScreenshotPreviewPopup(this, getWindow().getDecorView(), shareCallback, path, reasonId);
            shotPopup.show();
            container.setVisibility(View.GONE);
            StatReporter2.sendStatistic("jieping.picturebtn", "click");
        } else if (id == OrderResources.IdRes2.screenshot_share) {
            // The activity stays open here and finishes only when a share callback posts the
            // completion event.
            RouteBuilder.obtainBuilder("share")
                    .setContext((Context) this)
                    .setActionName("share_screenshot")
                    .addParam("param_share_screenshot_path", path)
                    .addParam("param_share_btn_callback", shareCallback)
                    .build()
                    .call();
            StatReporter2.sendStatistic("jieping.sharebtn", "click");
        } else if (id == OrderResources.IdRes2.screenshot_feedback) {
            // Feedback is launched from this context before finish so the new screen starts first.
            ComplainShopActivity.startScreenshotFeedback(this, "意见反馈", "", reasonId, path, "user_feed_back");
            StatReporter2.sendStatistic("jieping.feedbackbtn", "click");
            finish();
        } else if (id == OrderResources.IdRes2.screenshot_pindan) {
            RouteBuilder.obtainBuilder("shopmenu")
                    .setContext((Context) this)
                    .setActionName("shopspell")
                    .build()
                    .callAsync();
            StatReporter2.sendStatistic("shopmenupg.piniscreenbtnc", "click");
            finish();
        }
    }

    /**
     * Invoked by EventBus for posted MessageEvents; any type other than share-complete is ignored.
     */
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            switch (messageEvent.getType()) {
                case SCREENSHOT_SHARE_COMPLETE:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every method returns false. Weibo, timeline and friend clicks post
     * SCREENSHOT_SHARE_COMPLETE, which closes this activity through onEvent; the QQ and per-button
     * hooks do nothing else.
     */
    public ShareLayoutBtnCallback shareCallback = new ShareLayoutBtnCallback() {

        @Override
        public boolean onShareWeiboClick() {
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SCREENSHOT_SHARE_COMPLETE));
            return false;
        }

        @Override
        public boolean onShareTimeLineClick() {
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SCREENSHOT_SHARE_COMPLETE));
            return false;
        }

        @Override
        public boolean onShareQQFriendClick() {
            return false;
        }

        @Override
        public boolean onShareQQZoneClick() {
            return false;
        }

        @Override
        public boolean onShareFriendClick() {
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SCREENSHOT_SHARE_COMPLETE));
            return false;
        }

        @Override
        public boolean onEachBtnClick() {
            return false;
        }
    };

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        Timer running = timer;
        if (running != null) {
            running.cancel();
            timer = null;
        }
        // Runs before super.onDestroy so the share cache is cleared while this context is still
        // valid.
        clearShareCache();
        super.onDestroy();
    }

    private void clearShareCache() {
        RouteBuilder.obtainBuilder("share")
                .setContext((Context) this)
                .setActionName("share_clear_cache")
                .build()
                .call();
    }

}
