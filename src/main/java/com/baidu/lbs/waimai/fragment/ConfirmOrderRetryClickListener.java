/*
 * Retry button handler for a confirm dialog: the dialog is dismissed before
 * ConfirmOrderFragment.refreshOrder runs, the same refresh the popup's refresh item triggers.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class ConfirmOrderRetryClickListener implements View.OnClickListener
{
    private ConfirmOrderFragment fragment;
    private ConfirmDialog dialog;
    
    ConfirmOrderRetryClickListener( ConfirmOrderFragment fragment , ConfirmDialog dialog )
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick( View v )
    {
        dialog.dismissDialog();
        ConfirmOrderFragment.refreshOrder( fragment );
    }
}
