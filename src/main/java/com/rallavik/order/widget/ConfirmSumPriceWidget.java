/*
 * Shows the order subtotal on the confirmation screen. setWidgetModel builds a fresh
 * ConfirmSumPriceModel from the result's order info, and refresh writes the amount to pay into the
 * currency text view after a fixed label.
 */
package com.rallavik.order.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.ConfirmOrderTaskModel;
import com.rallavik.order.model.ConfirmSumPriceModel;

public class ConfirmSumPriceWidget extends ConfirmOrderAbstractWidget {

    private CurrencyTextView amountView;

    @Override
    public Object createModel() {
        return newSumPriceModel();
    }

    public ConfirmSumPriceWidget(Context context) {
        super(context);
        initView(context);
    }

    public ConfirmSumPriceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, OrderResources.Layout.order_confirm_sum_price, this);
        amountView = (CurrencyTextView) findViewById(OrderResources.Id.need_to_pay);
    }

    public ConfirmSumPriceModel newSumPriceModel() {
        return new ConfirmSumPriceModel();
    }

    @Override
    public void setWidgetModel(Object model) {
        setWidgetModel((ConfirmOrderTaskModel.Result) model);
    }

    public void setWidgetModel(ConfirmOrderTaskModel.Result result) {
        // Each call replaces the old model with a new one; when the order info is null, the new
        // model stays unadapted and refresh is skipped, so the shown amount keeps its previous
        // value.
        this.model = newSumPriceModel();
        ConfirmOrderTaskModel.Result.OrderInfo orderInfo = result.getOrderInfo();
        if (orderInfo != null) {
            ((ConfirmSumPriceModel) model).adaptedModel(orderInfo);
            refresh();
        }
    }

    @Override
    public void refresh() {
        updateAmountText();
    }

    private void updateAmountText() {
        // Shows getAmountNeedPaid2 after the prefix "小计 " with no suffix; it needs the view from
        // initView and a model from setWidgetModel.
        amountView.setText(((ConfirmSumPriceModel) model).getAmountNeedPaid2(), "小计 ", null);
    }

}
