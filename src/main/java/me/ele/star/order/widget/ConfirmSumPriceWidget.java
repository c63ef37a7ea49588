/*
 * Shows the order subtotal and a help tip that opens a rules page. setWidgetModel swaps in a new
 * ConfirmSumPriceModel and adapts it from the result's OrderInfo. It then calls updateBanner,
 * which attaches the tip's click handler and writes the amount together with a subtotal label.
 */
package me.ele.star.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.model.ConfirmSumPriceModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

/**
 * 展示小计
 */
public class ConfirmSumPriceWidget extends ConfirmOrderAbstractWidget {

    public TextView discountHelpTip;
    public CurrencyTextView amountText; //小计

    public ConfirmSumPriceWidget(Context context) {
        super(context);
        initView(context);
    }

    public ConfirmSumPriceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, OrderResources.LayoutRes2.order_confirm_sum_price, this);

        discountHelpTip = (TextView) findViewById(OrderResources.IdRes2.discount_help_tip);
        amountText = (CurrencyTextView) findViewById(OrderResources.IdRes2.need_to_pay);
    }


    @Override
    public Object createModel() {
        return createSumPriceModel();
    }

    @Override
    public void setWidgetModel(Object taskModel) {
        setWidgetModel((ConfirmOrderTaskModel.Result) taskModel);
    }


    public ConfirmSumPriceModel createSumPriceModel() {
        return new ConfirmSumPriceModel();
    }

    public void setWidgetModel(ConfirmOrderTaskModel.Result taskModel) {
        // A fresh model is created on every call, so nothing from an earlier binding carries over.
        // When OrderInfo is null the new model stays unadapted and the view keeps its old text.
        model = createSumPriceModel();


        ConfirmOrderTaskModel.Result.OrderInfo orderInfo = taskModel.getOrderInfo();
        if (orderInfo != null) {
            ((ConfirmSumPriceModel) model).adaptedModel(orderInfo);
            updateBanner();
        }


    }

    @Override
    public void updateBanner() {

        // The listener is set again on each refresh, replacing the previous one; it reads no model
        // data.
        discountHelpTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A network type of 0 is treated as offline: a toast is shown and the rules page
                // is not opened.
                if (0 == NetworkUtils.getNetworkType(getActivity())) {
                    new CustomToast(getActivity(), "当前网络不可用，请稍后重试").showFor(0);
                    return;
                }
                UrlRouter.routeNativePage(getContext(), "https://rules.example/fly/h5/privilegeRuleNew.html");
            }
        });

        // Reads the amount from the model adapted in setWidgetModel and passes the subtotal label
        // along with it.
        amountText.setText(((ConfirmSumPriceModel) model).getAmountNeedPaid2(), "小计 ", null);
    }

}
