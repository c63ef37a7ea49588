/*
 * Shows a tappable food-safety announcement row with a title. setData sets the title text, binds a
 * click that routes to the given URL, and registers exposure tracking for the view.
 * handleAnnounceClick does the routing and then records a stat event and an SPM click event.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import app.network.PressAlphaTouchListener;
import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.SpmViewTracker;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class HomeFoodSafeAnnounceEntryView extends LinearLayout {

    public LinearLayout containLayout;
    public TextView foodsafeTitle;

    public Context mContext;
    /**
     * Attached to the container in initViews, separately from the click listener that setData
     * sets.
     */
    public PressAlphaTouchListener mAlphaOnTouchListener = new PressAlphaTouchListener();

    public HomeFoodSafeAnnounceEntryView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public HomeFoodSafeAnnounceEntryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public HomeFoodSafeAnnounceEntryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    private void initViews() {
        inflate(mContext, R.layout.home_foodsafe_announce_entry_layout, this);
        // Inflation must come before these lookups, and every constructor goes through initViews.
        containLayout = (LinearLayout) findViewById(R.id.containLayout);
        foodsafeTitle = (TextView) findViewById(R.id.foodsafe_title);
        containLayout.setOnTouchListener(mAlphaOnTouchListener);
    }

    public void setData(String title, final String url) {
        foodsafeTitle.setText(title);
        // Each call replaces the previous click listener, so the url from the latest setData is
        // the one routed.
        containLayout.setOnClickListener(view -> {
            handleAnnounceClick(url, view);
        });
        // Registers exposure for this whole view under the service-promise module, with fixed spmc
        // and spmd values.
        SpmViewTracker.expose(this, "Module-Show_ServicePromise", null, new SpmTracker.SpmSource() {

            @Override
            public String getSpmc() {
                return "Module-Show_ServicePromise";
            }

            @Override
            public String getSpmd() {
                return "1";
            }
        });
    }

    private void handleAnnounceClick(String url, View view) {
        // Routing runs first, and the stat and SPM tracking follow whatever the target.
        UrlRouter.route(url, mContext);
        StatReporter2.sendEventSimple("foodsafe", "click");
        // Click tracking ties the click to the home page, with the same spmd value as the
        // exposure.
        SpmEventHelper.trackViewWithPre(this, "Page_Home", "Module-Click_ServicePromise", null, new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return "Module-Click_ServicePromise";
            }

            @Override
            public String getSpmd() {
                return "1";
            }
        });
    }
}
