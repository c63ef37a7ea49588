/*
 * Overrides both URL getters to return mUrl, so the selected URL always equals the plain one.
 */
package com.rallavik.shopmenu.model;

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
