/*
 * Turns discount entries from two server responses, confirm-order and order detail, into one flat
 * model that views read through getters. Each static trans method walks its input list and calls
 * the matching constructor once per entry, in input order. It returns null instead of an empty
 * list when CommonUtils.isListNotEmpty rejects the input. The constructors record the source in
 * the inherited fromWhere field: 1 for order detail, 0 for confirm order. Each static method and
 * getter first asks InstantFixClassMap for a replacement and, when one is returned, forwards the
 * call to it instead of running its own body.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.utils.CommonUtils;

public class OrderDiscountModel extends OrderBaseModel {
    /**
     * All values stay strings as received, including discount and the is_show flags; nothing here
     * parses them.
     */
    public String desc;
    public String discount;
    public String url;
    public String is_show_discount;
    /**
     * Neither constructor sets is_show_desc or is_show_amount, so these stay null unless the
     * public fields are assigned directly.
     */
    public String is_show_desc;
    public String is_show_amount;
    public String type;

    /**
     * Order-detail source: copies type, which the confirm-order constructor leaves null, and marks
     * fromWhere as 1.
     */
    public OrderDiscountModel(OrderModel.OrderDetailData.DiscountInfo.DiscountList discountList) {
        InstantFixClassMap.get(520, 3565);
        desc = discountList.getDesc();
        discount = discountList.getDiscount();
        url = discountList.getUrl();
        type = discountList.getType();
        is_show_discount = discountList.getIsShowDiscount();
        fromWhere = 1;
    }

    /**
     * Confirm-order source: type is not copied and stays null, and fromWhere is 0, so code that
     * checks fromWhere can tell the two sources apart.
     */
    public OrderDiscountModel(ConfirmOrderTaskModel.Result.DiscountInfo.DiscountList discountList) {
        InstantFixClassMap.get(520, 3564);
        desc = discountList.getDesc();
        discount = discountList.getDiscount();
        url = discountList.getUrl();
        is_show_discount = discountList.getIsShowDiscount();
        fromWhere = 0;
    }


    public static List<OrderDiscountModel> transFromConfirmOrder(List<ConfirmOrderTaskModel.Result.DiscountInfo.DiscountList> discountLists) {
        IncrementalChange change = InstantFixClassMap.get(520, 3566);
        if (change != null) {
            return (List<OrderDiscountModel>) change._access$dispatch(3566, discountLists);
        }
        // A rejected list yields null, not an empty list, so callers must null-check. A list of
        // three entries yields three models in the same order.
        if (!CommonUtils.isListNotEmpty(discountLists)) {
            return null;
        }
        List<OrderDiscountModel> discountModels = new ArrayList();
        for (ConfirmOrderTaskModel.Result.DiscountInfo.DiscountList discountList : discountLists) {
            discountModels.add(new OrderDiscountModel(discountList));
        }
        return discountModels;
    }

    public static List<OrderDiscountModel> transFromOrderList(List<OrderModel.OrderDetailData.DiscountInfo.DiscountList> discountLists) {
        IncrementalChange change = InstantFixClassMap.get(520, 3567);
        if (change != null) {
            return (List<OrderDiscountModel>) change._access$dispatch(3567, discountLists);
        }
        // Same null-or-list rule as transFromConfirmOrder. Every model built here carries
        // fromWhere 1 and a copied type.
        if (!CommonUtils.isListNotEmpty(discountLists)) {
            return null;
        }
        List<OrderDiscountModel> discountModels = new ArrayList();
        for (OrderModel.OrderDetailData.DiscountInfo.DiscountList discountList : discountLists) {
            discountModels.add(new OrderDiscountModel(discountList));
        }
        return discountModels;
    }

    public String getDesc() {
        IncrementalChange change = InstantFixClassMap.get(520, 3568);
        if (change != null) {
            return (String) change._access$dispatch(3568, this);
        }
        return desc;
    }

    /**
     * Returns null unless is_show_desc was assigned from outside, because no constructor fills it.
     */
    public String getIsShowDesc() {
        IncrementalChange change = InstantFixClassMap.get(520, 3569);
        if (change != null) {
            return (String) change._access$dispatch(3569, this);
        }
        return is_show_desc;
    }

    public String getIsShowAmount() {
        IncrementalChange change = InstantFixClassMap.get(520, 3570);
        if (change != null) {
            return (String) change._access$dispatch(3570, this);
        }
        return is_show_amount;
    }


    public String getIsShowDiscount() {
        IncrementalChange change = InstantFixClassMap.get(520, 3571);
        if (change != null) {
            return (String) change._access$dispatch(3571, this);
        }
        return is_show_discount;
    }

    /**
     * Non-null only for models built from order-detail entries, since only that constructor copies
     * type.
     */
    public String getType() {
        IncrementalChange change = InstantFixClassMap.get(520, 3572);
        if (change != null) {
            return (String) change._access$dispatch(3572, this);
        }
        return type;
    }

    public String getUrl() {
        IncrementalChange change = InstantFixClassMap.get(520, 3573);
        if (change != null) {
            return (String) change._access$dispatch(3573, this);
        }
        return url;
    }

    public String getDiscount() {
        IncrementalChange change = InstantFixClassMap.get(520, 3574);
        if (change != null) {
            return (String) change._access$dispatch(3574, this);
        }
        return discount;
    }

}
