/*
 * Base activity that hooks every screen into the CrabSDK and StatService lifecycle callbacks, owns
 * one loading dialog per activity, and keeps the Scalpel layer-inspection switch in a private
 * preference. onCreate reads that switch and builds the dialog. onResume records page references
 * through StatReferManager unless a subclass has flagged itself as a parent fragment. Requests to
 * show or dismiss the dialog are posted to a Handler, so they run on its looper in the order they
 * were posted. onDestroy drops any pending requests and closes the dialog.
 */
package com.baidu.lbs.waimai;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.baidu.crabsdk.CrabSDK;
import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import com.baidu.lbs.waimai.dialog.CustomProgressDialog;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.mobstat.StatService;
import com.jakewharton.scalpel.ScalpelFrameLayout;

import gpt.ExceptionLogger;

public abstract class BaseFragmentActivity extends FragmentActivity {
    private static final boolean logFlag = false;

    /**
     * scalpel代表界面抓取工具，开关保存在本地配置中
     */
    protected static boolean scalpelEnable = false;
    /**
     * 是否是跟fragment，处理ActivityA -- FragmentB -- FragmentC这种情况
     */
    protected boolean isParentFragment = false;

    protected Dialog loadingDialog;

    protected Handler loadingHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Refreshed from preferences each time an activity is created, so a change made through
        // setScalpelEnable applies to activities created afterwards.
        scalpelEnable = getScalpelEnable();
        super.onCreate(savedInstanceState);
        // The dialog is bound to this activity's context and is only shown or hidden through the
        // posted runnables below.
        loadingDialog = CustomProgressDialog.createDialog(this);
    }

    public void initSystemBar() {
        SystemBarUtils.tintWhiteSystemBar(this);
    }

    public static boolean getScalpelEnable() {
        // Returns false when the "scalpel" preferences file has no "scalpel_key" entry.
        return WaimaiApplicationLike.getInstance().getSharedPreferences(
                "scalpel", Context.MODE_PRIVATE).getBoolean("scalpel_key", false);
    }

    public static void setScalpelEnable(boolean b) {
        SharedPreferences.Editor localEditor = WaimaiApplicationLike.getInstance()
                .getSharedPreferences("scalpel", Context.MODE_PRIVATE).edit();
        localEditor.putBoolean("scalpel_key", b);
        // apply() writes to disk asynchronously, so the static field is also set directly and
        // takes effect at once.
        localEditor.apply();
        scalpelEnable = b;
    }

    ScalpelFrameLayout mScalpelFrameLayout;
    Button mScalpelBtn;
    Button mScalpelIdBtn;

    @Override
    public void setContentView(int layoutResID) {
        if (scalpelEnable) {}
        super.setContentView(layoutResID);
    }

    protected void initScalpelButton() {
        mScalpelBtn = new Button(this);
        mScalpelBtn.setText("show");
        // Assumes the window's decor view is a FrameLayout, and overlays both buttons on top of
        // the content.
        FrameLayout v = (FrameLayout) getWindow().getDecorView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Utils.dip2px(this, 30);
        layoutParams.leftMargin = layoutParams.topMargin;
        v.addView(mScalpelBtn, layoutParams);
        // mScalpelFrameLayout must be assigned before either button is clicked.
        mScalpelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's selected state holds the toggle. A first click selects it, turns
                // layer interaction on and relabels it "hide". A second click reverses all three.
                if (v.isSelected()) {
                    v.setSelected(false);
                    mScalpelFrameLayout.setLayerInteractionEnabled(false);
                    mScalpelBtn.setText("show");
                } else {
                    v.setSelected(true);
                    mScalpelFrameLayout.setLayerInteractionEnabled(true);
                    mScalpelBtn.setText("hide");
                }
            }
        });
        mScalpelIdBtn = new Button(this);
        mScalpelIdBtn.setText("show ids");
        FrameLayout.LayoutParams idLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        idLayoutParams.topMargin = Utils.dip2px(this, 80);
        // Shares the first button's left margin so the buttons line up in one column, 30dp and
        // 80dp from the top.
        idLayoutParams.leftMargin = layoutParams.leftMargin;
        v.addView(mScalpelIdBtn, idLayoutParams);
        mScalpelIdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    mScalpelFrameLayout.setDrawIds(false);
                    mScalpelIdBtn.setText("show ids");
                } else {
                    v.setSelected(true);
                    mScalpelFrameLayout.setDrawIds(true);
                    mScalpelIdBtn.setText("hide ids");
                }
            }
        });
    }

    /**
     * 当前页面的来源，由子类实现
     *
     * @return 返回当前页面的来源
     */
    public String getCurrentReference() {
        // Default for subclasses that do not override it; onResume passes this value to
        // StatReferManager.
        return null;
    }

    /**
     * 当前页面名，由StatisticsUtil记录
     */
    public static String getCurrentPage() {
        return com.baidu.lbs.waimai.util.StatisticsUtil.getInstance().getCurrentPage();
    }

    /**
     * 获取上一个页面统计
     * @Return 返回统计的entry
     */
    public String getLastReference() {
        return StatReferManager.getInstance().getLastReference();
    }

    /**
     * 是否父Fragment，如果为true,则不统计，否则自行统计
     */
    public void setParentFragment(boolean b) {
        isParentFragment = b;
    }

    /**
     * 生命周期结束
     */
    @Override
    protected void onDestroy() {
        // Removes queued show or dismiss runnables so none runs on this dialog after the activity
        // is gone.
        loadingHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The unchecked cast lets callers assign the result to any View subtype; a mismatched type
     * only fails with ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) super.findViewById(id);
    }

    @Override
    protected void onStart() {
        super.onStart();

        CrabSDK.doActivityStart(this);

        initSystemBar();
    }

    @Override
    protected void onStop() {
        CrabSDK.doActivityStop(this);

        super.onStop();
    }

    @Override
    protected void onPause() {
        StatService.onPause(this);
        CrabSDK.onPause(this);

        super.onPause();
    }

    @Override
    protected void onResume() {
        StatService.onResume(this);
        CrabSDK.onResume(this);

        super.onResume();
        // A parent-fragment activity skips recording here and leaves page references to its
        // fragments.
        if (!isParentFragment) {
            // Both last and current references receive the same value from getCurrentReference.
            StatReferManager.getInstance().setLastReference(getCurrentReference());
            StatReferManager.getInstance().setCurrentReference(getCurrentReference());
            setParentFragment(false);
        }
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(final boolean canCancel) {
        // The Handler was created with no looper argument, so it posts to the looper of the thread
        // that built the activity. A show followed by a dismiss therefore runs in that same order.
        loadingHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The isShowing check makes repeated calls harmless, and canCancel only
                    // controls cancelling by a touch outside the dialog.
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.setCanceledOnTouchOutside(canCancel);
                        loadingDialog.show();
                    }
                } catch (Exception e) {
                    // Failures such as a window that is no longer valid are logged rather than
                    // thrown, so the caller never sees them.
                    ExceptionLogger.log(e);
                }
            }
        });
    }

    public void dismissLoadingDialog() {
        loadingHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        });
    }
}
