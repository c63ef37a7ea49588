/*
 * Submit button handler: it requests order confirmation with the second argument true and then
 * logs the submit-button click statistic.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.util.Utils;

final class ConfirmOrderSubmitClickListener implements View.OnClickListener
{
    private ConfirmOrderFragment fragment;
    
    ConfirmOrderSubmitClickListener( ConfirmOrderFragment fragment )
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick( View v )
    {
        boolean debug = Utils.DEBUG;
        ConfirmOrderFragment.requestConfirmOrder( fragment , true );
        // Fully qualified because the imported Utils is a different class with the same name.
        com.baidu.lbs.waimai.waimaihostutils.utils.Utils.sendStatistic( "submitorderpg.submitbk.submitbtn" , "click" );
    }
}
