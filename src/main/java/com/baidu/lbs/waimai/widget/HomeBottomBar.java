/*
 * Bottom bar with three tabs inflated from a layout, all sharing one click listener; the first tab
 * starts selected and setSelected moves the selection. A listener set through setOnClickListener
 * is kept in outerClickListener rather than attached to the bar.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;

public class HomeBottomBar extends LinearLayout {

    View.OnClickListener outerClickListener;
    private RelativeLayout waimaiTab;
    private RelativeLayout orderTab;
    private RelativeLayout myTab;

    private View.OnClickListener tabClickListener = new HomeBottomBarClickListener(this);

    public HomeBottomBar(Context context) {
        super(context);
        initView(context);
    }

    public HomeBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * All three tabs are cleared before the match is marked, so at most one stays selected; an id
     * that matches no tab leaves none selected.
     */
    public void setSelected(int viewId) {
        waimaiTab.setSelected(false);
        orderTab.setSelected(false);
        myTab.setSelected(false);
        switch (viewId) {
            case R.id.waimai:
                waimaiTab.setSelected(true);
                break;
            case R.id.order:
                orderTab.setSelected(true);
                break;
            case R.id.my:
                myTab.setSelected(true);
                break;
        }
    }

    private void initView(Context context) {
        inflate(context, R.layout.home_bottom_bar, this);
        waimaiTab = (RelativeLayout) findViewById(R.id.waimai);
        orderTab = (RelativeLayout) findViewById(R.id.order);
        myTab = (RelativeLayout) findViewById(R.id.my);
        waimaiTab.setSelected(true);
        waimaiTab.setOnClickListener(tabClickListener);
        orderTab.setOnClickListener(tabClickListener);
        myTab.setOnClickListener(tabClickListener);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The base method is not called, so the bar itself gets no click listener this way.
        this.outerClickListener = l;
    }
}
