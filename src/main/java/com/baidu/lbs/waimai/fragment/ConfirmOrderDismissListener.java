/*
 * Runs follow-up work after a confirm-order dialog closes, chosen by the action code given at
 * construction: booking, moving on to the shop menu, or resubmitting the order. Codes with no case
 * fall back to needRetry, which picks between resubmitting and closing the screen. Every resubmit
 * reads the fragment's shop id, products or cart, coupon id and pay type when the dialog is
 * dismissed, not when the listener is made.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.DialogInterface;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import me.ele.star.shopmenu.normal.ShopMenuFragment;

import de.greenrobot.event.EventBus;

final class ConfirmOrderDismissListener implements DialogInterface.OnDismissListener
{
    private ConfirmOrderFragment fragment;
    private int action = 0;
    private String shopId;
    private boolean needRetry = false;
    
    ConfirmOrderDismissListener( ConfirmOrderFragment fragment , int action , String shopId , boolean needRetry )
    {
        this.fragment = fragment;
        this.action = action;
        this.shopId = shopId;
        this.needRetry = needRetry;
    }
    
    @Override
    public final void onDismiss( DialogInterface dialog )
    {
        switch ( action )
        {
        case 10:
            ConfirmOrderFragment.bookOrder( fragment );
            break;
        case 20:
            ConfirmOrderFragment.bookOrder( fragment );
            break;
        case 30:
            EventBus.getDefault().post( new MessageEvent( "" , MessageEvent.Type.NON_CATERING_NEED_REFRESH ) );
            // needRefresh is parsed as an integer; a null or non-numeric value throws
            // NumberFormatException, leaving refreshFlag at 0.
            int refreshFlag = 0;
            try
            {
                refreshFlag = Integer.valueOf( fragment.needRefresh );
            }
            catch ( NumberFormatException e )
            {
                // do nothing here
            }
            // 如果shopid为空，直接结束
            if ( "".equals( shopId ) )
            {
                fragment.getActivity().finish();
            }
            else
            {
                // Only a flag of exactly 1 clears this shop's cart before its menu opens:
                // needRefresh "1" clears it, while "0" or "abc" keeps it.
                if ( refreshFlag == 1 )
                {
                    ShoppingCartManager2.getInstance().clearCart( shopId );
                }
                ShopMenuFragment.startShopMenu( fragment.getActivity() , shopId );
            }
            fragment.getActivity().finish();
            break;
        case 40:
            fragment.submitOrder( fragment.shopId , fragment.getProductsOrCart() , fragment.couponId , fragment.payType);
            break;
        default:
            if ( !needRetry )
            {
                fragment.getActivity().finish();
            }
            else
            {
                fragment.submitOrder( fragment.shopId , fragment.getProductsOrCart() , fragment.couponId , fragment.payType);
            }
            break;
        }
    }
}
