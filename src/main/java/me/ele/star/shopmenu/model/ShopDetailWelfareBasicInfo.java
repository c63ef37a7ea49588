/*
 * A welfare info variant whose normal and selected URL getters both return mUrl, so selection
 * never changes the URL.
 */
package me.ele.star.shopmenu.model;

import java.io.Serializable;

public final class ShopDetailWelfareBasicInfo extends ShopMenuWelfareBasicInfo implements Serializable {
    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public String getSelectedUrl() {
        return mUrl;
    }
}
