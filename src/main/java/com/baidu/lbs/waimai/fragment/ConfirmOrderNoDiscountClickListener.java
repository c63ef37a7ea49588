/*
 * Dialog button handler that closes the dialog, sets the fragment's sendType to "0" and then
 * re-requests order confirmation with the second argument true.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class ConfirmOrderNoDiscountClickListener implements View.OnClickListener
{
    private ConfirmOrderFragment fragment;
    private ConfirmDialog dialog;
    
    ConfirmOrderNoDiscountClickListener( ConfirmOrderFragment fragment , ConfirmDialog dialog )
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick( View v )
    {
        dialog.dismissDialog();
        fragment.sendType = "0";
        ConfirmOrderFragment.requestConfirmOrder( fragment , true );
    }
}
