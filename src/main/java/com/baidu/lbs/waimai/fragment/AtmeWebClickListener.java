/*
 * Click handler that acts only while the fragment's expiry dialog exists: it dismisses that dialog
 * and then opens the stored URL in the app.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.web.BdwmUrlHandler;
import com.baidu.lbs.waimai.web.WMWebView;

final class AtmeWebClickListener implements View.OnClickListener
{
    private AtmeFragment fragment;
    private String url;
    
    AtmeWebClickListener( AtmeFragment fragment , String url )
    {
        this.fragment = fragment;
        this.url = url;
    }
    
    @Override
    public final void onClick( View v )
    {
        if ( fragment.expireDialog != null )
        {
            fragment.expireDialog.dismissDialog();
            
            // When the URL handler reports it did not take the URL, the URL is loaded in a web
            // view instead.
            if ( !BdwmUrlHandler.handleUrl( url , fragment.getActivity() ) )
            {
                WMWebView.startWebView( fragment.getActivity() , false , true , url );
            }
        }
    }
}
