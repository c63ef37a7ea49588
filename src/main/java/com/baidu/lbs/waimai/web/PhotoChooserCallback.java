/*
 * Connects the photo chooser to the web screen by handing each chosen image path, together with
 * that screen, to WMWebView.handlePhotoPath.
 */
package com.baidu.lbs.waimai.web;

import com.baidu.lbs.waimai.util.ChoosePhotoUtilActivity;

final class PhotoChooserCallback implements ChoosePhotoUtilActivity.PhotoChooseListener {
    
    private WMWebView webView;
    
    PhotoChooserCallback(WMWebView v) {
        webView = v;
    }
    
    @Override
    public final void onPhotoChosen(String imagePath) {
        WMWebView.handlePhotoPath(webView, imagePath);
    }
}
