/*
 * Tracks the booking request for the confirm-order fragment: a loading dialog is shown on start
 * and hidden on success or failure, and the source tag is reset to empty either way.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class ConfirmOrderBookCallback implements HttpCallBack
{
    private ConfirmOrderFragment fragment;
    
    ConfirmOrderBookCallback( ConfirmOrderFragment fragment )
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onException( HttpTask task , EXCEPTION_TYPE type , Exception exception )
    {
        fragment.dismissLoadingDialog();
        fragment.sourceTag = "";
    }
    
    @Override
    public final void onStart( HttpTask task )
    {
        fragment.showLoadingDialog( false );
    }
    
    @Override
    public final void onSuccess( HttpTask task )
    {
        fragment.dismissLoadingDialog();
        // remarks is a static field, so clearing it after a successful booking also drops the
        // remark for later confirm-order screens.
        ConfirmOrderFragment.remarks = null;
        fragment.sourceTag = "";
        if ( fragment.orderTask != null && fragment.orderTask.getModel() != null )
        {
            // 处理结果
            ConfirmOrderFragment.handleBookResult( fragment , fragment.orderTask.getModel() );
        }
    }
}
