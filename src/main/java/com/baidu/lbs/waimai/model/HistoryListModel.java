/*
 * Maps a shop history reply with Gson annotations, where shop_info becomes the shop list and
 * welfare_icon a string-to-string map.
 */
package com.baidu.lbs.waimai.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

import me.ele.star.waimaihostutils.model.JSONModel;

public class HistoryListModel extends JSONModel {

    private class Result {
        @SerializedName("shop_info")
        private List<ShopItemModel> mShopList;

        // 福利图
        @SerializedName("welfare_icon")
        private HashMap<String, String> mWelfareIcon;
    }

    @SerializedName("result")
    private Result result;

    /**
     * 返回商户列表
     */
    public List<ShopItemModel> getShopList() {
        // Reading the list also hands any welfare icon map to HomeModel, so each call replaces
        // what HomeModel holds; a null map is skipped and leaves the earlier one in place.
        List<ShopItemModel> modelList = null;
        if (result != null) {

            if (result.mWelfareIcon != null) {
                HomeModel.setWelfareIconMap(result.mWelfareIcon);
            }
            modelList = result.mShopList;
        }
        return modelList;
    }
}
