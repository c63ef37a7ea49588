/*
 * Renders one coupon that can be bought with gold coins, showing its price, name, coin cost and
 * minimum spend. Tapping the exchange label passes the item model to the
 * ConfirmOrderCouponListFragment held inside that model. Each text field is hidden when its source
 * value is empty.
 */
package com.rallavik.order.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.ExchangeMemberCouponItemModel;

public class ConfirmOrderCouponExchangeMemberItemView extends BaseListItemView<ExchangeMemberCouponItemModel>{
    private TextView mCouponName;
    private TextView mCouponInfo;
    private NumberTextView mCouponPrice;
    private TextView mCouponAvailableInfo;
    private TextView mExchangeTv;
    private ExchangeMemberCouponItemModel mExchangeMemberCouponItemModel;
    private Context mContext;

    public ConfirmOrderCouponExchangeMemberItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        View view = inflate(mContext,OrderResources.Layout.order_confirm_exchange_member_coupon_item,this);
        mCouponPrice = (NumberTextView) view.findViewById(OrderResources.Id.coupon_price);
        mCouponName = (TextView) view.findViewById(OrderResources.Id.coupon_name_tv);
        mCouponInfo = (TextView) view.findViewById(OrderResources.Id.coupon_info_tv);
        mCouponAvailableInfo = (TextView) view.findViewById(OrderResources.Id.coupon_available_info_tv);
        mExchangeTv = (TextView) view.findViewById(OrderResources.Id.exchange_coupon_tv);
    }

    @Override
    public void setItemModel(ExchangeMemberCouponItemModel model, int dataIndex) {
        mExchangeMemberCouponItemModel = model;
        // The listener reads the field, not the parameter, so a recycled row exchanges its current
        // coupon. Nothing happens if the model has no fragment.
        mExchangeTv.setOnClickListener(v->{
            if(mExchangeMemberCouponItemModel != null && mExchangeMemberCouponItemModel.getConfirmOrderCouponListFragment() != null){
                mExchangeMemberCouponItemModel.getConfirmOrderCouponListFragment().exchangeCoupon(mExchangeMemberCouponItemModel);
            }
        });
        // Every branch below dereferences getCouponItemModel, so the model must carry a coupon
        // item. Price, name and coin cost go INVISIBLE, which keeps their space.
        if(!TextUtils.isEmpty(model.getCouponItemModel().getAmount())){
            mCouponPrice.setVisibility(VISIBLE);
            mCouponPrice.setText(model.getCouponItemModel().getAmount());
        }else {
            mCouponPrice.setVisibility(INVISIBLE);
        }

        if(!TextUtils.isEmpty(model.getCouponItemModel().getName())){
            mCouponName.setVisibility(VISIBLE);
            mCouponName.setText(model.getCouponItemModel().getName());
        }else{
            mCouponName.setVisibility(INVISIBLE);
        }

        if(!TextUtils.isEmpty(model.getCouponItemModel().getRequired_gold_amount())){
            mCouponInfo.setVisibility(VISIBLE);
            // For a required gold amount of "100", the text reads "兑换需100个金币".
            StringBuffer couponInfoTxt = new StringBuffer("");
            couponInfoTxt.append("兑换需");
            couponInfoTxt.append(model.getCouponItemModel().getRequired_gold_amount());
            couponInfoTxt.append("个金币");
            mCouponInfo.setText(couponInfoTxt);
        }else {
            mCouponInfo.setVisibility(INVISIBLE);
        }
        // The separator appears only when a coin cost is also shown. For a limit of "20", the text
        // is "  |  满20元可用" with a coin cost and "满20元可用" without one. An empty limit removes the
        // view with GONE.
        if(!TextUtils.isEmpty(model.getCouponItemModel().getLimit_amount())){
            StringBuffer couponAvailableTxt = new StringBuffer("");
            if(!TextUtils.isEmpty(model.getCouponItemModel().getRequired_gold_amount())){
                couponAvailableTxt.append("  |  ");
            }
            couponAvailableTxt.append("满");
            couponAvailableTxt.append(model.getCouponItemModel().getLimit_amount());
            couponAvailableTxt.append("元可用");
            mCouponAvailableInfo.setVisibility(VISIBLE);
            mCouponAvailableInfo.setText(couponAvailableTxt);
        }else {
            mCouponAvailableInfo.setVisibility(GONE);
        }
    }
}
