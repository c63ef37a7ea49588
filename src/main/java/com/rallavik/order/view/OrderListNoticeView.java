/*
 * Shows a dismissible notice strip in the order list about orders not yet reviewed. Tapping the
 * text opens the uncommented-order list; tapping either the text or the close button hides the
 * strip. Every hide stores today's date in shared preferences under "last_closed_date".
 */
package com.rallavik.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.manager.SharedPrefManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.rallavik.order.OrderResources;
import com.rallavik.order.fragment.UnCommentOrderListFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 未评价提醒
 */
public class OrderListNoticeView extends BaseNoticeView {

    private static final int LAYOUT_RES = OrderResources.Layout.order_list_notice_layout;

    /**
     * The constructor context is kept to start the uncommented list and to reach the shared
     * preferences.
     */
    private Context context2;

    public OrderListNoticeView(Context context) {
        super(context, LAYOUT_RES);
        context2 = context;
        bindViews();
    }

    public OrderListNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs, LAYOUT_RES);
        context2 = context;
        bindViews();
    }


    /**
     * 关闭按钮
     */
    private LinearLayout cancelButton;
    /**
     * 未评价文字提醒
     */
    private TextView noticeView;
    /**
     * The lookups use `contentView` from the superclass, so this must run after the superclass
     * constructor has set it.
     */
    public void bindViews() {
        cancelButton = (LinearLayout) contentView.findViewById(OrderResources.Id.cancel_button);
        noticeView = (TextView) contentView.findViewById(OrderResources.Id.notice);
        cancelButton.setOnClickListener(clickListener);
        noticeView.setOnClickListener(clickListener);
    }

    /**
     * Both click paths send a statistic and then dismiss, and dismissing records the date through
     * `hide`.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == OrderResources.Id.cancel_button) { // 关闭
                StatUtils.sendStatistic("orderlist.notice.closed", "click");
                dismiss();
            } else if (v.getId() == OrderResources.Id.notice){ // 文字提醒
                StatUtils.sendStatistic("orderlist.notice.click", "click");
                UnCommentOrderListFragment.start(context2);
                dismiss();
            }
        }
    };

    public void dismiss() {
        hide();
    }
    public void show2() {
        show();
    }
    /**
     * This does nothing when the views were not bound; otherwise it sets the text and tags this
     * view for visual event tracking.
     */
    public void setNoticeMsg(String msg) {
        if (noticeView != null) {
            noticeView.setText(msg);
            UTVisualEvent.setViewVisualEvent(this, "Button_YellowStripeEvaluate");
        }
    }

    /**
     * The date comes from the device's default time zone in "yyyy-MM-dd" form. Every hide records
     * it, including the one after tapping the text.
     */
    @Override
    public void hide() {
        super.hide();

        //记录，今天取消了
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SharedPrefManager.saveStringInSharePref(SharedPrefManager.getSystemSharedPref(context2),
                "last_closed_date", today);
    }
}
