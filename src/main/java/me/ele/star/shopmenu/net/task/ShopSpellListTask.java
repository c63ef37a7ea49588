/*
 * Builds a request to the pindan endpoint whose form parameters depend on the operation type, and
 * turns its reply into a list of ShopSpellItemModel entries. Reading that list copies the reply's
 * top-level package price onto the first entry.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.DataSetListRequest;
import app.network.UserSession;

import java.util.List;

import me.ele.star.shopmenu.model.ShopSpellItemModel;
import me.ele.star.shopmenu.model.ShopSpellListModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ShopSpellListTask extends DataSetListRequest<ShopSpellListModel, ShopSpellItemModel> {
    public ShopSpellListTask(Context context, HttpCallBack httpCallback, String otype, String pindanId, String shopId, String tagUid) {
        super(context, httpCallback, AppConstants.ApiEndpoints.pindanUrl, "", 1);
        InstantFixClassMap.get(2280, 14512);
        // User picture and name are sent only for the create and join operations; any other otype
        // omits them.
        if ("create".equals(otype) || "join".equals(otype)) {
            addFormParams("user_pic", UserSession.getPortraitUrl());
            addFormParams("user_name", UserSession.getUserName());
        }
        addFormParams("o_type", otype);
        addFormParams("pindan_id", pindanId);
        addFormParams("shop_id", shopId);
        addFormParams("shop_type", "cater");
        // tag_uid is added only for cancel, so tagUid is ignored for every other operation.
        if ("cancel".equals(otype)) {
            addFormParams("tag_uid", tagUid);
        }
    }

    @Override
    public List<ShopSpellItemModel> getDataSet() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2280, 14513);
        if (incrementalChange != null) {
            return (List) incrementalChange._access$dispatch(14513, this);
        }
        // The price is copied only when it is non-empty and the list has an entry, which keeps
        // get(0) from failing on an empty list; with price "3" and three items, only item 0 gets
        // it.
        if (!(TextUtils.isEmpty(getModel().getResult().getPackage_price()) || super.getDataSet().isEmpty())) {
            super.getDataSet().get(0).setPackage_price(getModel().getResult().getPackage_price());
        }
        return super.getDataSet();
    }
}
