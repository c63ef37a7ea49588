/*
 * Hosts the main fragment and forwards new intents, activity results and app foreground/background
 * changes to it. On create it registers a screenshot observer. The observer's callback reads the
 * top activity's class name, picks a reason id and a spell flag, and 500 ms later calls the
 * "screen_shot" action on the "order" route. A foreground listener registers the observer again
 * when the app returns to the foreground and removes it when the app goes to the background. Back
 * presses either close the home filter view or run a two-press exit; the second press finishes the
 * activity and sets mKillProcess so that onDestroy kills the process.
 */
package com.baidu.lbs.waimai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.lbs.waimai.fragment.WaimaiFragment;
import com.baidu.lbs.waimai.hotfix.HotFixUtils;
import com.baidu.lbs.waimai.manager.HomeMarketingFloatManager;
import com.baidu.lbs.waimai.util.ScreenShotManager;
import com.rallavik.bumblebee.RouteBuilder;

import app.network.AnalyticsTracker;
import app.network.UserSession;

import me.ele.star.waimaihostutils.GotoLoginDialogActivity;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.utils.AppUtils;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;
import me.ele.star.waimaihostutils.utils.TopActivityUtils;
import me.ele.star.waimaihostutils.utils.UtmTracker;

public class WaimaiActivity extends BaseFragmentActivity {

    /**
     * Looked up from the inflated layout in onCreate; every forwarding method below dereferences
     * it.
     */
    private WaimaiFragment mFragment;
    private ScreenShotManager mScreenShotManager;
    /**
     * Set only by the second press in pressDouble; read and reset in onDestroy.
     */
    public boolean mKillProcess = false;
    public AppUtils.ForegroundListener mAppForegroundListener;
    /**
     * True for 2 seconds after a first back press; a second press inside that window exits.
     */
    private boolean ispressed;
    /**
     * Hint toast from the first press; the exit path runs only when it is non-null, and cancels
     * it.
     */
    private Toast toast = null;
    /**
     * Created on the activity's thread; runs both the 500 ms screenshot route and the 2000 ms
     * back-press reset.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.waimai_activity);
        // Must come after setContentView, because the fragment is declared in that layout.
        mFragment = (WaimaiFragment) getSupportFragmentManager().findFragmentById(R.id.waimai_fragment);
        getWindow().setBackgroundDrawableResource(R.color.custom_background);

        mScreenShotManager = new ScreenShotManager(this, new ScreenShotManager.ScreenShotListener() {
            @Override
            public void onScreenShot(final String path) {
                // Screenshots taken while the app is in the background are ignored.
                if (TopActivityUtils.isAppInForeground(WaimaiActivity.this)) {
                    String topActivity = TopActivityUtils.getTopActivityClassName(WaimaiActivity.this);
                    // Starts as "2" and becomes "3" when the top activity is this one showing the
                    // order list, or matches any of the listed names below.
                    String reasonId = "2";
                    boolean isShowSpell = false;
                    if (!TextUtils.isEmpty(topActivity)) {

                        // Screenshots on these topic screens end here, with no route call.
                        if (topActivity.contains("ShopTopicActivity")
                                || topActivity.contains("EcologicalchainShopTopicActivity")
                                || topActivity.contains("KAShopTopicActivity")) {
                            return;
                        }
                        // This activity counts only while its fragment is showing the order list.
                        if (topActivity.contains("WaimaiActivity") && mFragment.isCurrentOrderListFragment()) {
                            reasonId = "3";
                        }
                        if (topActivity.contains("ConfirmOrderActivity")
                                || topActivity.contains("OrderDetailActivity")
                                || topActivity.contains("AliPayEntryActivity")
                                || topActivity.contains("PwdPayActivity")
                                || topActivity.contains("OrderConfirmActivity")
                                || topActivity.contains("LbSCashierActivity")) {
                            reasonId = "3";
                        }
                        if (topActivity.contains("RefundListActivity") || topActivity.contains("RefundDetailActivity")) {
                            reasonId = "3";
                        }
                        // Independent of reasonId: a shop menu screen sets the flag and can still
                        // keep reason "2".
                        if (topActivity.contains("EcologicalChainActivity")
                                || topActivity.contains("KAShopMenuActivity")
                                || topActivity.contains("ShopMenuFragmentContainer")) {
                            isShowSpell = true;
                        }
                    }
                    // Copied into final locals so the delayed Runnable can capture them.
                    final String finalReasonId = reasonId;
                    final boolean finalShowSpell = isShowSpell;
                    // The route is called 500 ms after the callback, with the path and the values
                    // chosen above.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RouteBuilder.obtainBuilder("order")
                                    .context(WaimaiActivity.this)
                                    .action("screen_shot")
                                    .param("path", path)
                                    .param("reasonId", finalReasonId)
                                    .param("isShowSpell", finalShowSpell)
                                    .build()
                                    .call();
                        }
                    }, 500L);
                }
            }
        });
        // Registered at once; the foreground listener later toggles it with app visibility.
        mScreenShotManager.registerScreenShotObserver(this);

        // Keeps the observer, the fragment and the HotFixUtils background flag in step with the
        // app's foreground state.
        mAppForegroundListener = new AppUtils.ForegroundListener() {
            @Override
            public void onBecameForeground() {
                mScreenShotManager.registerScreenShotObserver(WaimaiActivity.this);
                mFragment.onBecameForeground();
                HotFixUtils.setBackground(false);
            }

            @Override
            public void onBecameBackground() {
                mScreenShotManager.unregisterScreenShotObserver(WaimaiActivity.this);
                mFragment.onBecameBackground();
                HotFixUtils.setBackground(true);
            }
        };
        // Removed again in cleanupApp through clearListeners.
        AppUtils.getInstance(this).addForegroundListener(mAppForegroundListener);

        // The launch intent takes the same path as later intents in onNewIntent, so the fragment
        // handles both alike.
        mFragment.onNewIntent(getIntent());

        AnalyticsTracker.getInstance().trackAppOpen(this, true);

        // A missing extra gives null, which "1".equals treats as false, so the dialog opens only
        // for an explicit "1" when no user is logged in.
        if ("1".equals(getIntent().getStringExtra("hasGotoLoginDialogShow")) && !UserSession.isLogin()) {
            startActivity(new Intent(this, GotoLoginDialogActivity.class));
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean isPageTrackEnable() {
        // Page tracking is turned off for this activity.
        return false;
    }

    @Override
    public void initSystemBar() {
        //默认情况下状态栏采用黑色图标显示模式
        StatusBarUtils.setStatusBarDarkMode(this, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the fragment after the base class has handled them.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mFragment.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Any exception from the fragment checks falls back to finishing the activity.
        try {
            // With the home filter open, back only hides it and does not start the exit countdown.
            if (mFragment.isCurrentHomeFragment() && mFragment.isHomeFilterViewShowing()) {
                mFragment.hideHomeFilterView();
            } else {
                pressDouble();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, so the observer and app listeners are released first.
        cleanupApp();
        super.onDestroy();

        // The process is killed only after super.onDestroy, and only when the exit came from
        // pressDouble.
        if (mKillProcess) {
            // exit was confirmed by pressing back twice
            mKillProcess = false;
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * All steps share one try, so an exception skips the remaining steps and is only printed.
     */
    private void cleanupApp() {
        try {
            AppUtils.getInstance(this).clearListeners();
            AppUtils.getInstance(this).release();
            PageNameManager.getInstance().reset();

            mScreenShotManager.unregisterScreenShotObserver(this);
            // The foreground listener that also used this field was removed by clearListeners just
            // above.
            mScreenShotManager = null;
            HomeMarketingFloatManager.getInstance().stopRealTimePolling();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A first call sets the flag, shows the toast and schedules a reset after 2000 ms. A second
     * call in that window clears session and UTM values, releases listeners, sets mKillProcess and
     * finishes. For example, presses at 0 s and 1.5 s exit, while a press at 2.5 s starts a new
     * window. Always returns true.
     */
    private boolean pressDouble() {
        if (ispressed) {
            if (toast != null) {
                UserSession.clearLocation();
                UserSession.stopLocation();
                UtmTracker.clearUtmValues();
                toast.cancel();

                try {
                    AppUtils.getInstance(this).clearListeners();
                    AppUtils.getInstance(this).release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mKillProcess = true;
                finish();
            }
        } else {
            ispressed = true;
            toast = Toast.makeText(this,
                    "再点一次退出程序", Toast.LENGTH_SHORT);
            toast.show();
            // Closes the double-press window 2000 ms after the first press.
            mHandler.postDelayed(() -> {
                ispressed = false;
            }, 2000);
        }
        return true;
    }

    @Override
    public String getCurrentReference() {
        // This activity reports no current reference.
        return null;
    }

    /**
     * Gives callers the hosted fragment found in onCreate.
     */
    public WaimaiFragment getWaimaiFragment() {
        return mFragment;
    }
}
