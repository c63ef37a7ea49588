/*
 * Shows a tappable "hot shops" refresh bar with an icon, a time label and a three-dot
 * HomeHotLoadingView. A tap switches the bar into its loading state, asks the attached
 * HomeFragment to refresh and sends a click statistic. The loading state lasts until
 * refreshHotShopComplete is called, which stops the dots, brings the icon back and restamps the
 * label with the current time.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.HomeFragment;

import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.TimeFormatter;

public class HomeHotLoadingBar extends RelativeLayout {
    public ViewGroup hotRefreshLayout;
    public ImageView hotRefreshIcon;
    public TextView hotRefreshTime;
    public HomeHotLoadingView hotLoadingView;
    /**
     * Null until setHomeFragment is called; while null, a tap still shows the loading state but
     * requests no refresh.
     */
    public HomeFragment homeFragment;
    public HomeHotLoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeHotLoadingBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        final IncrementalChange $change = InstantFixClassMap.get(5206, 33918);
        if ($change != null) {
            $change._access$dispatch(33918, this, context);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with this bar as root and attached to it, so the findViewById
        // lookups below search the inflated children.
        inflater.inflate(R.layout.home_hot_loading_bar, this);
        hotRefreshLayout = (ViewGroup) findViewById(R.id.hot_refresh_hot_shop);
        hotRefreshIcon = (ImageView) findViewById(R.id.hot_refresh_icon);
        hotRefreshTime = (TextView) findViewById(R.id.hot_refresh_time);
        hotRefreshLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final IncrementalChange $change = InstantFixClassMap.get(5205, 33915);
                if ($change != null) {
                    $change._access$dispatch(33915, this, v);
                    return;
                }

                // The UI enters its loading state before the fragment is called, and does so even
                // when no fragment is attached.
                startRefreshHotShop();
                if(homeFragment!=null){
                    homeFragment.refreshHotShop();
                }
                // Sent on every tap, including taps made while a refresh is already showing.
                StatReporter2.sendStatistic("homepg.nowhotmd.refreshbt", "click");
            }
        });
        // The clock time is formatted as HH:mm, so at 9:05 the label starts with "09:05".
        hotRefreshTime.setText(TimeFormatter.formatCurrentTime("HH:mm") + " 刚刚更新");
        // Both startRefreshHotShop and refreshHotShopComplete dereference this view, so the
        // inflated layout must contain a HomeHotLoadingView with this id.
        hotLoadingView = (HomeHotLoadingView)findViewById(R.id.hot_refresh_loading);
    }

    private void startRefreshHotShop(){
        final IncrementalChange $change = InstantFixClassMap.get(5206, 33919);
        if ($change != null) {
            $change._access$dispatch(33919, this);
            return;
        }

        // The icon is swapped for the animated dots, and the label holds a fixed text until
        // completion.
        hotLoadingView.setVisibility(View.VISIBLE);
        hotLoadingView.startLoading();
        hotRefreshIcon.setVisibility(View.GONE);
        hotRefreshTime.setText("更新中");
    }

    public void refreshHotShopComplete(){
        final IncrementalChange $change = InstantFixClassMap.get(5206, 33920);
        if ($change != null) {
            $change._access$dispatch(33920, this);
            return;
        }

        // The timestamp records when the refresh finished, not when it started.
        hotRefreshTime.setText(TimeFormatter.formatCurrentTime("HH:mm") + " 刚刚更新");
        hotLoadingView.stopLoading();
        // The dots are hidden only after cancelling, so they never stay on screen frozen at
        // whatever scale the cancel left them.
        hotLoadingView.setVisibility(View.GONE);
        hotRefreshIcon.setVisibility(View.VISIBLE);
    }

    public void setHomeFragment(HomeFragment homeFragment){
        final IncrementalChange $change = InstantFixClassMap.get(5206, 33921);
        if ($change != null) {
            $change._access$dispatch(33921, this, homeFragment);
            return;
        }

        this.homeFragment = homeFragment;
    }
}
