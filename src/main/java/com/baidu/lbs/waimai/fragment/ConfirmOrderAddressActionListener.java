/*
 * Reacts to a tap on an item of the address hint popup; only the first item, position 0, does
 * anything: it logs a statistic and opens the shop list around the selected address.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.model.AddressItemModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.AddressHintPopup;

final class ConfirmOrderAddressActionListener implements AddressHintPopup.ActionItemClickListener
{
    private ConfirmOrderFragment fragment;
    
    ConfirmOrderAddressActionListener( ConfirmOrderFragment fragment )
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onActionItemClick( int position )
    {
        // 周边店铺
        if ( 0 == position )
        {
            Utils.sendStatistic( "submitorderpg.checkaddress.gotoshoplist" , "click" );
            // With no selected address the statistic is still sent, but no shop list opens.
            if ( ConfirmOrderFragment.getSelectedAddress() != null )
            {
                AddressItemModel model = ConfirmOrderFragment.getSelectedAddress();
                ConfirmOrderFragment.openAddressShopList( fragment , model.getLat() , model.getLng() , model.getSug_address() );
            }
        }
    }
}
