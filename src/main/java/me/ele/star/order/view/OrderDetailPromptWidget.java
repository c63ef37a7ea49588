/*
 * Shows a notice bar on the order detail page with the first entry of the order's explosion title
 * bar. A dismissal made with the close button is stored in FlagStore under a key built from the
 * order id and status, so the bar stays hidden for that order in that status and is shown again
 * once the status changes. After layout, the background is chosen by the number of text lines.
 * Showing and margin handling come from BaseNoticeView.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.order.OrderResources;
import me.ele.star.order.base.FlagStore;
import me.ele.star.order.model.OrderModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class OrderDetailPromptWidget extends BaseNoticeView {

    /**
     * Passed to the BaseNoticeView constructors, so the views looked up in initView come from this
     * layout.
     */
    public static final int LAYOUT_ID = OrderResources.LayoutRes2.order_detail_prompt_widget;

    public SimpleDraweeView tipIcon;

    public TextView tipText;

    public View container;

    public SimpleDraweeView closeIcon;

    public String promptKey;

    public OrderDetailPromptWidget(Context context, AttributeSet attrs) {
        super(context, attrs, LAYOUT_ID);

        initView(context);
    }

    public OrderDetailPromptWidget(Context context) {
        super(context, LAYOUT_ID);

        initView(context);
    }

    private void initView(Context context) {
        tipIcon = (SimpleDraweeView) findViewById(OrderResources.IdRes2.confirmorder_tip_icon);
        closeIcon = (SimpleDraweeView) findViewById(OrderResources.IdRes2.confirmorder_close_icon);
        container = findViewById(OrderResources.IdRes2.order_detail_prompt_container);
        tipText = (TextView) findViewById(OrderResources.IdRes2.confirmorder_tip_tv);
    }

    public void setTitleTipInfo(final OrderModel.OrderDetailData orderDetail) {

        // The listener is bound before any early return, so the close button works however the
        // rest of the method ends.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order "123" with status "5" gives "123#5". This format must match the lookup
                // below, or a dismissal would never be found.
                String key = String.format("%s#%s", orderDetail.getOrderId(), orderDetail.getOrderStatus());
                FlagStore.getInstance().setDismissed(key, true);
                setVisibility(View.GONE);
                StatReporter2.sendStatistic("orderdetailpg.huangtiao.closebtn", "click");
            }
        });

        String key = String.format("%s#%s", orderDetail.getOrderId(), orderDetail.getOrderStatus());
        boolean isDismissed = FlagStore.getInstance().isDismissed(key);

        // A missing list, an empty list or an earlier dismissal all hide the bar.
        if ((orderDetail.getExplosion_title_bar() == null) || (orderDetail.getExplosion_title_bar().size() == 0) || isDismissed) {
            setVisibility(View.GONE);
            return;
        }

        // Only the first entry is shown, and the other entries are ignored.
        String content = orderDetail.getExplosion_title_bar().get(0).getContent();
        if (!TextUtils.isEmpty(content)) {
            tipText.setText(content);
            show();
            // The line count is only known after layout, so the background is picked in a layout
            // callback. The listener removes itself after the first run, so each call picks the
            // background once.
            tipText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (tipText.getLineCount() > 1) {
                        container.setBackgroundResource(OrderResources.DrawableRes2.order_yellow_multiline_tip_bg);
                    } else {
                        container.setBackgroundResource(OrderResources.DrawableRes2.order_yellow_tip_bg);
                    }
                    tipText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            // With empty content the margin is reset through BaseNoticeView, and visibility is not
            // changed here.
            resetMargin();
        }
    }
}
