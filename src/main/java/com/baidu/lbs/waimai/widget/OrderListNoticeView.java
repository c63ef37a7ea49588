/*
 * Shows a dismissible notice bar on the order list, built on BaseNoticeView with its own layout.
 * Tapping the notice text sends a statistic, opens the uncommented order list and hides the bar.
 * Tapping the cancel area sends a different statistic and only hides it. The overridden hide()
 * writes today's date to the default shared preferences, so every way of hiding the bar records
 * when it was closed.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.UnCommentOrderListFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import app.network.SharedPrefsUtil2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用户订单列表页提示信息View
 * 点击消失，关闭时记录关闭日期
 */

public class OrderListNoticeView extends BaseNoticeView {

    private TextView noticeText;
    private LinearLayout cancelButton;
    /**
     * Kept for opening the uncommented order list and for the preferences write in hide().
     */
    Context context;

    public OrderListNoticeView(Context context) {
        super(context, R.layout.order_list_notice_layout);
        this.context = context;
        initViews();
    }

    public OrderListNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.order_list_notice_layout);
        this.context = context;
        initViews();
    }

    /**
     * Both children share one listener that switches on view id. The clickListener field
     * initializer runs after super() returns but before the constructor body, so it is already set
     * when this method attaches it. Children are looked up in viewRoot, inherited from
     * BaseNoticeView.
     */
    public void initViews() {
        cancelButton = (LinearLayout) viewRoot.findViewById(R.id.cancel_button);
        noticeText = (TextView) viewRoot.findViewById(R.id.notice);
        cancelButton.setOnClickListener(clickListener);
        noticeText.setOnClickListener(clickListener);
    }

    /**
     * 隐藏提示条
     */
    public void hideTipsBar() {
        // Goes through the overridden hide(), so it also stores the close date.
        hide();
    }

    /**
     * 显示提示条
     */
    public void showTipsBar() {
        show();
    }

    /**
     * 显示提示语
     */
    public void setNoticeMsg(String msg) {
        // Guarded so a call made before the views were found does nothing.
        if (noticeText != null) {
            noticeText.setText(msg);
        }
    }


    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.notice:
                    //点击事件
                    StatUtils.sendStatistic("orderlist.notice.click", "click");
                    // 跳转至未点评订单列表
                    UnCommentOrderListFragment.toUnCommentOrderList(context);
                    // Hiding after navigating also records the close date through hide().
                    hideTipsBar();
                    break;
                case R.id.cancel_button:
                    StatUtils.sendStatistic("orderlist.notice.closed", "click");
                    hideTipsBar();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void hide() {
        super.hide();
        // Day resolution in the device's default time zone, so repeated closes on the same day
        // write the same value.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Stored under the fixed key "last_closed_date", overwriting any earlier date.
        SharedPrefsUtil2.putString(SharedPrefsUtil2.getDefaultPrefs(context), "last_closed_date", date);
    }

}
