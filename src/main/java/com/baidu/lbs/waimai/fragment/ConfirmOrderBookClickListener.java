/*
 * Click handler for a confirm dialog that picks the next order step from the pre-order popup's
 * can-book flag and always dismisses the dialog afterwards.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class ConfirmOrderBookClickListener implements View.OnClickListener
{
    private ConfirmOrderFragment fragment;
    private ConfirmDialog dialog;
    
    ConfirmOrderBookClickListener( ConfirmOrderFragment fragment , ConfirmDialog dialog )
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick( View v )
    {
        // "0" re-runs the confirm request with false; "1" or "2" books directly; any other value,
        // including null, only dismisses the dialog.
        if ( "0".equals( fragment.popup.getBol_can_book() ) )
        {
            ConfirmOrderFragment.requestConfirmOrder( fragment , false );
        }
        else if ( "1".equals( fragment.popup.getBol_can_book() ) || "2".equals( fragment.popup.getBol_can_book() ) )
        {
            ConfirmOrderFragment.bookOrder( fragment );
        }
        dialog.dismissDialog();
    }
}
