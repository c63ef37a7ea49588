/*
 * Refresh callback for a network dialog on the confirm-order screen: retry resubmits the order
 * from the fragment's current shop, products or cart, coupon and pay type, and close finishes the
 * activity.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.CallbackRegistry;

final class ConfirmOrderNetDialogCallback implements CallbackRegistry.RefreshCallback
{
    private ConfirmOrderFragment fragment;
    
    ConfirmOrderNetDialogCallback( ConfirmOrderFragment fragment )
    {
        this.fragment = fragment;
    }
    
    
    @Override
    public final void onRetry()
    {
        fragment.submitOrder( fragment.shopId , fragment.getProductsOrCart() , fragment.couponId , fragment.payType);
    }
    
    @Override
    public final void onClose()
    {
        fragment.getActivity().finish();
    }
}
