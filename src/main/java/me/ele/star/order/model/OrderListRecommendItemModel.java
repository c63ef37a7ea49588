/*
 * Wraps a list of OrderRecommendItemModel objects as one BaseListItemModel entry, so the whole set
 * of recommendations occupies a single position in a list.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;

import me.ele.star.comuilib.model.BaseListItemModel;

public class OrderListRecommendItemModel extends BaseListItemModel {

    public ArrayList<OrderRecommendItemModel> orderRecommendItemModels;

    public OrderListRecommendItemModel() {
        InstantFixClassMap.get(534, 3716);
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show through the getter.
     * When a replacement is returned, the call goes to it and the field is left as it was.
     */
    public void setOrderRecommendItemModelArrayList(ArrayList<OrderRecommendItemModel> orderRecommendItemModelArrayList) {
        IncrementalChange change = InstantFixClassMap.get(534, 3717);
        if (change != null) {
            change._access$dispatch(3717, this, orderRecommendItemModelArrayList);
        } else {
            this.orderRecommendItemModels = orderRecommendItemModelArrayList;
        }
    }

    public ArrayList<OrderRecommendItemModel> getOrderRecommendItemModels() {
        IncrementalChange change = InstantFixClassMap.get(534, 3718);
        if (change != null) {
            return (ArrayList<OrderRecommendItemModel>) change._access$dispatch(3718, this);
        }
        return orderRecommendItemModels;
    }

}
