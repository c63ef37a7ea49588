/*
 * Dialog button handler that closes the dialog, posts a REFRESHORDERLIST event on the default
 * EventBus and then opens the tab through HomeFragment.openWaimaiTab1.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.widget.ConfirmDialog;

import de.greenrobot.event.EventBus;

final class ConfirmOrderOrderListClickListener implements View.OnClickListener
{
    private ConfirmOrderFragment fragment;
    private ConfirmDialog dialog;
    
    ConfirmOrderOrderListClickListener( ConfirmOrderFragment fragment , ConfirmDialog dialog )
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick( View v )
    {
        dialog.dismissDialog();
        // The message text is empty, so subscribers get only the event type.
        EventBus.getDefault().post( new MessageEvent( "" , MessageEvent.Type.REFRESHORDERLIST ) );
        HomeFragment.openWaimaiTab1( fragment.getActivity() );
    }
}
