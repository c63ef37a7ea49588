/*
 * Shows the discount help popup when the device has a network connection, and otherwise a toast
 * asking the user to retry later.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.DiscountHelpPopup;
import com.baidu.lbs.waimai.widget.TipToast;

final class ConfirmOrderDiscountHelpClickListener implements View.OnClickListener
{
    private ConfirmOrderFragment fragment;
    
    ConfirmOrderDiscountHelpClickListener( ConfirmOrderFragment fragment )
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick( View v )
    {
        // A status of 0 from checkNetStatus is treated as no network; the statistic is sent only
        // when the popup is actually shown.
        if ( Utils.checkNetStatus( fragment.getActivity() ) == 0 )
        {
            new TipToast( fragment.getActivity() , "当前网络不可用，请稍后重试" ).show( 0 );
        }
        else
        {
            new DiscountHelpPopup( fragment.getActivity() ).showAtLocation( fragment.contentView , 17 , 0 , 0 );
            Utils.sendStatistic( "submitorderpg.discounthelp" , "click" );
        }
    }
}
