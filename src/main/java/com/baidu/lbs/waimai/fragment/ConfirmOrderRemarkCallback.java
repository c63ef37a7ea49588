/*
 * Verify-code dialog listener that stores the returned remark as the fragment's source tag and
 * then re-requests order confirmation with the second argument true.
 */
package com.baidu.lbs.waimai.fragment;

import app.dialog.VerifyCodeDialog;

final class ConfirmOrderRemarkCallback implements VerifyCodeDialog.Listener
{
    private ConfirmOrderFragment fragment;
    
    ConfirmOrderRemarkCallback( ConfirmOrderFragment fragment )
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onRemarkChanged( String remark )
    {
        fragment.sourceTag = remark;
        ConfirmOrderFragment.requestConfirmOrder( fragment , true );
    }
}
