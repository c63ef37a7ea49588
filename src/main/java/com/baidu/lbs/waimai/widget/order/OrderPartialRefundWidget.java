/*
 * Shows a partial refund on the order page: the refunded dishes, the send-box costs, any returned
 * discount and the total refund. setWidgetModel converts the refund products to container models
 * and runs the shared OrderPreviewCalculator on them and the send box. It then fills both
 * containers and the text rows. setActivity and setParentView must be called first, because the
 * send-box container and the rule popup use those fields.
 */
package com.baidu.lbs.waimai.widget.order;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.OrderPartialRefundModel;
import com.baidu.lbs.waimai.model.OrderProductBase;
import com.baidu.lbs.waimai.model.OrderProductContainerModel;
import com.baidu.lbs.waimai.model.OrderSendBoxModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.ServiceInfoPopup;
import com.baidu.waimai.comuilib.widget.StyledTextBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单部分退款信息
 */
public class OrderPartialRefundWidget extends LinearLayout {

    private TextView totalRefundView;

    private TextView discountRefundView;

    private PreviewDishContainer dishesContainer;

    private PreviewSendBoxContainer sendBoxContainer;

    private List<OrderProductContainerModel> products;

    private TextView discountNotRefundView;

    private TextView moreRuleView;

    private Activity activity;

    private View parentView;
    private OrderSendBoxModel sendBoxModel;

    public OrderPartialRefundWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderPartialRefundWidget(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(final Context context) {
        inflate(context, R.layout.order_partial_refund_widget, this);

        dishesContainer = (PreviewDishContainer) findViewById(R.id.dishes_container);

        sendBoxContainer = (PreviewSendBoxContainer) findViewById(R.id.send_price_container);
        totalRefundView = (TextView) findViewById(R.id.total_refund_price);
        discountRefundView = (TextView) findViewById(R.id.discount_refund_more);
        discountNotRefundView = (TextView) findViewById(R.id.discount_not_refund);
        moreRuleView = (TextView) findViewById(R.id.more_rule);
    }

    public void setWidgetModel(OrderPartialRefundModel mResult) {
        // A null model or an empty refund product list returns without touching the views, so they
        // keep any earlier content.
        if (null == mResult || !Utils.hasContent(mResult.getRefundProducts())) {
            return;
        }
        products = adapterOrderProduct(mResult.getRefundProducts());
        sendBoxModel = new OrderSendBoxModel(mResult);
        // The shared calculator is run on these products and send box before either container is
        // filled.
        OrderPreviewCalculator.getInstance().calculate(products, sendBoxModel,null);
        dishesContainer.setData(products, getContext());
        sendBoxContainer.setDataNonZero(activity, sendBoxModel);
        setRefundDiscountDesc(mResult);
        setOrderPriceMsg(mResult);
    }


    private void setOrderPriceMsg(OrderPartialRefundModel model) {
        final String refundDiscountPrice = model.getRefundDiscountPrice();
        final String ruleUrl = model.getRefundDiscountRuleUrl();
        final String refundPrice = model.getRefundPrice();

        final StyledTextBuilder builder = new StyledTextBuilder();


        // One listener serves both the rule link and the discount line. Each tap builds a new
        // popup anchored at parentView, then sets the URL and loads it.
        View.OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceInfoPopup ruleDialog = new ServiceInfoPopup(activity);
                ruleDialog.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                ruleDialog.setUrl(ruleUrl);
                ruleDialog.load();

                StatUtils.sendStatistic("orderdetail.partialrefundquestion", "click");
            }
        };
        moreRuleView.setOnClickListener(clickListener);

        //不含已享优惠元
        if (Utils.CheckNotZeroOrNull(refundDiscountPrice)) {
            // The discount line shows only when Utils.CheckNotZeroOrNull accepts the price, and
            // only then becomes clickable. For example, 5 gives 不含已享优惠5元.
            discountNotRefundView.setText(
                    "不含已享优惠" + refundDiscountPrice + "元");
            discountNotRefundView.setVisibility(VISIBLE);

            discountNotRefundView.setOnClickListener(clickListener);
        } else {
            discountNotRefundView.setVisibility(View.GONE);
        }

        //共退款
        builder.append("共退款 ").append(Utils.formatPriceSmall(refundPrice));
        // The total reads 共退款 followed by the refund price as formatted by Utils.formatPriceSmall.
        totalRefundView.setText(builder);

    }

    private void setRefundDiscountDesc(OrderPartialRefundModel model) {
        // An empty discount description hides the row; otherwise the description is shown after
        // the 退还: prefix.
        if (!TextUtils.isEmpty(model.getRefundDiscountDesc())) {
            discountRefundView.setVisibility(VISIBLE);
            discountRefundView.setText("退还: " + model.getRefundDiscountDesc());
        } else {
            discountRefundView.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps each product in an OrderProductContainerModel, keeping list order. A null list gives
     * null, and an empty list gives an empty list.
     */
    public List<OrderProductContainerModel> adapterOrderProduct(List<? extends OrderProductBase> oldList) {
        List<OrderProductContainerModel> list = new ArrayList<>();
        if (oldList == null) {
            list = null;
        } else {
            for (OrderProductBase product : oldList) {
                list.add(new OrderProductContainerModel(product));
            }
        }
        return list;
    }

    /**
     * Needed before setWidgetModel, which passes it to the send-box container, and before any rule
     * tap.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Anchor for the rule popup. It must be set before the rule link or discount line is tapped.
     */
    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

}
