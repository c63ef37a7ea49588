/*
 * Address hint popup listener that refreshes the confirm-order screen for any tapped position,
 * unlike the address listener, which reacts only to position 0.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.widget.AddressHintPopup;

final class ConfirmOrderRefreshActionListener implements AddressHintPopup.ActionItemClickListener
{
    private ConfirmOrderFragment fragment;
    
    ConfirmOrderRefreshActionListener( ConfirmOrderFragment fragment )
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onActionItemClick( int position )
    {
        // 刷新订单
        ConfirmOrderFragment.refreshOrder( fragment );
    }
}
