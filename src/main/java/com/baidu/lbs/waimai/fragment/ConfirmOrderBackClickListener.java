/*
 * Click handler that finishes the activity hosting the confirm-order fragment, which leaves that
 * screen entirely.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class ConfirmOrderBackClickListener implements View.OnClickListener
{
    private ConfirmOrderFragment fragment;
    
    ConfirmOrderBackClickListener( ConfirmOrderFragment fragment )
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick( View v )
    {
        fragment.getActivity().finish();
    }
}
