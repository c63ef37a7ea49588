/*
 * Builds the home shop-list request to clientEntryUrl from ShopListParams and the page values, and
 * marks it with a return_type URL parameter that separates launch, refresh and paging.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.ShopListParams;

import app.network.DataSetListRequest;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class HomeTask extends DataSetListRequest {

    public HomeTask(HttpCallBack httpCallBack, Context context, ShopListParams params, String pn, int rn,boolean launch) {
        super(context, httpCallBack, AppConstants.ApiUrls.clientEntryUrl,
                pn, rn);
        // rn is sent twice, once to the base constructor and once as count, turned into text by
        // concatenation (rn 20 gives "20").
        addFormParams("count", "" + rn);
        addFormParams("page", pn);
        addFormParams("sortby", params.getSortby());
        addFormParams("taste", params.getTaste());
        addFormParams("extend_search", params.getExtend_search());

        // When isBaiduShoplist is true, the params' own promotion value is ignored and express is
        // sent in its place.
        if(params.isBaiduShoplist()) {
            addFormParams("promotion", "express");
        } else {
            addFormParams("promotion", params.getPromotion());
        }
        
        // launch takes priority over pn: with launch false, pn "1" gives refresh and pn "3" gives
        // paging; with launch true the result is launch whatever pn is.
        if(launch){
        	addURLParams("return_type", "launch");	//启动
        }else if ("1".equals(pn)) {
        	addURLParams("return_type", "refresh");	//刷新
        } else {
        	addURLParams("return_type", "paging");	//翻页
        }
    }

    /**
     * The class extends DataSetListRequest as a raw type, so mJSONModel has to be cast to
     * HomeModel here.
     */
    @Override
    public HomeModel getModel() {
        return (HomeModel) mJSONModel;
    }

}
