/*
 * Shows a closable yellow tip strip at the top of the order detail page, using the first entry of
 * the order's explosion title bar list. `setTitleTipInfo` decides visibility from that list and
 * from a per-order flag in `ConfirmTipStore`. The flag is keyed by order id plus order status, so
 * closing the strip hides it for that order only while its status stays the same. After the text
 * is set, a one-shot layout listener picks a single-line or multi-line background once the text's
 * line count is known.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.base.ConfirmTipStore;
import com.rallavik.order.model.OrderModel;

/**
 * 订单详情提示部件
 * <p/>
 * 数据来自 explosion_title_bar
 */
public class OrderDetailPromptWidget extends BaseNoticeView {

    private static final int LAYOUT_RES = OrderResources.Layout.order_detail_prompt_widget;
    /**
     * 小图标
     */
    private SimpleDraweeView iconView;

    private SimpleDraweeView closeIconView;

    /**
     * 文本提示
     */
    private TextView textView;

    /**
     * 容器View
     */
    private View containerView;

    private String titlePromptKey;

    public OrderDetailPromptWidget(Context context, AttributeSet attrs) {
        super(context, attrs, LAYOUT_RES);
        initViews(context);
    }

    public OrderDetailPromptWidget(Context context) {
        super(context, LAYOUT_RES);
        initViews(context);
    }

    /**
     * The lookups rely on the layout resource passed to the superclass constructor containing
     * these ids; a missing id leaves the field null and the later `setText` or
     * `setOnClickListener` calls fail.
     */
    private void initViews(Context context) {
        iconView = (SimpleDraweeView) findViewById(OrderResources.Id.confirmorder_tip_icon);
        closeIconView = (SimpleDraweeView) findViewById(OrderResources.Id.confirmorder_close_icon);
        containerView = findViewById(OrderResources.Id.order_detail_prompt_container);
        textView = (TextView) findViewById(OrderResources.Id.confirmorder_tip_tv);
    }

    /**
     * 最上方提示条
     */
    public void setTitleTipInfo(final OrderModel.OrderDetailData orderDetail) {

        // The listener is installed before the visibility checks, so the close button works even
        // when a later call shows the strip again. Closing stores true under the same key that is
        // read below.
        closeIconView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /*增加操作点击统计*/
                String key = String.format("%s#%s", orderDetail.getOrderId(), orderDetail.getOrderStatus());
                ConfirmTipStore.getInstance().putBoolean(key, true);
                OrderDetailPromptWidget.this.setVisibility(GONE);
                StatUtils.sendStatistic("orderdetailpg.huangtiao.closebtn", "click");
            }
        });

        // The key must be built exactly as in the close listener. For order id 123 in status 5 it
        // is "123#5"; a status change produces a new key, so a strip closed earlier shows again.
        String key = String.format("%s#%s", orderDetail.getOrderId(), orderDetail.getOrderStatus());
        boolean closed = ConfirmTipStore.getInstance().getBoolean(key);

        // The strip is hidden when there is no title bar data or when the user already closed it
        // for this order and status.
        if (orderDetail.getExplosion_title_bar() == null
                || orderDetail.getExplosion_title_bar().size() == 0
                || closed) {
            setVisibility(GONE);
            return;
        }

        // Only the first entry of the list is used; any further entries are ignored.
        OrderModel.OrderDetailData.DefaultTitleBar titleBar = orderDetail.getExplosion_title_bar().get(0);

        String tip = titleBar.getContent();
        if (!TextUtils.isEmpty(tip)) {
            textView.setText(tip);
            show();
            // The line count is only valid after layout, so the background is chosen in a global
            // layout callback. The callback removes itself after one run, and each call to this
            // method adds a new one.
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (textView.getLineCount() > 1) {
                        containerView.setBackgroundResource(OrderResources.Drawable2.order_yellow_multiline_tip_bg);
                    } else {
                        containerView.setBackgroundResource(OrderResources.Drawable2.order_yellow_tip_bg);
                    }
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            // Empty or null content hides the strip even when title bar data exists.
            hide();
        }

    }
}
