/*
 * Handles a tap in the coupon list. An available coupon goes either to a fresh confirm-order
 * screen or through the callback registry, depending on where the list was opened from. A tap on
 * any non-coupon row closes the activity.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.lbs.waimai.CallbackRegistry;
import com.baidu.lbs.waimai.model.CouponItemModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ConfirmOrderCouponItemView;

final class ConfirmOrderCouponItemClickListener implements AdapterView.OnItemClickListener
{
    private ConfirmOrderCouponListFragment fragment;
    
    ConfirmOrderCouponItemClickListener( final ConfirmOrderCouponListFragment fragment )
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick( AdapterView<?> parent, View view, int position, long id )
    {
        // 点击了优惠券券
        if ( view instanceof ConfirmOrderCouponItemView )
        {
            // The coupon model rides on the row view's tag; a missing tag or an is_available value
            // other than "1" makes the tap do nothing.
            final CouponItemModel couponItem = (CouponItemModel) view.getTag();
            // 可用时
            if ( couponItem != null && "1".equals( couponItem.getIs_available() ) )
            {
                // 从订单确定页过来的
                if ( fragment.from.equals( "confirmOrder" ) )
                {
                    // 传入回去
                    Utils.sendStatistic( "confirmpg.coupon.change" , "click" );
                    ConfirmOrderFragment.startConfirmOrder( fragment.getActivity() , couponItem.getId() );
                }
                else
                {
                    // Other callers get the chosen coupon id through the registry, and the
                    // activity then finishes so control returns to them.
                    CallbackRegistry.getInstance().notifyResultText( couponItem.getId() );
                    fragment.getActivity().finish();
                }
            }
        }
        else
        {
            fragment.getActivity().finish();
        }
    }
}
