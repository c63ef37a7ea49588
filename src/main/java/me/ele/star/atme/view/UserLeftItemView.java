/*
 * List row for one balance transaction. The constructor inflates the row layout and finds four
 * text views. setItemModel then fills those views with the type message, order id, creation time
 * and a signed amount from the model.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.TextView;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.model.UserLeftItemModel;
import me.ele.star.comuilib.widget.BaseListItemView;

public class UserLeftItemView extends BaseListItemView<UserLeftItemModel> {
    public TextView mTypeView;
    public TextView mOrderIdView;
    public TextView mTimeView;
    public TextView mAmountView;
    public Resources mRes;


    public UserLeftItemView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Must run before setItemModel, because the text view fields are null until the layout is
     * inflated into this view.
     */
    private void initView(Context context) {
        mRes = getResources();
        inflate(context, AtmeResource.layout.atme_my_balance_trading_item, this);
        mTypeView = (TextView) findViewById(AtmeResource.id.trading_item_type);
        mOrderIdView = (TextView) findViewById(AtmeResource.id.trading_item_order_id);
        mTimeView = (TextView) findViewById(AtmeResource.id.trading_item_time);
        mAmountView = (TextView) findViewById(AtmeResource.id.trading_item_amount);
    }

    @Override
    public void setItemModel(UserLeftItemModel itemModel, int position) {
        mTypeView.setText(itemModel.getTransMsg());
        // A null or empty order id leaves the line blank. Otherwise "123" shows as "订单号:123".
        mOrderIdView.setText(TextUtils.isEmpty(itemModel.getOrderId())? "" : "订单号:" + itemModel.getOrderId());
        mTimeView.setText(itemModel.getCreateTime());
        // Only a transType of "1" gets "+"; any other value gets "-". For example, amount "12.5"
        // shows "+12.5" for type "1" and "-12.5" for type "2".
        mAmountView.setText(itemModel.getTransType().equals("1") ? "+" + itemModel.getTransAmount() : "-" + itemModel.getTransAmount());
    }

}
