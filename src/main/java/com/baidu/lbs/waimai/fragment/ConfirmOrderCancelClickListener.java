/*
 * Cancel handler for a confirm dialog: it closes the dialog, turns off the fragment's autoSubmit
 * flag and re-requests order confirmation with the second argument false.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class ConfirmOrderCancelClickListener implements View.OnClickListener
{
    private ConfirmOrderFragment fragment;
    private ConfirmDialog dialog;
    
    ConfirmOrderCancelClickListener( ConfirmOrderFragment fragment , ConfirmDialog dialog )
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick( View v )
    {
        dialog.dismissDialog();
        // ConfirmOrderTaskCallback sets this back to true on its next successful response.
        fragment.autoSubmit = false;
        ConfirmOrderFragment.requestConfirmOrder( fragment , false );
    }
}
