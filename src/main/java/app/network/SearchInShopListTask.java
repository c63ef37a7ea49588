/*
 * Builds a paged list request to SEARCH_IN_SHOP_URL for one shop and keyword. The constructor
 * sends the shop id, keyword and the session's address coordinates as URL parameters. getDataSet
 * then stamps each returned item with the shop id, keyword, business status and combine button
 * text that the task was created with.
 */
package app.network;

import android.content.Context;

import java.util.List;

import me.ele.star.shopmenu.model.SearchInShopListModel;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.waimaihostutils.constant.UrlConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * 商家内搜索接口
 */

public class SearchInShopListTask extends DataSetListRequest<SearchInShopListModel, ShopMenuContentItemModel> {

    public String shopId;
    public String keyword;

    /**
     * listId and page go to the DataSetListRequest superclass; plain lat and lng are sent empty,
     * and only e_lat and e_lng carry UserSession's address.
     */
    public SearchInShopListTask(Context context, HttpCallBack callBack, String listId, int page, String keyword, String shopId, String businessStatus, String combineBtnText) {
        super(context, callBack, UrlConstants.SEARCH_IN_SHOP_URL, listId, page);
        this.shopId = shopId;
        this.keyword = keyword;
        this.businessStatus = businessStatus;
        this.combineBtnText = combineBtnText;
        addURLParams("shop_id", shopId);
        addURLParams("lat", "");
        addURLParams("lng", "");
        addURLParams("e_lat", "" + UserSession.getAddressLat());
        addURLParams("e_lng", "" + UserSession.getAddressLng());
        addURLParams("wd", keyword);
    }

    public String businessStatus;
    public String combineBtnText;

    @Override
    public List<ShopMenuContentItemModel> getDataSet() {
        // The items are changed in place, so every later call on the same list writes the same
        // four values again; an empty list skips the loop and is returned as is.
        List<ShopMenuContentItemModel> data = super.getDataSet();
        //重构子类的数据模型，为shopId和keywd
        if (CommonUtils.isListNotEmpty(data)) {
            for (ShopMenuContentItemModel model : data) {
                model.setShopId(shopId);
                model.setKeywd(keyword);
                model.setBusinessStatus(businessStatus);
                model.setStarbucksCombineBtnText(combineBtnText);
            }
        }
        return data;
    }
}
