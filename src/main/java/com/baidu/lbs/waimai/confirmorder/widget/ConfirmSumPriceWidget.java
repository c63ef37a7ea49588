/*
 * Shows the order subtotal on the confirm-order page in a CurrencyTextView labelled "小计 ". Each
 * setWidgetModel call builds a fresh ConfirmSumPriceModel, adapts it from the result's order info,
 * and then renders getAmountNeedPaid2.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmSumPriceModel;
import com.baidu.lbs.waimai.widget.ConfirmOrderAbstractWidget;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;

public class ConfirmSumPriceWidget extends
        ConfirmOrderAbstractWidget<ConfirmOrderWidgetListener, ConfirmSumPriceModel, ConfirmOrderTaskModel.Result> {
    private CurrencyTextView priceView;

    public ConfirmSumPriceWidget(Context context) {
        super(context);
        bindViews(context);
    }

    public ConfirmSumPriceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews(context);
    }

    private void bindViews(Context context) {
        inflate(context, R.layout.confirm_sum_price, this);
        priceView = (CurrencyTextView) findViewById(R.id.need_to_pay);
    }

    @Override
    public ConfirmSumPriceModel createWidgetModel() {
        return new ConfirmSumPriceModel();
    }

    @Override
    public void setWidgetModel(ConfirmOrderTaskModel.Result result) {
        // A new model is built on every call, so no amount from an earlier result carries over.
        // When orderInfo is null, the view is not refreshed and keeps its previous text.
        widgetModel = createWidgetModel();
        ConfirmOrderTaskModel.Result.OrderInfo orderInfo = result.getOrderInfo();
        if (orderInfo != null) {
            widgetModel.adaptedModel(orderInfo);
            notifyWidgetDataChanged();
        }
    }

    @Override
    public void notifyWidgetDataChanged() {
        refreshPrice();
    }

    private void refreshPrice() {
        priceView.setText(widgetModel.getAmountNeedPaid2(), "小计 ", null);
    }
}
