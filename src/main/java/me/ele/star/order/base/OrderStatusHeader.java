/*
 * Animates the order-status header from scroll positions. On upward scroll, updateHeaderLayout
 * moves and shrinks the status container toward the title bar; on a downward pull it fades the
 * container; in both cases it resizes the header view. onScroll fades the container, header and
 * content together near the layout's top scroll position. Container clicks post an order-change
 * event.
 */
package me.ele.star.order.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import me.ele.star.order.R;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.view.OrderDetailScrollableLayout;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class OrderStatusHeader implements OrderDetailScrollableLayout.OnScrollListener {
    /**
     * 0.7 shrinks the container to 70% at full transition.
     */
    private float scaleFactor = 0.7f;
    private LinearLayout container;
    private TextView orderStateText;
    private ImageView arrowView;
    private View headerView;
    private View contentView;

    public OrderStatusHeader(LinearLayout container, View header, View content) {
        this.container = container;
        this.headerView = header;
        this.contentView = content;
        orderStateText = (TextView) container.findViewById(R.id.order_detail_sendinfo_orderstate);
        arrowView = (ImageView) container.findViewById(R.id.order_detail_sendinfo_orderstate_arrow);
        arrowView.setVisibility(View.GONE);
        // Starts with the statistic-reporting listener; onScroll swaps in OrderChangeClickListener
        // once the container is fully visible.
        container.setOnClickListener(OrderStatusClickListener.clickListener);
    }

    public void updateHeaderLayout(int totalScrollX, int totalScrollY, int deltaX, int deltaY) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();

        int containerHeight = container.getMeasuredHeight();
        float offsetY = container.getContext().getResources().getDimension(R.dimen.order_title_bar_height);
        // Half the height difference between the title bar and the container, the gap that centres
        // the container vertically in the title bar.
        int vSpaceOffset = (int) ((offsetY - containerHeight) / 2f);
        // Upward distance the container travels to reach the title bar, further reduced by the
        // status bar height in immersive mode.
        int finalPaddingY = lp.topMargin - vSpaceOffset
                - (OrderDetailFragment.isImmersive ? Utils.getStatusBarHeight(container.getContext()) : 0);
        int screenWidth = CommonUtils.getScreenWidth(container.getContext());
        // Width left beside the status text after scaling; a 300px container with 200px text at
        // 0.7 gives 70.
        float hSpaceOffset = container.getMeasuredWidth() * scaleFactor - orderStateText.getMeasuredWidth() * scaleFactor;
        int startX = (int) ((screenWidth - container.getMeasuredWidth()) / 2 + hSpaceOffset / 2);

        // transition for container: 1. move to corner; 2. scale to 70%
        if (totalScrollY >= 0 && totalScrollY <= finalPaddingY) {
            // Example: finalPaddingY 100 and scroll 50 give percent 0.5, scale 0.85, translationY
            // -50 and arrow alpha 0.5.
            applyTransition(totalScrollY * 1f / finalPaddingY, startX, lp.leftMargin, -totalScrollY);
        }
        if (totalScrollY > finalPaddingY) {
            applyTransition(1f, startX, lp.leftMargin, -finalPaddingY);
        }

        // fade out the container
        if (totalScrollY <= 0 && totalScrollY >= -containerHeight) {
            // Negative scroll fades the container linearly: height 80 and scroll -20 give alpha
            // 0.75.
            container.setAlpha((containerHeight + totalScrollY) * 1f / containerHeight);
        }
        if (totalScrollY <= -containerHeight) {
            container.setAlpha(0f); // keep disappear
        }

        int heightTopRedPart = (int) container.getContext().getResources().getDimension(R.dimen.order_detail_top_red_bg_height);
        int toolbarH = OrderDetailFragment.isImmersive ? Utils.getStatusBarHeight(container.getContext()) : 0;
        int contentMinH = (int) (container.getContext().getResources().getDimension(R.dimen.order_title_bar_height) + toolbarH);
        // The header grows as the page is pulled down and shrinks on upward scroll, clamped below
        // at title bar plus status bar height; red part 300 and scroll 100 give 200.
        int contentH = heightTopRedPart + -totalScrollY;
        int contentFinalH = contentH >= contentMinH ? contentH : contentMinH;
        ViewGroup.LayoutParams p = headerView.getLayoutParams();
        p.height = contentFinalH;
        headerView.setLayoutParams(p);
    }

    private void applyTransition(float percent, int startX, int endX, int startY) {
        float scale = 1 - (1f - scaleFactor) * percent;
        container.setScaleY(scale);
        container.setScaleX(scale);
        // Horizontal shift grows from 0 to startX minus the left margin, while the vertical shift
        // is applied as given and not scaled.
        container.setTranslationX((startX - endX) * percent);
        container.setTranslationY(startY);
        arrowView.setAlpha(1f - percent);
    }

    public void bindFeed(OrderModel.OrderDetailData detail) {
        orderStateText.setText(detail.getOrder_feed_last().getDisplay_msg());
        arrowView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScroll(OrderDetailScrollableLayout layout, int l, int t, int oldL, int oldT) {
        int topScrollY = layout.getTopScrollY();
        int containerHeight = container.getMeasuredHeight();
        // The fading band spans one container height below topScrollY; topScrollY 500 and height
        // 80 put its bottom at 420, so t 460 gives alpha 0.5.
        int minShowY = topScrollY - containerHeight;
        // container 半透明
        if (t <= topScrollY && t >= minShowY) {
            float alpha = (t - minShowY) * 1.0f / containerHeight;
            container.setAlpha(alpha);
            headerView.setAlpha(alpha);
            contentView.setAlpha(alpha);
        }
        if (t <= minShowY) {
            container.setAlpha(0);
            headerView.setAlpha(0);
            contentView.setAlpha(0);
            // A fully hidden container stops taking clicks; setting a listener at topScrollY makes
            // it clickable again.
            container.setClickable(false);
        }
        if (t >= topScrollY) {
            container.setAlpha(1);
            headerView.setAlpha(1);
            contentView.setAlpha(1);
            container.setOnClickListener(OrderChangeClickListener.clickListener);
        }
    }

    public static final void onOrderStatusClick(View v) {
        // Reports the status-feed click statistic, then posts the same event as
        // onOrderChangeClick.
        StatReporter2.sendStatistic("orderdetailpg.orderstatus.feed", "click");
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ORDERCHANGE));
    }

    public static final void onOrderChangeClick(View v) {
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ORDERCHANGE));
    }
}
