/*
 * Builds a paged shop-list request from ShopListParams and decides at execute time whether it
 * needs to reach the network. The constructor copies the filter values both into form and URL
 * parameters and into public fields. getTaskIdentification joins those fields into a key. execute
 * asks ShopListFragmentModelManager.needRequest, passing the task itself, before super.execute()
 * runs.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.shoplist.model.ShopListFragmentModelManager;

import app.network.UserSession;
import app.network.DataSetListRequest;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ShopListTask extends DataSetListRequest<ShopListModel, ShopItemModel> {

    /**
     * Stored and read only through getFrom and setFrom; none of the request parameters use it.
     */
    public Class from;

    public int count;

    /**
     * These fields mirror values already sent as parameters, so that getTaskIdentification can
     * rebuild a key from them. Assigning a field later does not change a parameter that has
     * already been added.
     */
    public String taste = "";

    public String sortby = "";

    public String extend_search;

    public String promotion = "";

    public String page = "";

    public String tagId = "";

    public String headerId;

    public String jingangId;


    public ShopListTask(Context context, HttpCallBack callback,
                        String page, int count, ShopListParams params, String rankRandomKey) {
        super(context, callback, AppConstants.ApiEndpoints.shopListUrl, page, count);

        addFormParams("count", "" + count);
        this.count = count;
        addFormParams("page", page);
        this.page = page;
        addFormParams("key", params.getKey());

        addURLParams("lng", "");
        addURLParams("lat", "");
        addURLParams("e_lng", String.valueOf(UserSession.getAddressLng()));
        addURLParams("e_lat", String.valueOf(UserSession.getAddressLat()));
        addFormParams("wd", params.getWd());
        addFormParams("sortby", params.getSortby());

        addFormParams("extend_search", params.getExtend_search());
        sortby = params.getSortby();
        extend_search = params.getExtend_search();
        if (params.isBaiduShoplist()) {
            addFormParams("promotion", "express");
            promotion = "express";
        } else {
            addFormParams("promotion", params.getPromotion());
            promotion = params.getPromotion();
        }
        // When a tag is chosen, the taste form field carries the tag id and tag_parent_id carries
        // the taste. For example, taste "12" with tagId "34" sends taste=34 and tag_parent_id=12,
        // while the taste field still holds "12".
        if (TextUtils.isEmpty(params.getTagId())) {
            addFormParams("taste", params.getTaste());
        } else {
            addFormParams("taste", params.getTagId());
        }
        addFormParams("tag_parent_id", params.getTaste());
        taste = params.getTaste();
        tagId = params.getTagId();

        // Only the exact string "1" counts as the first page. Any other value, including null,
        // sends return_type=paging.
        if ("1".equals(page)) {
            addURLParams("return_type", "refresh");
        } else {
            addURLParams("return_type", "paging");
        }

        if (!TextUtils.isEmpty(rankRandomKey)) {
            addURLParams("rank_random_key", rankRandomKey);
        }

        initEncryptParams(new String[]{"cuid", "from", "lng", "lat", "loc_lng", "loc_lat", "e_lng", "e_lat",
                "e_loc_lng", "e_loc_lat", "sv", "request_time"});
    }

    /**
     * Sends jingang_id only when it matches the taste of the request.
     */
    public ShopListTask(Context context, HttpCallBack callback,
                        String page, int count, ShopListParams params, String jingangId, String rankRandomKey) {
        this(context, callback, page, count, params, rankRandomKey);
        // The comparison uses the taste field set by the other constructor, which holds the params
        // taste and not the tag id.
        if (!TextUtils.isEmpty(jingangId) && !TextUtils.isEmpty(taste) &&taste.equals(jingangId)) {
            addFormParams("jingang_id", jingangId);
            this.jingangId=jingangId;
        }
    }

    public Class getFrom() {
        return from;
    }

    public void setFrom(Class from) {
        this.from = from;
    }

    /**
     * Writes the inherited mJSONModel field directly.
     */
    public void setModle(ShopListModel mJSONModel) {
        this.mJSONModel = mJSONModel;
    }

    public void addHeaderId(String headerId) {
        // A null or empty id is ignored, and both the parameter and the field stay unset.
        if (!CommonUtils.isStringEmpty(headerId)) {
            addFormParams("header_id", headerId);
            this.headerId = headerId;
        }
    }

    /**
     * For example, taste "12", sortby "1", promotion "express", page "2", count 20, tagId "" and
     * extend_search null give "12_1_express_2_20__null_". A null field appears as the text null,
     * and headerId and jingangId are not part of the key.
     */
    public String getTaskIdentification() {
        StringBuilder sb = new StringBuilder();
        sb.append(taste).append("_");
        sb.append(sortby).append("_");
        sb.append(promotion).append("_");
        sb.append(page).append("_");
        sb.append(count).append("_");
        sb.append(tagId).append("_");
        sb.append(extend_search).append("_");
        return sb.toString();
    }

    @Override
    public void execute() {
        // When no request is needed, onStart and then onSuccess are still called in that order, so
        // listeners follow their usual start and success paths without anything being sent.
        if (ShopListFragmentModelManager.getInstance().needRequest(this)) {
            super.execute();
        } else {
            onStart();
            onSuccess();
        }
    }

}
