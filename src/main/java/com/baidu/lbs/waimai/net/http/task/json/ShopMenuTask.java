/*
 * Fetches one shop's menu for the given coordinates and parses the reply as ShopMenuTaskModel. It
 * posts lat and lng via String.valueOf(double), the shop id, the login token and a fixed key.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.ShopMenuTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * 商家菜单任务
 */
public final class ShopMenuTask extends JSONHttpTask<ShopMenuTaskModel> {

    public ShopMenuTask(final HttpCallBack httpCallBack, final Context context, final String shopId, double lat,
                        double lng) {

        super(httpCallBack, context, "http://client.waimai.baidu.com/mobileui/shop/v1/shopmenu");
        addFormParams("lat", String.valueOf(lat));
        addFormParams("lng", String.valueOf(lng));
        addFormParams("shop_id", shopId);
        addFormParams("bduss", PassportHelper.getBDUSS());
        // The key is a constant literal sent unchanged on every menu request, whatever the shop or
        // user.
        addFormParams("key", "O%5CFTSTDTT%5CMX%21W3%2F%23%25N%5B%21%26O%5EUPBXV%26O%28VS5.P%273TTRN%11S%5DN%5DPWEXRWEXUQDWSPD%5DQTF%5DTT");
    }
}
