/*
 * Wraps a list response for a shared (pindan) order and exposes it through DataSetJSONModel. A
 * single Result holds the participant list, the product list, the total price, a count and shop
 * details. The getters reach into result and return null, instead of failing, whenever result has
 * not been set. Each getter first checks InstantFixClassMap for an IncrementalChange and forwards
 * the call to dispatch when one exists.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

public class PindanBillListModel extends DataSetJSONModel<PindanModel> {
    public Result result;

    public PindanBillListModel() {
        InstantFixClassMap.get(609, 4361);
    }

    /**
     * Supplies the DataSetJSONModel data set from result.pindan_user_list, so each list item is a
     * PindanModel. When result is null it returns null rather than throwing.
     */
    @Override
    public ArrayList<PindanModel> getDataSet() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(609, 4362);
        return incrementalChange != null ? (ArrayList)incrementalChange._access$dispatch(4362, new Object[]{this}) : (this.result != null ? this.result.pindan_user_list : null);
    }

    /**
     * Returns a raw List, so callers lose the OrderProduct element type held by product_list; it
     * is null when result is null.
     */
    public List getProductList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(609, 4363);
        return incrementalChange != null ? (List)incrementalChange._access$dispatch(4363, new Object[]{this}) : (this.result != null ? this.result.product_list : null);
    }

    public String getTotalPrice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(609, 4364);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4364, new Object[]{this}) : (this.result != null ? this.result.total_price : null);
    }

    /**
     * Returns number as text; it is null both when result is missing and when result holds no
     * number.
     */
    public String getNumber() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(609, 4365);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4365, new Object[]{this}) : (this.result != null ? this.result.number : null);
    }

    public String getShopName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(609, 4366);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4366, new Object[]{this}) : (this.result != null ? this.result.shop_name : null);
    }

    public String getShopLogo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(609, 4367);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4367, new Object[]{this}) : (this.result != null ? this.result.shop_logo : null);
    }


    public static class Result {
        public ArrayList<PindanModel> pindan_user_list;
        public List<OrderProduct> product_list;
        public String total_price;
        public String number;
        public String shop_name;
        public String shop_logo;

        /**
         * Private, so only PindanBillListModel itself or code that builds objects by reflection
         * can create a Result. No getter creates one, so result stays null until set from outside.
         */
        private Result() {
            InstantFixClassMap.get(608, 4354);
        }
    }
}
