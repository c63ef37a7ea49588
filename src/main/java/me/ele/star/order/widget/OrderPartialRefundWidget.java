/*
 * Shows the breakdown of a partial refund. setWidgetModel wraps the refunded products as container
 * models and builds a send-box model from the refund. It has PriceWidthHolder compute widths over
 * both, then fills the dish and send-box containers and the discount and total text. The activity
 * field is passed to the send-box container during binding, so it is null unless setActivity was
 * called first. The rule link and the not-refunded discount line open the same discount rule page.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.order.OrderResources;
import me.ele.star.order.base.PriceWidthHolder;
import me.ele.star.order.model.OrderPartialRefundModel;
import me.ele.star.order.model.OrderProductBase;
import me.ele.star.order.model.OrderProductContainerModel;
import me.ele.star.order.model.OrderSendBoxModel;
import me.ele.star.order.view.PreviewDishContainer;
import me.ele.star.order.view.PreviewSendBoxContainer;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class OrderPartialRefundWidget extends LinearLayout {
    /**
     * These wrap the not-refunded discount amount on both sides; for an amount of "3.5", the line
     * reads prefix + "3.5" + unit.
     */
    public final static String NOT_ENJOYED_DISCOUNT_PREFIX = "不含已享优惠";
    public final static String YUAN_UNIT = "元";
    public PreviewDishContainer dishContainer;
    public PreviewSendBoxContainer sendBoxContainer;
    public List<OrderProductContainerModel> refundProducts;
    public TextView totalRefundView;
    public TextView discountRefundMoreView;
    public TextView discountNotRefundView;
    public TextView moreRuleView;
    public Activity activity;
    public OrderSendBoxModel sendBoxModel;
    public View parentView;


    public OrderPartialRefundWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    public OrderPartialRefundWidget(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, OrderResources.LayoutRes2.order_partial_refund_widget, this);
        dishContainer = (PreviewDishContainer) findViewById(OrderResources.IdRes2.dishes_container);
        sendBoxContainer = (PreviewSendBoxContainer) findViewById(OrderResources.IdRes2.send_price_container);
        totalRefundView = (TextView) findViewById(OrderResources.IdRes2.total_refund_price);
        discountRefundMoreView = (TextView) findViewById(OrderResources.IdRes2.discount_refund_more);
        discountNotRefundView = (TextView) findViewById(OrderResources.IdRes2.discount_not_refund);
        moreRuleView = (TextView) findViewById(OrderResources.IdRes2.more_rule);
    }

    public void setWidgetModel(String shopName, final OrderPartialRefundModel refundModel) {
        // A null model or a null or empty product list returns early, leaving the views with their
        // previous content.
        if (refundModel == null || !Utils.isNotEmpty(refundModel.getRefundProducts())) {
            return;
        }
        refundProducts = toContainerModels(refundModel.getRefundProducts());
        sendBoxModel = new OrderSendBoxModel(refundModel);
        // Widths are computed from both the products and the send-box model before either
        // container receives data; the third argument is passed as null.
        PriceWidthHolder.getInstance().calculateWidths(refundProducts, sendBoxModel, null);
        dishContainer.setData(shopName, refundProducts, getContext());
        sendBoxContainer.setDataNonZero(activity, sendBoxModel);
        bindDiscountDesc(refundModel);
        bindPriceViews(refundModel);
    }

    private void bindPriceViews(final OrderPartialRefundModel refundModel) {
        String notRefundDiscountPrice = refundModel.getRefundDiscountPrice();
        final String discountRuleUrl = refundModel.getRefundDiscountRuleUrl();
        String totalRefundPrice = refundModel.getRefundPrice();
        SpanTextBuilder totalRefundStr = new SpanTextBuilder();
        // One listener is shared by the rule view and the not-refunded discount line, so both open
        // the rule URL and send the same statistic.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.routeNativePage(getContext(), discountRuleUrl);
                StatReporter2.sendStatistic("orderdetail.partialrefundquestion", "click");
            }
        };
        moreRuleView.setOnClickListener(listener);
        // The discount line is shown and made clickable only for a price that Utils.isValidPrice
        // accepts; otherwise it is hidden.
        if (Utils.isValidPrice(notRefundDiscountPrice)) {
            discountNotRefundView.setText(NOT_ENJOYED_DISCOUNT_PREFIX + notRefundDiscountPrice + YUAN_UNIT);
            discountNotRefundView.setVisibility(VISIBLE);
            discountNotRefundView.setOnClickListener(listener);
        } else {
            discountNotRefundView.setVisibility(GONE);
        }
        totalRefundStr.append("共退款 ").append(Utils.formatPrice(totalRefundPrice));
        totalRefundView.setText(totalRefundStr);
    }

    private void bindDiscountDesc(OrderPartialRefundModel model) {
        // A null or empty description hides the returned-items line.
        if (!TextUtils.isEmpty(model.getRefundDiscountDesc())) {
            discountRefundMoreView.setVisibility(VISIBLE);
            discountRefundMoreView.setText("退还: " + model.getRefundDiscountDesc());
        } else {
            discountRefundMoreView.setVisibility(GONE);
        }
    }

    /**
     * Wraps each product, keeping the list order. A null input returns null, and an empty input
     * returns an empty list.
     */
    public List<OrderProductContainerModel> toContainerModels(List<? extends OrderProductBase> productModels) {
        List<OrderProductContainerModel> models;
        models = new ArrayList<>();
        if (productModels == null) {
            return null;
        }
        for (OrderProductBase m : productModels) {
            models.add(new OrderProductContainerModel(m));
        }
        return models;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * parentView is only stored; nothing in this class reads it.
     */
    public void setParentView(View parentView) {
        this.parentView = parentView;
    }
}
