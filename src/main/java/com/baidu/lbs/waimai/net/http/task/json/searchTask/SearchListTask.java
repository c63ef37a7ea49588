/*
 * Builds a paged shop-search request from SearchShopListParams and post-processes the parsed shop
 * list. The constructor keeps the keyword and dish tag in fields and sends every filter as a form
 * field. The superclass receives the endpoint, page and count. getDataSet later reads the kept
 * keyword and tag to stamp each returned shop item.
 */
package com.baidu.lbs.waimai.net.http.task.json.searchTask;

import android.content.Context;

import com.baidu.lbs.waimai.model.SearchModel.SearchResultListModel;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultShopItemModel;
import com.baidu.lbs.waimai.model.SearchShopListParams;

import app.network.DataSetListRequest;
import app.network.UserSession;

import java.util.List;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class SearchListTask extends DataSetListRequest<SearchResultListModel, SearchResultShopItemModel> {
    /**
     * Kept so getDataSet can stamp the results; keyWd is also what goes out as the wd form field.
     */
    public String keyWd;
    public String tag;

    public SearchListTask(Context context, HttpCallBack callback, String page, int searchCount, SearchShopListParams mSearchShopListParams) {
        super(context, callback, AppConstants.ApiEndpoints.shopSearchUrl, page, searchCount);
        this.keyWd = mSearchShopListParams.getWd();
        this.tag = mSearchShopListParams.getTag();
        addFormParams("count", "" + searchCount);
        addFormParams("page", page);
        addFormParams("key", mSearchShopListParams.getKey());
        addFormParams("lng", "");
        addFormParams("lat", "");
        addFormParams("city_id", "");
        // Unlike the hot-word and history tasks, the position here comes from the passed
        // parameters, not from UserSession. lng, lat and city_id stay empty.
        addFormParams("e_lng", String.valueOf(mSearchShopListParams.getLng()));
        addFormParams("e_lat", String.valueOf(mSearchShopListParams.getLat()));
        addFormParams("ele_city_id", UserSession.getAddressCityId());
        addFormParams("wd", this.keyWd);
        addFormParams("taste", mSearchShopListParams.getTaste());
        addFormParams("target_shops", mSearchShopListParams.getTarget_shops());
        addFormParams("dish_tag_name", mSearchShopListParams.getTag());
        addFormParams("promotion", mSearchShopListParams.getPromotion());
        addFormParams("sortby", mSearchShopListParams.getSortby());
        addFormParams("extend_search", mSearchShopListParams.getExtend_search());
        // Hands the superclass a list of parameter names, which includes names not added in this
        // constructor, such as cuid and sv.
        initEncryptParams(new String[]{"cuid", "from", "lng", "lat", "loc_lng", "loc_lat", "e_lng", "e_lat", "e_loc_lng", "e_loc_lat", "sv", "request_time", "wd"});
    }

    @Override
    public List<SearchResultShopItemModel> getDataSet() {
        List<SearchResultShopItemModel> list = super.getDataSet();
        if (list == null) {
            list = super.getDataSet();
        } else {
            for (SearchResultShopItemModel model : list) {
                // Items are stamped only when a dish tag was searched. With tag "spicy" and
                // keyword "noodle", each item gets both values; with an empty tag, no item is
                // changed.
                if (!CommonUtils.isStringEmpty(this.tag)) {
                    model.setSearch_word(this.keyWd);
                    model.setSearch_tag(this.tag);
                }
                // The price length is derived only from a non-empty dish list, so items without
                // dishes keep their parsed value.
                if (!CommonUtils.isListEmpty(model.getDish_list())) {
                    model.setPriceMaxLength(model.getDish_list());
                }
            }
        }
        return list;
    }
}
