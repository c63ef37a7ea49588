/*
 * Holds a shop id and its category list, plus two display flags that start as false. The flags are
 * public fields and also have getters and setters, so both routes read and write the same values.
 * Nothing in this class resets them once they are set.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

import java.util.List;

public class ShopListGuessModel {

    private List<String> mShopCategory;

    private String mShopId;

    public boolean is_showed = false;

    public boolean is_animation_started = false;

    public List<String> getShopCategory() {
        return mShopCategory;
    }

    public void setShopCategory(List<String> shopCategory) {
        this.mShopCategory = shopCategory;
    }

    public String getShopId() {
        return mShopId;
    }

    public void setShopId(String shopId) {
        this.mShopId = shopId;
    }

    public boolean is_showed() {
        return is_showed;
    }

    public void setIs_showed(boolean is_showed) {
        this.is_showed = is_showed;
    }

    public boolean is_animation_started() {
        return is_animation_started;
    }

    public void setIs_animation_started(boolean is_animation_started) {
        this.is_animation_started = is_animation_started;
    }

}
