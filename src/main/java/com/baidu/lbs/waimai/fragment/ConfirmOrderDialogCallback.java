/*
 * Progress dialog callback for the confirm-order fragment: retry resubmits the order with the
 * fragment's current shop, products or cart, coupon and pay type, and close finishes the activity.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.CallbackRegistry;

final class ConfirmOrderDialogCallback implements CallbackRegistry.ProgressCallback
{
    private ConfirmOrderFragment fragment;
    
    ConfirmOrderDialogCallback( ConfirmOrderFragment fragment )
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
