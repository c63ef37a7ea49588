/*
 * Turns each menu category's flat item list into rows of at most two items and draws every row as
 * a horizontal pair of item cards in an expandable list. setData builds the row models and stores
 * them on each TakeoutMenu through setEcologicalData. getChildrenCount, getChild and getChildView
 * then read those stored rows, so setData has to run before the list asks for children. Before
 * binding, getChildView copies the inherited default selection positions, plus the row's own group
 * and child position, onto the row model and onto each item in it.
 */
package me.ele.star.shopmenu.ecologicalchain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.ecologicalchain.widget.EcologicalChainContentItemView;
import me.ele.star.shopmenu.model.EcologicalShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.normal.adapter.ShopMenuContentAdapter;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.ViewUtils;

public class EcologicalShopMenuExpandableAdapter extends ShopMenuContentAdapter {
    public EcologicalShopMenuExpandableAdapter(Context context, int i) {
        super(context, i);
    }

    @Override
    public void setData(List<ShopMenuModel.TakeoutMenu> list) {
        // When InstantFixClassMap returns a change for this method, the call is handed to it and
        // the body below is skipped; every method in these files opens with the same check.
        IncrementalChange incrementalChange = InstantFixClassMap.get(1940, 11861);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(11861, this, list);
        } else if (!ViewUtils.isEmpty(list)) {
            // The list is kept by reference, and each TakeoutMenu in it is changed in place by the
            // loop below.
            this.shopMenuDataList = list;
            for (ShopMenuModel.TakeoutMenu takeoutMenu : list) {
                List data = takeoutMenu.getData();
                List<EcologicalShopMenuContentItemModel> arrayList = new ArrayList();
                List rowItems = new ArrayList();
                // Group the items into rows of two
                for (int i = 0; i <= data.size() - 1; i++) {
                    rowItems.add(data.get(i));
                    // With five items, rows [0,1] and [2,3] are closed here, and item 4 is left
                    // over for the check after the loop.
                    if (rowItems.size() == 2) {
                        EcologicalShopMenuContentItemModel ecologicalShopMenuContentItemModel = new EcologicalShopMenuContentItemModel();
                        ecologicalShopMenuContentItemModel.setData(rowItems);
                        arrayList.add(ecologicalShopMenuContentItemModel);
                        // A new list is started instead of clearing the old one, because the
                        // finished row model now holds the old list.
                        rowItems = new ArrayList();
                    }
                }
                // An odd item count leaves one item over, and it becomes a one-item row; an empty
                // category produces no rows at all.
                if (rowItems.size() > 0) {
                    EcologicalShopMenuContentItemModel ecologicalShopMenuContentItemModel2 = new EcologicalShopMenuContentItemModel();
                    ecologicalShopMenuContentItemModel2.setData(rowItems);
                    arrayList.add(ecologicalShopMenuContentItemModel2);
                }
                // Replaces any rows built by an earlier call.
                takeoutMenu.setEcologicalData(arrayList);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1940, 11862);
        // Returns null when there is no data list, or when the group has no rows yet; otherwise
        // the row is indexed directly.
        return incrementalChange != null ? incrementalChange._access$dispatch(11862, this, Integer.valueOf(groupPosition), Integer.valueOf(childPosition)) : this.shopMenuDataList == null ? null : this.shopMenuDataList.get(groupPosition).getEcologicalData() == null ? null : this.shopMenuDataList.get(groupPosition).getEcologicalData().get(childPosition);
    }

    @Override
    public int getChildrenCount(int i) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1940, 11863);
        // Returns 0 when the data list is null or empty, or when the group's rows were never
        // built; otherwise returns the row count, e.g. 3 for five items.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(11863, this, Integer.valueOf(i))).intValue() : (this.shopMenuDataList == null || this.shopMenuDataList.size() <= 0) ? 0 : this.shopMenuDataList.get(i).getEcologicalData() == null ? 0 : this.shopMenuDataList.get(i).getEcologicalData().size();
    }

    @Override
    public int getGroupViewResId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1940, 11864);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(11864, this)).intValue() : ShopMenuResources.LayoutRes2.listitem_ecological_shopmenu_categroy_sectiontitle;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        LinearLayout linearLayout;
        EcologicalChainContentItemView ecologicalChainContentItemView;
        EcologicalChainContentItemView ecologicalChainContentItemView2;
        IncrementalChange incrementalChange = InstantFixClassMap.get(1940, 11865);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(11865, this, Integer.valueOf(groupPosition), Integer.valueOf(childPosition), Boolean.valueOf(isLastChild), view, viewGroup);
        }
        // Unlike getChild, this reads the rows with no null checks, so setData must already have
        // built them for this group.
        EcologicalShopMenuContentItemModel ecologicalShopMenuContentItemModel = this.shopMenuDataList.get(groupPosition).getEcologicalData().get(childPosition);
        ecologicalShopMenuContentItemModel.setSelectedDefaultGroupPosition(this.selectedDefaultGroupPosition);
        ecologicalShopMenuContentItemModel.setSelectedDefaultChildPosition(this.selectedDefaultChildPosition);
        ecologicalShopMenuContentItemModel.setGroupPosition(groupPosition);
        ecologicalShopMenuContentItemModel.setChildPosition(childPosition);
        // A recycled view is taken to be a row made by the branch below, with its two item cards
        // at child indexes 0 and 1.
        if (view != null) {
            linearLayout = (LinearLayout) view;
            ecologicalChainContentItemView = (EcologicalChainContentItemView) linearLayout.getChildAt(0);
            ecologicalChainContentItemView2 = (EcologicalChainContentItemView) linearLayout.getChildAt(1);
        } else {
            linearLayout = new LinearLayout(getContext());
            linearLayout.setPadding((int) getContext().getResources().getDimension(ShopMenuResources.DimenRes2.ecological_chain_cagegory_list_width), 0, 0, 0);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // A width of 0 with weight 1 gives each card half the row. The outer margins are 10dp
            // and the inner ones 5dp, so the gap between the cards is also 10dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams.leftMargin = CommonUtils.dipToPx(getContext(), 10.0f);
            layoutParams.rightMargin = CommonUtils.dipToPx(getContext(), 5.0f);
            ecologicalChainContentItemView = new EcologicalChainContentItemView(getContext());
            ecologicalChainContentItemView.setLayoutParams(layoutParams);
            layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams.rightMargin = CommonUtils.dipToPx(getContext(), 10.0f);
            layoutParams.leftMargin = CommonUtils.dipToPx(getContext(), 5.0f);
            ecologicalChainContentItemView2 = new EcologicalChainContentItemView(getContext());
            ecologicalChainContentItemView2.setLayoutParams(layoutParams);
            linearLayout.addView(ecologicalChainContentItemView);
            linearLayout.addView(ecologicalChainContentItemView2);
        }
        try {
            List<ShopMenuContentItemModel> data = ecologicalShopMenuContentItemModel.getData();
            // Two items fill both cards; any other count binds only data.get(0), to the first
            // card.
            if (data.size() == 2) {
                ShopMenuContentItemModel shopMenuContentItemModel = data.get(0);
                shopMenuContentItemModel.setSelectedDefaultGroupPosition(this.selectedDefaultGroupPosition);
                shopMenuContentItemModel.setSelectedDefaultChildPosition(this.selectedDefaultChildPosition);
                shopMenuContentItemModel.setGroupPosition(groupPosition);
                shopMenuContentItemModel.setChildPosition(childPosition);
                // The second argument gives the card's slot, 0 or 1. Both items get the row's
                // childPosition, not their own index in the category.
                ecologicalChainContentItemView.setItemModel(shopMenuContentItemModel, 0);
                shopMenuContentItemModel = data.get(1);
                shopMenuContentItemModel.setSelectedDefaultGroupPosition(this.selectedDefaultGroupPosition);
                shopMenuContentItemModel.setSelectedDefaultChildPosition(this.selectedDefaultChildPosition);
                shopMenuContentItemModel.setGroupPosition(groupPosition);
                shopMenuContentItemModel.setChildPosition(childPosition);
                ecologicalChainContentItemView2.setItemModel(shopMenuContentItemModel, 1);
                // Visibility is reset because a recycled row may have hidden this card for a
                // one-item row.
                ecologicalChainContentItemView2.setVisibility(View.VISIBLE);
            } else {
                ShopMenuContentItemModel shopMenuContentItemModel2 = data.get(0);
                shopMenuContentItemModel2.setSelectedDefaultGroupPosition(this.selectedDefaultGroupPosition);
                shopMenuContentItemModel2.setSelectedDefaultChildPosition(this.selectedDefaultChildPosition);
                shopMenuContentItemModel2.setGroupPosition(groupPosition);
                shopMenuContentItemModel2.setChildPosition(childPosition);
                ecologicalChainContentItemView.setItemModel(shopMenuContentItemModel2, 0);
                // INVISIBLE rather than GONE keeps the card's weighted half of the row, so a lone
                // item stays half-width on the left.
                ecologicalChainContentItemView2.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // An exception while binding is printed, and the row is still returned, possibly
            // showing a recycled view's old content.
            ThrowableExtension.printStackTrace(e);
        }
        return linearLayout;
    }
}
