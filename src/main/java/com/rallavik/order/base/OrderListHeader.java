/*
 * Header view for the order list that inflates a title and a notice area, and drives a separate
 * title bar's collapse animation from how far the notice area has moved under that bar.
 * setTitleBarAnimation turns the notice area's on-screen position into a progress in [0, 1]. That
 * progress decides whether the in-header title or the passed bar is visible, and how far the bar
 * is moved and shrunk. The math reads current view sizes, so it only gives useful values once the
 * views have been laid out.
 */
package com.rallavik.order.base;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.order.R;
import com.rallavik.order.view.OrderListNoticeView;

/**
 * 订单列表头部
 */
public class OrderListHeader extends LinearLayout {

    private TextView titleView;

    private OrderListNoticeView noticeView;

    private LinearLayout noticeLayout;

    public OrderListHeader(Context context) {
        super(context);
        initViews();
    }

    public OrderListHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Called from both constructors; the casts and later calls depend on order_list_header holding
     * views with ids title, notice_view and title_notice_layout of these types.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_list_header, this, true);
        titleView = (TextView) this.findViewById(R.id.title);
        noticeView = (OrderListNoticeView) findViewById(R.id.notice_view);
        noticeLayout = (LinearLayout) this.findViewById(R.id.title_notice_layout);
    }

    public void setTitleBarAnimation(TextView titleBar) {
        int height = noticeLayout.getHeight();
        // Horizontal offset at full progress, e.g. a 1080 px screen, 300 px title and 15dp = 45 px
        // give 540 - 150 - 45 = 345.
        float margin = Utils.getScreenWidth(getContext()) / 2 - (titleView.getWidth() / 2) - Utils.dip2px(getContext(), 15.0f);
        float height_title = getContext().getResources().getDimension(R.dimen.order_list_suiyigou) / 2 + titleView.getHeight() / 2;
        float progress = computeAnimationProgress(height);
        // At 0 only the in-header title shows; above 0 the bar replaces it, moves by progress
        // times each offset and shrinks to 75% at progress 1.
        if (progress == 0) {
            titleView.setVisibility(VISIBLE);
            titleBar.setVisibility(INVISIBLE);
        } else {
            titleView.setVisibility(INVISIBLE);
            titleBar.setVisibility(VISIBLE);
            titleBar.setTranslationX(margin * progress);
            titleBar.setTranslationY(-progress * height_title);
            titleBar.setScaleX(1.0f - progress * 0.25f);
            titleBar.setScaleY(1.0f - progress * 0.25f);
        }

    }

    private float computeAnimationProgress(int height) {
        float t;
        // From API 24 a detached notice area counts as fully scrolled away; below it the on-screen
        // position is always used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean isAttached = noticeLayout.isAttachedToWindow();
            if (isAttached) {
                t = computeProgressOnScreen(height);
            } else {
                t = 1.0f;
            }
        } else {
            t = computeProgressOnScreen(height);
        }
        return t;
    }

    private float computeProgressOnScreen(float height) {
        float point = Utils.findViewTopOnScreen(noticeLayout) + height;// 获取公告框底部坐标
        float barHeight = getContext().getResources().getDimension(R.dimen.order_list_suiyigou) + Utils.getStatusBarHeight(getContext());// 获取标题栏高度
        float distance = point - barHeight;// 点在标题栏下，返回大于0,点在标题栏上，返回小于0
        // With height 100, distance 100 gives 0, 40 gives 0.6 and -20 gives 1.2, clamped to 1
        // below.
        float progress = 1.0f - distance / height;

        // A height of 0 makes the division NaN or infinite; NaN fails every comparison and ends as
        // 0, infinities clamp to 0 or 1.
        if (progress > 0 && progress <= 1) {
            progress = progress;
        } else if (progress <= 0) {
            progress = 0.0f;
        } else if (progress > 1) {
            progress = 1.0f;
        } else {
            progress = 0.0f;
        }
        return progress;
    }


    public OrderListNoticeView getNoticeView() {
        return noticeView;
    }

}
