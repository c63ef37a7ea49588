/*
 * Forwards each of the three wallet payment outcomes to ConfirmOrderFragment.handlePayResult with
 * the raw result table, so all post-payment handling happens in the fragment.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.pay.WalletPayer;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.Hashtable;

final class ConfirmOrderPayResultListener implements WalletPayer.PayResultCallback
{
    private ConfirmOrderFragment fragment;
    
    ConfirmOrderPayResultListener( ConfirmOrderFragment fragment )
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onPaySuccess( Hashtable<String , Object> result )
    {
        // Only success passes an action string, ACTION_CHECK_HONGBAO, and logs the success-page
        // statistic; failure and cancellation pass null and are handled alike.
        ConfirmOrderFragment.handlePayResult( fragment ,  result ,  "ACTION_CHECK_HONGBAO" );
        Utils.sendStatistic( "submitorderpg.submitbk.successpg" , "show") ;
    }
    
    @Override
    public final void onPayFailed( Hashtable<String , Object> result )
    {
        ConfirmOrderFragment.handlePayResult( fragment ,  result , null );
    }
    
    @Override
    public final void onPayCancelled( Hashtable<String , Object> result )
    {
        ConfirmOrderFragment.handlePayResult( fragment ,  result ,  null );
    }
}
