/*
 * Shows one coupon that the user can act on from the confirm-order coupon list, with the action
 * depending on the coupon's privilege type. The bound ExchangeMemberCouponItemModel carries both
 * the CouponItemModel to display and the ConfirmOrderCouponListFragment to report to. setItemModel
 * copies these into fields and fills the amount, name, spending threshold, expiry and gold count.
 * It then shows one action view for type "2", "3" or "1", and none for any other type. A tap on
 * any of those action views passes the stored coupon to the fragment's showExchangeDialog, so
 * clicks always act on the most recently bound coupon.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.ConfirmOrderCouponListFragment;
import me.ele.star.order.model.CouponItemModel;
import me.ele.star.order.model.ExchangeMemberCouponItemModel;
import me.ele.star.waimaihostutils.utils.NumberUtils;

/**
 * Each bind goes through BaseListItemView.setItemModel, and the view registers itself as the click
 * listener for whichever action view it shows.
 */
public class ConfirmOrderCouponExchangeMemberItemView extends BaseListItemView<ExchangeMemberCouponItemModel>
        implements View.OnClickListener {

    public NumberTextView mCouponPrice;
    public TextView mCouponShopName;
    public TextView mCouponGoldNumber;
    public TextView mCouponUseTip;
    public TextView mCouponTime;
    public TextView mCouponExchangeShopCoupon;
    public TextView mCouponUpgradeShopCoupon;
    public TextView mCouponGetShopCouponEveryMoth;
    /**
     * Both fields are replaced on every successful bind and read only in onClick.
     */
    public ConfirmOrderCouponListFragment mFragment;
    public CouponItemModel mCouponItemModel;

    public ConfirmOrderCouponExchangeMemberItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The root is this view, so the returned view is this view itself; lookups on view and the
        // plain findViewById calls below search the same tree.
        View view = inflate(context, OrderResources.LayoutRes2.order_confirm_exchange_member_coupon_item, this);
        mCouponPrice = (NumberTextView) view.findViewById(OrderResources.IdRes2.coupon_price);
        mCouponShopName = (TextView) view.findViewById(OrderResources.IdRes2.coupon_shop_name);
        mCouponGoldNumber = (TextView) view.findViewById(OrderResources.IdRes2.coupon_gold_number);
        mCouponUseTip = (TextView) view.findViewById(OrderResources.IdRes2.coupon_use_tip);
        mCouponTime = (TextView) view.findViewById(OrderResources.IdRes2.coupon_time);
        mCouponExchangeShopCoupon = (TextView) view.findViewById(OrderResources.IdRes2
                .coupon_exchange_use_gold);
        mCouponUpgradeShopCoupon = (TextView)findViewById(OrderResources.IdRes2
                .coupon_upgrade_use_shop_coupon);
        mCouponGetShopCouponEveryMoth = (TextView)findViewById(OrderResources.IdRes2
                .coupon_get_every_moth);
    }

    @Override
    public void setItemModel(ExchangeMemberCouponItemModel exchangeMemberCouponItemModel, int postion) {
        // When there is no wrapped coupon, the method returns before touching anything, so the
        // views and both fields keep whatever an earlier bind left in them.
        if (exchangeMemberCouponItemModel.getCouponItemModel() == null) {
            return;
        }

        mCouponItemModel = exchangeMemberCouponItemModel.getCouponItemModel();
        mFragment = exchangeMemberCouponItemModel.getConfirmOrderCouponListFragment();

        if(!TextUtils.isEmpty(mCouponItemModel.getAmount())){
            mCouponPrice.setVisibility(VISIBLE);
            mCouponPrice.setText(mCouponItemModel.getAmount());
        }else{
            // INVISIBLE keeps the price's space in the layout, while the use tip below uses GONE
            // and gives its space up.
            mCouponPrice.setVisibility(INVISIBLE);
        }
        
        if(!TextUtils.isEmpty(mCouponItemModel.getName())){
            mCouponShopName.setVisibility(VISIBLE);
            mCouponShopName.setText(mCouponItemModel.getName());
        }else{
            mCouponShopName.setVisibility(INVISIBLE);
        }

        if(!TextUtils.isEmpty(mCouponItemModel.getLimit_amount())){
            // A limit of "20" gives "满20可用", while "0" shows the no-limit string. The tip is
            // hidden only when the limit text is empty.
            if(NumberUtils.toInt(mCouponItemModel.getLimit_amount()) > 0){
                StringBuffer sb = new StringBuffer();
                sb.append("满").append(mCouponItemModel.getLimit_amount()).append("可用");
                mCouponUseTip.setText(sb);
            }else {
                mCouponUseTip.setText(OrderResources.StringRes2.coupon_no_limit);
            }
            mCouponUseTip.setVisibility(VISIBLE);
        }else{
            mCouponUseTip.setVisibility(GONE);
        }

        mCouponTime.setText(mCouponItemModel.getExpire_msg());

        // Using "2".equals(...) is false for a null type, so a missing type simply hides the gold
        // count. For example, an amount of "50" shows "50个奖励金".
        if("2".equals(mCouponItemModel.getPrivilege_type())){
            if(!TextUtils.isEmpty(mCouponItemModel.getRequired_gold_amount())) {
                mCouponGoldNumber.setVisibility(VISIBLE);
                StringBuffer sb = new StringBuffer();
                sb.append(mCouponItemModel.getRequired_gold_amount())
                        .append("个奖励金");
                mCouponGoldNumber.setText(sb);
            }else{
                mCouponGoldNumber.setVisibility(INVISIBLE);
            }
        }else{
            mCouponGoldNumber.setVisibility(INVISIBLE);
        }
        
        // All three action views are hidden first, so a view rebound from a coupon of another type
        // never keeps an old button. A type outside "1", "2" and "3" ends with none of them
        // visible.
        mCouponExchangeShopCoupon.setVisibility(GONE);
        mCouponUpgradeShopCoupon.setVisibility(GONE);
        mCouponGetShopCouponEveryMoth.setVisibility(GONE);
        // If the type is a null object, String.valueOf turns it into "null", which matches no case
        // instead of making the string switch throw.
        switch(String.valueOf(mCouponItemModel.getPrivilege_type())){
            case "2":
                //兑换
                mCouponExchangeShopCoupon.setVisibility(VISIBLE);
                mCouponExchangeShopCoupon.setOnClickListener(this);
                break;
            case "3":
                //升级
                mCouponUpgradeShopCoupon.setVisibility(VISIBLE);
                mCouponUpgradeShopCoupon.setOnClickListener(this);
                
                break;
            case "1":
                //每月领取
                mCouponGetShopCouponEveryMoth.setVisibility(VISIBLE);
                mCouponGetShopCouponEveryMoth.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // All three ids lead to the same dialog call. The kind of action is implied by the
        // coupon's privilege type, not by which view was tapped.
        if (view.getId() == OrderResources.IdRes2.coupon_exchange_use_gold
                || view.getId() == OrderResources.IdRes2.coupon_upgrade_use_shop_coupon
                || view.getId() == OrderResources.IdRes2.coupon_get_every_moth) {
            // Before any successful bind, or if the model carried no fragment, a tap does nothing.
            if (mFragment != null) {
                mFragment.showExchangeDialog(mCouponItemModel);
            }
        }
    }
}
