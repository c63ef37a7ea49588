/*
 * Requests a page of out-of-range shops that match a search word, posting the word, the page and
 * the user's address coordinates as form fields. Parsing into ShopItemModel items is left to the
 * DataSetListRequest superclass.
 */
package com.baidu.lbs.waimai.net.http.task.json.searchTask;

import android.content.Context;

import com.baidu.lbs.waimai.model.SearchOutOfRangeListModel;
import com.baidu.lbs.waimai.model.ShopItemModel;

import app.network.DataSetListRequest;
import app.network.UserSession;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class SearchOutOfRangeListTask extends DataSetListRequest<SearchOutOfRangeListModel, ShopItemModel> {
    public SearchOutOfRangeListTask(Context context, HttpCallBack callback, String page, int searchCount, String wd) {
        super(context, callback, AppConstants.ApiEndpoints.shopOutRangeUrl, page, searchCount);
        // The form count is fixed at 20; searchCount reaches only the superclass constructor.
        addFormParams("count", "20");
        addFormParams("wd", wd);
        addFormParams("lng", "");
        addFormParams("lat", "");
        addFormParams("e_lng", String.valueOf(UserSession.getAddressLng()));
        addFormParams("e_lat", String.valueOf(UserSession.getAddressLat()));
        addFormParams("page", page);
    }
}
