/*
 * Applies a groupon selection to a GroupMenuAdapter. It hides the attribute container, updates the
 * dish price from the chosen ids, and then applies the selection to the list.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;

final class GroupSelectionListener implements GroupAttrAdapter.OnGrouponSelectedListener {

    private GroupMenuAdapter adapter;

    GroupSelectionListener(GroupMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onGrouponSelected(ShopMenuContentItemModel.Groupons group, ShopMenuContentItemModel.Groupons.Ids selectedIds,
                                  ExpandableListView expandableListView,
                                  int groupPosition) {
        adapter.mAttrContainer.setVisibility(View.GONE);
        adapter.updateDishPrice(selectedIds);

        // isSingleGroup picks single or multiple selection; note the two methods take the list and
        // group position in different argument orders.
        if (GroupMenuAdapter.isSingleGroup(group)) {
            adapter.setSingleSelection(group, selectedIds, groupPosition, expandableListView);
        } else {
            adapter.setMutipleSelection(group, selectedIds, expandableListView, groupPosition);
        }
    }
}
