/*
 * Groups several EatWhatDishItemModel entries into one BaseListItemModel through the dish_list
 * field. getDish_list reads the list and setDish_list replaces it, and each defers to an
 * IncrementalChange from InstantFixClassMap when one is returned.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;

public class EatWhatDishListItemModel extends BaseListItemModel {

    public List<EatWhatDishItemModel> dish_list;

    public EatWhatDishListItemModel() {
        super();
        InstantFixClassMap.get(4366, 28587);
    }

    public List<EatWhatDishItemModel> getDish_list() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4366, 28588);
        // The dispatched value is cast to the raw List type, so its element type is not checked
        // here.
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(28588, this) : this.dish_list;
    }

    public void setDish_list(List<EatWhatDishItemModel> dish_list) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4366, 28589);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28589, this, dish_list);
        } else {
            // Stores the caller's list reference itself, so later changes to that list show
            // through this item.
            this.dish_list = dish_list;
        }
    }
}
