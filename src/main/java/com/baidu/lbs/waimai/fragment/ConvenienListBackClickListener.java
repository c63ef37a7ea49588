/*
 * Click handler for ConvenienListFragment that reports leaving the list through BannerStatUtil and
 * then finishes the hosting activity.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;

final class ConvenienListBackClickListener implements View.OnClickListener
{
    private ConvenienListFragment fragment;
    
    ConvenienListBackClickListener( final ConvenienListFragment fragment )
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick( View v )
    {
        BannerStatUtil.backFromConvList();
        fragment.getActivity().finish();
    }
}
