/*
 * Drives an expandable list of dish groups: each Groupons is a parent row and each of its Ids
 * dishes is a child row. The constructor resets every dish's counts and selections in the passed
 * models and, for dishes with attributes, puts the attributes at the front of the feature list.
 * The selection methods (single, multiple, default) keep two counters in step, the group's
 * selectNum and each dish's currentBuyNum, against the group's min and max. Most of them report
 * each change through onGroupSelectChangeCallbacks, so setOnGroupSelectChangeCallbacks must be
 * called before any selection is made.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids.DishAttr;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids.DishFeatures;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeParser;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class GroupMenuAdapter extends BaseExpandableListAdapter implements GroupSelectListener {
    
    /**
     * Backing list, shared by reference with the caller; the constructor changes its items in
     * place.
     */
    private List<Groupons> mGroupList;
    
    private Context mContext;
    
    private Resources mRes;
    
    public GroupSelectListener onGroupSelectChangeCallbacks;
    
    public GroupMenuAdapter(Context context, List<Groupons> groupList) {
        mGroupList = groupList;
        mContext = context;
        mRes = mContext.getResources();
        // A null or empty list is left as is, and the adapter then reports zero groups.
        if (groupList!=null&&groupList.size()>0) {
            for (Groupons groupons : groupList) {
                if (groupons!=null) {
                    groupons.setSelectNum(0);
                    // Clearing the group's count here means the per-dish loop below must also zero
                    // every dish, so the two counters start out in agreement.
                    groupons.setSelectGroupDishs(null);
                    //  组内每一个菜的缓存itemid的数量是0
                    if (groupons.getIdss() == null) {
                        continue;
                    }
                    for (Ids ids : groupons.getIdss()) {
                        ids.setCurrentBuyNum(0);
                        DishSelectionUtils.clearSelection(ids);
                        // Only dishes with attributes get their feature list rebuilt, so attribute
                        // choices can be shown with the same feature structure.
                        if (DishSelectionUtils.hasAttributes(ids)) {
                            ids.setDishFeaturess(attrToFeatureData(ids));
                        }
                    }
                }
            }
        }
        
    }
    
    public int getGroupCount() {
        return mGroupList != null ? mGroupList.size() : 0;
    }
    
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if (mGroupList != null) {
            // A null group or a group with null Idss yields zero children rather than an
            // exception.
            Groupons groupons = mGroupList.get(groupPosition);
            if (groupons != null && groupons.getIdss() != null) {
                count = groupons.getIdss().size();
            }
        }
        return count;
    }
    
    public Object getGroup(int groupPosition) {
        return mGroupList != null ? mGroupList.get(groupPosition) : null;
    }
    
    public Object getChild(int groupPosition, int childPosition) {
        Object obj = null;
        if (mGroupList != null) {
            Groupons groupons = mGroupList.get(groupPosition);
            if (groupons != null && groupons.getIdss() != null) {
                obj = groupons.getIdss().get(childPosition);
            }
        }
        return obj;
    }
    
    public long getGroupId(int groupPosition) {
        if (mGroupList != null && mGroupList.get(groupPosition) != null) {
            // The group's string id is parsed to a long, and a null group gives 0; hasStableIds
            // returns false, so these ids are not relied on across data changes.
            return TimeParser.parseLong(mGroupList.get(groupPosition).getDishGroupId());
        }
        return 0;
    }
    
    public long getChildId(int groupPosition, int childPosition) {
        if (mGroupList != null) {
            if (mGroupList.get(groupPosition) != null && mGroupList.get(groupPosition).getIdss() != null) {
                return TimeParser.parseLong(mGroupList.get(groupPosition).getIdss().get(childPosition).getItemId());
            }
        }
        return 0;
    }
    
    public boolean hasStableIds() {
        return false;
    }
    
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // View recycling: a new holder is stored in the view's tag, and a recycled view gives its
        // holder back from that tag.
        if (convertView == null) {
            holder = new GroupViewHolder(mContext);
            convertView = holder.createView();
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        if (mGroupList != null && groupPosition >= 0) {
            Groupons back = mGroupList.get(groupPosition);
            if (back != null && holder != null) {
                holder.bind(back, isExpanded);
            }
        }
        return convertView;
    }
    
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // The dish is null when the group has no dishes, and the holder's bind call still receives
        // it.
        final Groupons groupons = mGroupList.get(groupPosition);
        Ids tempIds = null;
        if (groupons != null && Utils.hasContent(groupons.getIdss())) {
            tempIds = groupons.getIdss().get(childPosition);
        }
        final Ids ids = tempIds;
        ChildViewHolder holder;
        if (convertView == null) {
            // The adapter passes itself to the holder, so the holder's selection events go through
            // this adapter's onSelectChange.
            holder = new ChildViewHolder(mContext, groupons, ids, this);
            convertView = holder.createView();
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        if (mGroupList != null && groupPosition >= 0 && childPosition >= 0) {
            // A recycled view keeps the holder made for another position, so bind must refresh it
            // with the current group and dish each time.
            holder.bind(groupons, ids, isLastChild);
        }
        return convertView;
    }
    
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    /**
     * The limits are compared as strings, so the group counts as single only when both min and max
     * are exactly "1".
     */
    public static boolean isSingleGroup(final Groupons group) {
        return ("1".equals(group.getMinNum()) && "1".equals(group.getMaxNum()));
    }
    
    public static boolean isRequiredGroup(final Groupons group) {
        return TimeParser.parseInt(group.getMinNum()) > 0;
    }
    
    public boolean isOptionalGroup(final Groupons group) {
        return TimeParser.parseInt(group.getMinNum()) == 0;
    }
    
    /**
     * For example, min "2" and max "2" gives true, while min "2" and max "3" gives false.
     */
    public static boolean isSameRequiredNumGroup(final Groupons group) {
        return TimeParser.parseInt(group.getMinNum()) > 0
                && TimeParser.parseInt(group.getMinNum()) == TimeParser.parseInt(group.getMaxNum());
    }
    
    /**
     * 多选
     * 
     * @param group
     * @param ids
     * @param groupPosition
     * @param parent
     */
    public void setMutipleSelection(final Groupons group, final Ids ids, final ExpandableListView parent,
            final int groupPosition) {
        // Toggle behaviour: a dish that already has a count loses all of it in one step, and a
        // dish at zero gains one.
        if (ids.getCurrentBuyNum() > 0) {
            minusDish(group, ids, ids.getCurrentBuyNum());
        } else {
            plusDish(group, ids, groupPosition, parent);
        }
    }
    
    public void minusDish(final Groupons group, final Ids ids, int num) {
        // Removing more than the dish holds is ignored, so neither counter goes below what was
        // added. For example, dish 2 and group 5, minus 2, gives dish 0 and group 3.
        if (ids.getCurrentBuyNum() < num) {
            return;
        }
        group.setSelectNum(group.getSelectNum() - num);
        ids.setCurrentBuyNum(ids.getCurrentBuyNum() - num);
        //  清除属性选中缓存
        DishSelectionUtils.clearSelection(ids);
        onSelectChange(ids);
    }
    
    public void plusDish(final Groupons group, final Ids ids, int groupPosition, ExpandableListView parent) {
        // Adding is capped by the group's max. For example, with max "3" and selectNum 2 the dish
        // is added and the group reaches 3; the next add shows the full toast instead.
        if (group.getSelectNum() < TimeParser.parseInt(group.getMaxNum())) {
            ids.setCurrentBuyNum(ids.getCurrentBuyNum() + 1);
            group.setSelectNum(group.getSelectNum() + 1);
            onSelectChange(ids);
        } else {
            // On a refused add the dish's selection cache is cleared, so choices made for it are
            // dropped.
            DishSelectionUtils.clearSelection(ids);
            CustomToast toast = new CustomToast(mContext, mRes.getString(R.string.waimai_shopmenu_group_dish_full));
            toast.show(0);
        }
    }
    
    public void onSelectChange(Ids ids) {
        // Refreshes the visible rows first and then forwards the changed dish to the outer
        // listener.
        notifyDataSetChanged();
        onGroupSelectChangeCallbacks.onSelectChange(ids);
    }
    
    public void setSingleSelection(final Groupons group, final Ids ids, final int groupPosition, final ExpandableListView parent) {
        List<Ids> groupIds = group.getIdss();
        if (groupIds != null && groupIds.size() > 0) {
            for (Ids ids1 : groupIds) {
                if (ids1 != null) {
                    ids1.setCurrentBuyNum(0);
                    // Every dish is reset to zero, but only the other dishes lose their attribute
                    // and feature choices; the chosen dish keeps them.
                    if (!ids1.getItemId().equals(ids.getItemId())) {
                        DishSelectionUtils.clearSelection(ids1);
                    }
                }
            }
            if (ids != null) {
                ids.setCurrentBuyNum(1); //  选中
                group.setSelectNum(1);
            }
            // Unlike onSelectChange, this calls the outer listener directly and does not call
            // notifyDataSetChanged.
            onGroupSelectChangeCallbacks.onSelectChange(ids);
        }
    }
    
    private void setMinNumSelection(final Groupons group, final Ids ids, final int groupPosition, final ExpandableListView parent) {
        // A group with min and max both "1" behaves like a radio group; any other group uses the
        // counting toggle.
        if (isSingleGroup(group)) {
            setSingleSelection(group, ids, groupPosition, parent);
        } else {
            setMutipleSelection(group, ids, parent, groupPosition);
        }
    }
    
    /**
     * 默认选中
     * 
     * @param group
     */
    public void setDefaultSelection(Groupons group, int groupPosition, ExpandableListView parent) {
        final List<Ids> idss = group.getIdss();
        if (Utils.hasContent(idss)) {
            for (Ids ids : idss) {
                // 默认选中的菜品
                if ("1".equals(ids.getIsSelect())) {
                    // All four branches select the dish in the same way and differ only in which
                    // selection caches are cleared afterwards.
                    boolean isAttrsChecked = DishSelectionUtils.isAttrChecked(ids);
                    boolean isFeaturesChecked = DishSelectionUtils.isFeatureChecked(ids);
                    if (isAttrsChecked && !isFeaturesChecked) {
                        setMinNumSelection(group, ids, groupPosition, parent);
                        DishSelectionUtils.clearAttrSelection(ids);
                        DishSelectionUtils.clearFeatureSelection(ids);
                    } else if (!isAttrsChecked && isFeaturesChecked) {
                        setMinNumSelection(group, ids, groupPosition, parent);
                        DishSelectionUtils.clearAttrSelection(ids);
                    } else if (isAttrsChecked && isFeaturesChecked) {
                        setMinNumSelection(group, ids, groupPosition, parent);
                        DishSelectionUtils.clearAttrSelection(ids);
                        DishSelectionUtils.clearFeatureSelection(ids);
                    } else {
                        setMinNumSelection(group, ids, groupPosition, parent);
                    }
                    // Preselected quantities above one are reached by extra plusDish calls, each
                    // capped by the group max. For example, a count of 3 gives one selection plus
                    // two adds.
                    if (ids.getSelectNum() > 1) {
                        for (int i = 0; i < ids.getSelectNum() - 1; i++) {
                            plusDish(group, ids, groupPosition, parent);
                        }
                    }
                } else {
                    // 未默认选中，将属性容量选项都初始化
                    if (Utils.hasContent(ids.getDishAttrs())) {
                        for (Ids.DishAttr attr : ids.getDishAttrs()) {
                            attr.setIsSelect("0");
                            attr.setCurrentNum(0);
                        }
                    }
                    if (Utils.hasContent(ids.getDishFeaturess())) {
                        for (DishFeatures features : ids.getDishFeaturess()) {
                            if (Utils.hasContent(features.getDishFeaturesDatas())) {
                                for (DishFeaturesData data : features.getDishFeaturesDatas()) {
                                    data.setIsSelect("0");
                                    data.setCurrentBuyNum(0);
                                }
                            }
                        }
                    }
                }
                
            }
        }
    }
    
    /**
     * 将产品属性的结构生成容量的结构，方便统一处理
     * 
     * @param ids
     * @return
     */
    private List<DishFeatures> attrToFeatureData(Ids ids) {
        List<DishAttr> attrs = ids.getDishAttrs();
        List<DishFeatures> list = ids.getDishFeaturess();
        //  构建属性结构
        if (attrs != null && attrs.size() != 0) {
            List<DishFeaturesData> featureDatas = new ArrayList<DishFeaturesData>();
            DishFeatures dishFeatures = new DishFeatures();
            for (DishAttr attr : attrs) {
                if (attr != null) {
                    DishFeaturesData data = new DishFeaturesData();
                    data.setId(attr.getId());
                    data.setName(attr.getName());
                    data.setAttrPrice(attr.getPrice());
                    // Each attribute becomes one feature option that copies its id, name, price
                    // and selected flag and starts at count 0.
                    data.setCurrentBuyNum(0);
                    data.setIsSelect(attr.getIsSelect());
                    featureDatas.add(data);
                }
            }
            dishFeatures.setName(mRes.getString(R.string.waimai_shopmenu_group_dish_attr_name));
            dishFeatures.setDishFeaturesDatas(featureDatas);
            if (list != null && list.size() != 0) {
                // If the first entry already carries the attribute-group name it is replaced, so
                // repeated calls do not stack copies. For example, [Size] becomes [Attr, Size],
                // and calling again keeps [Attr, Size].
                if (list.get(0) != null && mRes.getString(R.string.waimai_shopmenu_group_dish_attr_name).equals(list.get(0).getName())) {
                    list.set(0, dishFeatures);
                } else {
                    list.add(0, dishFeatures);
                }
            } else {
                // When the dish had no features, a new list is created holding only the attribute
                // entry.
                list = new ArrayList<Ids.DishFeatures>();
                list.add(0, dishFeatures);
            }
        }
        return list;
    }
    
    /**
     * 设置选中变化回调
     */
    
    public void setOnGroupSelectChangeCallbacks(GroupSelectListener mCallbacks) {
        this.onGroupSelectChangeCallbacks = mCallbacks;
    }
    
}
