/*
 * A group of dish search results whose header depends on the keyword given at construction. A
 * non-empty keyword gives the none_view layout; a null or empty one gives the dish suggestion
 * header that DishSugItemGroup also uses.
 */
package com.baidu.lbs.waimai.search;

import android.text.TextUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.GroupItem;
import com.baidu.lbs.waimai.model.ShopListModel;

public class DishResultGroup extends GroupItem<DishResultItemView,ShopListModel.DishItemModel> {

    private String keyword;

    @Override
    public View getGroupView() {
        return !TextUtils.isEmpty(keyword) ? LayoutInflater.from(getContext()).inflate(R.layout.none_view, null)
                : LayoutInflater.from(getContext()).inflate(R.layout.dish_suggest_group_view,null);
    }

    /**
     * Leaves keyword null, so getGroupView picks the suggestion header; GroupItem receives a null
     * context.
     */
    protected DishResultGroup() {
        super(null);
    }

    /**
     * A non-empty keyword (the shop searched in) hides the dish suggestion header.
     */
    public DishResultGroup(Context context, String keyword) {
        super(context);
        this.keyword = keyword;
    }

}
