/*
 * Dialog button handler that closes the dialog and re-requests order confirmation with false, the
 * same request the cancel handler makes but without touching autoSubmit.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class ConfirmOrderDismissClickListener implements View.OnClickListener
{
    private ConfirmOrderFragment fragment;
    private ConfirmDialog dialog;
    
    ConfirmOrderDismissClickListener( ConfirmOrderFragment fragment , ConfirmDialog dialog )
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick( View v )
    {
        dialog.dismissDialog();
        ConfirmOrderFragment.requestConfirmOrder( fragment , false );
    }
}
